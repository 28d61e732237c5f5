/*
 * Tells Moxy how to fill the activity's presenter field. getPresenterFields returns a single
 * PresenterField for the field named "presenter". Its providePresenter creates a fresh
 * ApprovalsRequestsPresenter, and bind assigns the presenter Moxy supplies back to that field.
 */
package net.allavia.easyprojects.activity.approvalsRequests

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// PresenterBinder для ApprovalsRequestsActivity
class `ApprovalsRequestsActivity$$PresentersBinder` : moxy.PresenterBinder<ApprovalsRequestsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ApprovalsRequestsActivity>> =
        mutableListOf<PresenterField<in ApprovalsRequestsActivity>>().apply {
            add(PresenterBinder())
        }

    inner class PresenterBinder : PresenterField<ApprovalsRequestsActivity>(
        "presenter",
        null,
        ApprovalsRequestsPresenter::class.java
    ) {
        override fun bind(delegated: ApprovalsRequestsActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns
            // ApprovalsRequestsPresenter.
            delegated.presenter = presenter as ApprovalsRequestsPresenter
        }

        override fun providePresenter(delegated: ApprovalsRequestsActivity): MvpPresenter<*> =
            ApprovalsRequestsPresenter()
    }
}
