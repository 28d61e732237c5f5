/*
 * Sits between a presenter and its attached approvals views: each interface call is wrapped in a
 * command object, recorded in the shared viewCommands queue, forwarded to every attached view,
 * then handed back to the queue. The strategy named in each command decides what the queue keeps,
 * so a newly attached view is brought up to date by replaying stored commands through their apply
 * methods. Every method follows the same beforeApply, dispatch, afterApply order.
 */
package net.allavia.easyprojects.fragments.approvals

import android.util.SparseArray
import java.util.ArrayList
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import net.allavia.easyprojects.model.ActualApproval

open class `ApprovalsBaseView$$State`: MvpViewState<ApprovalsBaseView>(), ApprovalsBaseView {

    override fun setDataApprovals(list: ArrayList<ActualApproval>) {
        val setDataApprovalsCommand = SetDataApprovalsCommand(list)
        // Recording happens before the view check so a call made while no view is attached is not
        // lost; with AddToEndSingleStrategy it also replaces any earlier setDataApprovals entry.
        viewCommands.beforeApply(setDataApprovalsCommand)
        // With no view attached, afterApply is skipped and the command waits in the queue for the
        // next attach.
        if (hasNotView()) return
        for (view in views) {
            view.setDataApprovals(list)
        }
        // For this strategy afterApply leaves the command queued; for the one-shot commands below
        // it removes it, so a toast shown here is not replayed later.
        viewCommands.afterApply(setDataApprovalsCommand)
    }

    override fun showToastMsg(msg: String) {
        val showToastMsgCommand = ShowToastMsgCommand(msg)
        viewCommands.beforeApply(showToastMsgCommand)
        // If no view is attached, the toast stays queued, is shown once on the next attach and is
        // then dropped.
        if (hasNotView()) return
        for (view in views) {
            view.showToastMsg(msg)
        }
        viewCommands.afterApply(showToastMsgCommand)
    }

    override fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long) {
        val showTaskDetailsWithMsgsCommand = ShowTaskDetailsWithMsgsCommand(taskId, messageId)
        viewCommands.beforeApply(showTaskDetailsWithMsgsCommand)
        if (hasNotView()) return
        for (view in views) {
            view.showTaskDetailsWithMsgs(taskId, messageId)
        }
        viewCommands.afterApply(showTaskDetailsWithMsgsCommand)
    }

    override fun setVisibilityViewEmptyData(isVisible: Boolean) {
        val setVisibilityViewEmptyDataCommand = SetVisibilityViewEmptyDataCommand(isVisible)
        viewCommands.beforeApply(setVisibilityViewEmptyDataCommand)
        if (hasNotView()) return
        for (view in views) {
            view.setVisibilityViewEmptyData(isVisible)
        }
        viewCommands.afterApply(setVisibilityViewEmptyDataCommand)
    }

    override fun setRefreshingPage(isRefresh: Boolean) {
        val setRefreshingPageCommand = SetRefreshingPageCommand(isRefresh)
        viewCommands.beforeApply(setRefreshingPageCommand)
        if (hasNotView()) return
        for (view in views) {
            view.setRefreshingPage(isRefresh)
        }
        viewCommands.afterApply(setRefreshingPageCommand)
    }

    override fun setAvatarsHash(data: SparseArray<String>) {
        val setAvatarsHashCommand = SetAvatarsHashCommand(data)
        viewCommands.beforeApply(setAvatarsHashCommand)
        if (hasNotView()) return
        for (view in views) {
            view.setAvatarsHash(data)
        }
        viewCommands.afterApply(setAvatarsHashCommand)
    }

    /**
     * Holds the same list reference it was given, so changes made to that list after the call are
     * what a reattached view receives on replay.
     */
    open inner class SetDataApprovalsCommand(val arg0: ArrayList<ActualApproval>) : ViewCommand<ApprovalsBaseView>("setDataApprovals", AddToEndSingleStrategy::class.java) {
        override fun apply(v: ApprovalsBaseView) {
            v.setDataApprovals(arg0)
        }
    }

    open inner class ShowToastMsgCommand(val arg0: String) : ViewCommand<ApprovalsBaseView>("showToastMsg", OneExecutionStateStrategy::class.java) {
        override fun apply(v: ApprovalsBaseView) {
            v.showToastMsg(arg0)
        }
    }

    /**
     * arg0 is the task id and arg1 the message id, in the order showTaskDetailsWithMsgs takes
     * them.
     */
    open inner class ShowTaskDetailsWithMsgsCommand(val arg0: Long, val arg1: Long) : ViewCommand<ApprovalsBaseView>("showTaskDetailsWithMsgs", OneExecutionStateStrategy::class.java) {
        override fun apply(v: ApprovalsBaseView) {
            v.showTaskDetailsWithMsgs(arg0, arg1)
        }
    }

    open inner class SetVisibilityViewEmptyDataCommand(val arg0: Boolean) : ViewCommand<ApprovalsBaseView>("setVisibilityViewEmptyData", AddToEndSingleStrategy::class.java) {
        override fun apply(v: ApprovalsBaseView) {
            v.setVisibilityViewEmptyData(arg0)
        }
    }

    open inner class SetRefreshingPageCommand(val arg0: Boolean) : ViewCommand<ApprovalsBaseView>("setRefreshingPage", AddToEndSingleStrategy::class.java) {
        override fun apply(v: ApprovalsBaseView) {
            v.setRefreshingPage(arg0)
        }
    }

    open inner class SetAvatarsHashCommand(val arg0: SparseArray<String>) : ViewCommand<ApprovalsBaseView>("setAvatarsHash", AddToEndSingleStrategy::class.java) {
        override fun apply(v: ApprovalsBaseView) {
            v.setAvatarsHash(arg0)
        }
    }

}
