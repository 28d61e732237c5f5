/*
 * Supplies Moxy with a fresh ClickTaskView$$State each time ClickPresenter's view state is
 * requested.
 */
package net.allavia.easyprojects.common

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ClickPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ClickTaskView$$State`()
    }
}
