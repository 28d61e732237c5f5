/*
 * Gives Moxy a new ApprovalsRequetsView$$State to serve as the presenter's viewState, which
 * buffers view commands.
 */
package net.allavia.easyprojects.activity.approvalsRequests

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// provider для ApprovalsRequestsPresenter
class `ApprovalsRequestsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ApprovalsRequetsView$$State`()
}
