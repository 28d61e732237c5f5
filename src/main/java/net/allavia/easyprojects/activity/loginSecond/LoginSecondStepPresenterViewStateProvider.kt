/*
 * Gives Moxy a new LoginSecondStepView$$State as the view state for LoginSecondStepPresenter.
 */
package net.allavia.easyprojects.activity.loginSecond

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginSecondStepPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LoginSecondStepView$$State`()
    }
}
