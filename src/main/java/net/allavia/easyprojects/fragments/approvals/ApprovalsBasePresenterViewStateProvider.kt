/*
 * Provides this presenter's view state by returning a new ApprovalsBaseView state instance.
 */
package net.allavia.easyprojects.fragments.approvals

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ApprovalsBasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ApprovalsBaseView$$State`()
    }
}
