/*
 * Registers the activity's single presenter field with Moxy: providePresenter creates a new
 * CreateAccountPresenter, and bind stores it into the activity's presenter property.
 */
package net.allavia.easyprojects.activity.createAccount

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CreateAccountActivity$$PresentersBinder` : moxy.PresenterBinder<CreateAccountActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CreateAccountActivity>> {
        // Capacity 1 matches the one presenter field listed.
        return ArrayList<PresenterField<in CreateAccountActivity>>(1)
            .apply { add(PresenterBinder()) }
    }

    inner class PresenterBinder : PresenterField<CreateAccountActivity>(
        "presenter",
        null,
        CreateAccountPresenter::class.java
    ) {

        override fun bind(target: CreateAccountActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CreateAccountPresenter
        }

        override fun providePresenter(target: CreateAccountActivity): MvpPresenter<*> {
            return CreateAccountPresenter()
        }
    }
}
