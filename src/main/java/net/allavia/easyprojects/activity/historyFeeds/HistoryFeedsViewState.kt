/*
 * Stands between the presenter and the attached activities, recording each call as a command and
 * forwarding it. Every method follows the same order: build a command, let beforeApply file it in
 * the queue under its strategy, stop if no view is attached, call each attached view, then call
 * afterApply. Because the command is queued before the no-view check, calls made while the
 * activity is absent are kept and later replayed through the command's apply.
 * AddToEndSingleStrategy drops an earlier command of the same name, so only the latest spinner
 * state, list or avatars is replayed. OneExecutionStateStrategy removes its command once it has
 * been applied.
 */
package net.allavia.easyprojects.activity.historyFeeds

import android.util.SparseArray
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem

class `HistoryFeedsView$$State` : MvpViewState<HistoryFeedsView>(), HistoryFeedsView {

    override fun setRefreshingPage(isRefresh: Boolean) {
        val command = SetRefreshingPageCommand(isRefresh)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-shot command such as a toast stays queued
        // until a view attaches and receives it.
        if (hasNotView()) return
        // More than one view can be attached, and each one gets the same call in turn.
        views.forEach { view: HistoryFeedsView -> view.setRefreshingPage(isRefresh) }
        viewCommands.afterApply(command)
    }

    override fun showToastMsg(msg: String) {
        val command = ShowToastMsgCommand(msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view: HistoryFeedsView -> view.showToastMsg(msg) }
        viewCommands.afterApply(command)
    }

    override fun setAvatarsHash(data: SparseArray<String>) {
        val command = SetAvatarsHashCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view: HistoryFeedsView -> view.setAvatarsHash(data) }
        viewCommands.afterApply(command)
    }

    override fun setDataFeeds(list: ArrayList<BaseNotificationItem>) {
        val command = SetDataFeedsCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view: HistoryFeedsView -> view.setDataFeeds(list) }
        viewCommands.afterApply(command)
    }

    /**
     * Callers going through HistoryFeedsView still get the interface's -1 default for messageId,
     * since an override inherits it.
     */
    override fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long) {
        val command = ShowTaskDetailsWithMsgsCommand(taskId, messageId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view: HistoryFeedsView -> view.showTaskDetailsWithMsgs(taskId, messageId) }
        viewCommands.afterApply(command)
    }

    override fun showTaskDetailsWithTaskInfo(taskId: Long) {
        val command = ShowTaskDetailsWithTaskInfoCommand(taskId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view: HistoryFeedsView -> view.showTaskDetailsWithTaskInfo(taskId) }
        viewCommands.afterApply(command)
    }

    /**
     * The name string is the tag AddToEndSingleStrategy matches on, so each method needs its own
     * name, or one method's commands would replace another's.
     */
    inner class SetRefreshingPageCommand(val isRefresh: Boolean) :
        ViewCommand<HistoryFeedsView>("setRefreshingPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryFeedsView) {
            view.setRefreshingPage(isRefresh)
        }
    }

    inner class ShowToastMsgCommand(val msg: String) :
        ViewCommand<HistoryFeedsView>("showToastMsg", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryFeedsView) {
            view.showToastMsg(msg)
        }
    }

    /**
     * Keeps the SparseArray reference as passed, so changes made to it after this call show up
     * when the command is replayed.
     */
    inner class SetAvatarsHashCommand(val data: SparseArray<String>) :
        ViewCommand<HistoryFeedsView>("setAvatarsHash", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryFeedsView) {
            view.setAvatarsHash(data)
        }
    }

    /**
     * The list is kept by reference too, so replay shows its current contents, not a snapshot
     * taken when the call was made.
     */
    inner class SetDataFeedsCommand(val list: ArrayList<BaseNotificationItem>) :
        ViewCommand<HistoryFeedsView>("setDataFeeds", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryFeedsView) {
            view.setDataFeeds(list)
        }
    }

    /**
     * One-shot, so a re-attached view does not open the details screen a second time.
     */
    inner class ShowTaskDetailsWithMsgsCommand(val taskId: Long, val messageId: Long) :
        ViewCommand<HistoryFeedsView>("showTaskDetailsWithMsgs", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryFeedsView) {
            view.showTaskDetailsWithMsgs(taskId, messageId)
        }
    }

    inner class ShowTaskDetailsWithTaskInfoCommand(val taskId: Long) :
        ViewCommand<HistoryFeedsView>("showTaskDetailsWithTaskInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryFeedsView) {
            view.showTaskDetailsWithTaskInfo(taskId)
        }
    }
}
