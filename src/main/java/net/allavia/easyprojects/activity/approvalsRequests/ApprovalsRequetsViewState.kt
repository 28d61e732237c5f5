/*
 * A Moxy view state that relays showMsgToast to every attached view and keeps the command queued
 * until some view receives it.
 */
package net.allavia.easyprojects.activity.approvalsRequests

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// ViewState для ApprovalsRequetsView
class `ApprovalsRequetsView$$State` :
MvpViewState<ApprovalsRequetsView>(), ApprovalsRequetsView {

    override fun showMsgToast(msg: String) {
        val command = ShowMsgToastCommand(msg)
        // With the one-execution strategy, beforeApply queues the command and afterApply removes
        // it.
        viewCommands.beforeApply(command)

        // With no view attached, the early return skips afterApply, so the command stays queued
        // and is delivered on the next attach.
        if (hasNotView()) return

        views.forEach { it.showMsgToast(msg) }

        viewCommands.afterApply(command)
    }


    inner class ShowMsgToastCommand(@JvmField val arg0: String) :
        ViewCommand<ApprovalsRequetsView>("showMsgToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ApprovalsRequetsView) {
            view.showMsgToast(arg0)
        }
    }

}
