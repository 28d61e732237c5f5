/*
 * Provides Moxy with the fragment's single presenter field. On request, it creates a plain
 * ApprovalsBasePresenter and writes it into the fragment's presenter property.
 */
package net.allavia.easyprojects.fragments.approvals

import moxy.MvpPresenter
import moxy.presenter.PresenterField

open class `ApprovalsBaseFragment$$PresentersBinder` : moxy.PresenterBinder<ApprovalsBaseFragment>() {

    /**
     * Registered under the name "presenter", matching the annotated property, with a null tag.
     */
    open inner class PresenterBinder : PresenterField<ApprovalsBaseFragment>("presenter", null, ApprovalsBasePresenter::class.java) {

        override fun providePresenter(delegateTarget: ApprovalsBaseFragment): MvpPresenter<*> {
            return ApprovalsBasePresenter()
        }

        override fun bind(delegateTarget: ApprovalsBaseFragment, presenter: MvpPresenter<*>?) {
            delegateTarget.presenter = presenter as ApprovalsBasePresenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<in ApprovalsBaseFragment>> {
        return arrayListOf(PresenterBinder())
    }
}
