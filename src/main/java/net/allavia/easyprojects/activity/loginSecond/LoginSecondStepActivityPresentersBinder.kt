/*
 * Binds Moxy's presenter into LoginSecondStepActivity. It declares one PresenterField for the
 * "presenter" property with a null tag, creates a new LoginSecondStepPresenter when needed, and
 * assigns it into the activity's lateinit field.
 */
package net.allavia.easyprojects.activity.loginSecond

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LoginSecondStepActivity$$PresentersBinder` : moxy.PresenterBinder<LoginSecondStepActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in LoginSecondStepActivity>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<LoginSecondStepActivity>("presenter", null, LoginSecondStepPresenter::class.java) {
        override fun bind(target: LoginSecondStepActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever creates a
            // LoginSecondStepPresenter.
            target.presenter = presenter as LoginSecondStepPresenter
        }

        override fun providePresenter(delegateCaller: LoginSecondStepActivity): MvpPresenter<*> =
            LoginSecondStepPresenter()
    }
}
