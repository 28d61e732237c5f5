/*
 * Tells Moxy how to fill HistoryFeedsActivity's presenter field. getPresenterFields lists one
 * untagged field named "presenter", and providePresenter builds a new HistoryFeedsPresenter when
 * Moxy has none stored.
 */
package net.allavia.easyprojects.activity.historyFeeds

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HistoryFeedsActivity$$PresentersBinder` : moxy.PresenterBinder<HistoryFeedsActivity>() {

    inner class PresenterBinder :
        PresenterField<HistoryFeedsActivity>(
            "presenter",
            null,
            HistoryFeedsPresenter::class.java
        ) {

        public override fun providePresenter(delegateView: HistoryFeedsActivity): MvpPresenter<*> {
            return HistoryFeedsPresenter()
        }

        /**
         * Writes the instance Moxy hands back into the activity. The cast holds because that
         * instance comes from providePresenter.
         */
        override fun bind(delegateView: HistoryFeedsActivity, presenter: MvpPresenter<*>?) {
            delegateView.presenter = presenter as HistoryFeedsPresenter
        }
    }

    public override fun getPresenterFields(): MutableList<PresenterField<in HistoryFeedsActivity>> {
        val result = ArrayList<PresenterField<in HistoryFeedsActivity>>(1)
        result.add(PresenterBinder())
        return result
    }
}
