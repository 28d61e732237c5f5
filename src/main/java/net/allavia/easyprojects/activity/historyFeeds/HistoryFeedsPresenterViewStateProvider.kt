/*
 * Gives Moxy a new HistoryFeedsView$$State instance to use as this presenter's view state.
 */
package net.allavia.easyprojects.activity.historyFeeds

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HistoryFeedsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?>? = `HistoryFeedsView$$State`()
}
