/*
 * Tells Moxy that InboxFragment has one presenter field, named presenter. providePresenter creates
 * a new InboxPresenter and bind stores it in target.presenter.
 */
package net.allavia.easyprojects.fragments.inbox

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `InboxFragment$$PresentersBinder` : moxy.PresenterBinder<InboxFragment>() {

    inner class PresenterBinder : PresenterField<InboxFragment>(
        "presenter", null, InboxPresenter::class.java
    ) {
        override fun bind(target: InboxFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as InboxPresenter
        }

        override fun providePresenter(delegated: InboxFragment): MvpPresenter<*> {
            return InboxPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in InboxFragment>> {
        // A capacity of one matches the single PresenterBinder added.
        val presenters = ArrayList<PresenterField<in InboxFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
