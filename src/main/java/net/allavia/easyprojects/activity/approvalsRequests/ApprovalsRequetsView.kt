/*
 * Declares the one view command, showing a message, marked one-execution so it is not replayed to
 * a reattached view.
 */
package net.allavia.easyprojects.activity.approvalsRequests

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ApprovalsRequetsView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMsgToast(msg: String)
}
