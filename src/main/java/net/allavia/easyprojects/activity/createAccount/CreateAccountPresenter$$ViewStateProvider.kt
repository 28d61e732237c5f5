/*
 * Supplies Moxy with a fresh CreateAccountView state object that records and replays view commands
 * for CreateAccountPresenter.
 */
package net.allavia.easyprojects.activity.createAccount

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreateAccountPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `CreateAccountView$$State`()

}
