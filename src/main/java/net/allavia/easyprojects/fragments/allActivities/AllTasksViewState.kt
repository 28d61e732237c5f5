/*
 * Implements AllTasksView as a Moxy view state between the presenter and the fragment. Each method
 * wraps its arguments in a command object and lets that command's strategy update the stored
 * history. It then forwards the call to every attached view and lets the strategy react to the
 * delivery. Moxy replays the stored commands to a view that attaches later, so the strategy named
 * in each inner command class decides whether a call survives a re-created screen. The order
 * beforeApply, view check, loop, afterApply must stay the same in every method.
 */
package net.allavia.easyprojects.fragments.allActivities

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.TaskParentItem
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.utils.AddToEndSingleOneExecutionStateStrategy

class AllTasksViewState : MvpViewState<AllTasksView>(), AllTasksView {
    override fun canRefreshing(flag: Boolean) {
        val command = CanRefreshingCommand(flag)
        // beforeApply runs before the no-view check, so a call made while the fragment is detached
        // is still recorded, unless its strategy stores nothing, and reaches the fragment on the
        // next attach.
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so a strategy that drops its
        // command after delivery leaves it queued until a view attaches and receives it.
        if (hasNotView()) return

        // views holds nullable entries, hence the safe call; every attached view receives the same
        // arguments.
        for (view in views) {
            view?.canRefreshing(flag)
        }
        // afterApply runs only after real delivery, which lets OneExecutionStateStrategy remove a
        // command once a view has seen it.
        viewCommands.afterApply(command)
    }

    override fun showHideLoadingView(flag: Boolean) {
        val command = ShowHideLoadingViewCommand(flag)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showHideLoadingView(flag)
        }
        viewCommands.afterApply(command)
    }

    override fun showRefreshing(flag: Boolean) {
        val command = ShowRefreshingCommand(flag)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showRefreshing(flag)
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorPopup(errorPair: Pair<Int, String?>) {
        val command = ShowErrorPopupCommand(errorPair)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showErrorPopup(errorPair)
        }
        viewCommands.afterApply(command)
    }

    override fun hideErrorPopup() {
        val command = HideErrorPopupCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.hideErrorPopup()
        }
        viewCommands.afterApply(command)
    }

    override fun setData(
        data: List<TaskParentItem>,
        allExpand: Boolean,
        notificationTaskId: Int,
        group: Int,
        taskWasCreateInSearch: Boolean
    ) {
        // All five arguments are captured so a replay rebuilds the same list; the default of false
        // for taskWasCreateInSearch lives on the interface, so callers that omit it store false
        // here.
        val command = SetDataCommand(
            data,
            allExpand,
            notificationTaskId,
            group,
            taskWasCreateInSearch
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.setData(data, allExpand, notificationTaskId, group, taskWasCreateInSearch)
        }
        viewCommands.afterApply(command)
    }

    override fun addNextChildrenData(tasks: List<Task>) {
        val command = AddNextChildrenDataCommand(tasks)
        // SkipStrategy stores nothing, so a page appended while detached is lost. For example,
        // setData with 2 parent items followed by addNextChildrenData with 20 tasks: after
        // re-creation only the setData command is replayed, so the view shows the 2 parents
        // without the 20 appended tasks.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.addNextChildrenData(tasks)
        }
        viewCommands.afterApply(command)
    }

    override fun addNextParentChildrenData(parentItems: List<TaskParentItem>) {
        val command = AddNextParentChildrenDataCommand(parentItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.addNextParentChildrenData(parentItems)
        }
        viewCommands.afterApply(command)
    }

    override fun changeIconMenuState(state: Int) {
        val command = ChangeIconMenuStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.changeIconMenuState(state)
        }
        viewCommands.afterApply(command)
    }

    override fun showIDLEError() {
        val command = ShowIDLEErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showIDLEError()
        }
        viewCommands.afterApply(command)
    }

    override fun smoothToPosition(position: Int) {
        val command = SmoothToPositionCommand(position)
        // Scroll requests use SkipStrategy and are never replayed, so a re-created view keeps its
        // own scroll position instead of jumping to a stale one.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.smoothToPosition(position)
        }
        viewCommands.afterApply(command)
    }

    override fun scrollToPosition(position: Int) {
        val command = ScrollToPositionCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.scrollToPosition(position)
        }
        viewCommands.afterApply(command)
    }

    override fun showHideFab(
        canCreateTask: Boolean,
        canCreateProject: Boolean,
        taskTypes: ArrayList<TaskType>
    ) {
        val command = ShowHideFabCommand(canCreateTask, canCreateProject, taskTypes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showHideFab(canCreateTask, canCreateProject, taskTypes)
        }
        viewCommands.afterApply(command)
    }

    override fun updateChunkTasks(data: List<Task>, chunkId: Int) {
        val command = UpdateChunkTasksCommand(data, chunkId)
        // Chunk updates are skipped when no view is attached, so a chunk that changes in that
        // window reaches the view only through a later setData or another updateChunkTasks.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.updateChunkTasks(data, chunkId)
        }
        viewCommands.afterApply(command)
    }

    override fun showHideNoResult(flag: Boolean) {
        val command = ShowHideNoResultCommand(flag)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showHideNoResult(flag)
        }
        viewCommands.afterApply(command)
    }

    override fun clearList() {
        val command = ClearListCommand()
        // SingleStateStrategy clears every stored command before keeping this one. Earlier
        // setData, showHideFab or error popup commands are therefore not replayed after a list
        // reset.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.clearList()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The methods from here to the command classes are not declared in AllTasksView itself; they
     * come through ClickTaskView, and the strategies they use are those named in their command
     * classes below.
     */
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showLoadingDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun hideLoadingDialog() {
        val command = HideLoadingDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.hideLoadingDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showStatusDialog(
        statuses: List<Status>,
        workFlowId: Int,
        currentStatus: Status,
        requestCode: Int
    ) {
        val command =
            ShowStatusDialogCommand(statuses, workFlowId, currentStatus, requestCode)
        // Under OneExecutionStateStrategy the dialog request stays queued while no view is
        // attached and is removed by afterApply after the first delivery, so a rotation does not
        // reopen it.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showStatusDialog(statuses, workFlowId, currentStatus, requestCode)
        }
        viewCommands.afterApply(command)
    }

    override fun showSnackBar(str: String) {
        val command = ShowSnackBarCommand(str)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.showSnackBar(str)
        }
        viewCommands.afterApply(command)
    }

    override fun updateTaskInList(task: Task, clearFilters: Boolean) {
        // Both the task and clearFilters are captured; how this command is kept or dropped depends
        // on AddToEndSingleOneExecutionStateStrategy from the project's utils package.
        val command = UpdateTaskInListCommand(task, clearFilters)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.updateTaskInList(task, clearFilters)
        }
        viewCommands.afterApply(command)
    }

    override fun setDefaultNewActivityType(currentType: TaskType) {
        val command = SetDefaultNewActivityTypeCommand(currentType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view?.setDefaultNewActivityType(currentType)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner class pairs a tag with a strategy class. viewCommands consults that class when
     * the command is applied, and apply re-invokes the same view method with the captured
     * arguments during replay.
     */
    inner class CanRefreshingCommand(
        val flag: Boolean
    ) : ViewCommand<AllTasksView>(
        "canRefreshing",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.canRefreshing(flag)
        }
    }

    inner class ShowHideLoadingViewCommand(
        val flag: Boolean
    ) : ViewCommand<AllTasksView>(
        "showHideLoadingView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showHideLoadingView(flag)
        }
    }

    inner class ShowRefreshingCommand(
        val flag: Boolean
    ) : ViewCommand<AllTasksView>(
        "showRefreshing",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showRefreshing(flag)
        }
    }

    inner class ShowErrorPopupCommand(
        val errorPair: Pair<Int, String?>
    ) : ViewCommand<AllTasksView>(
        "showErrorPopup",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showErrorPopup(errorPair)
        }
    }

    /**
     * Show and hide are separate commands, so AddToEndSingle can keep one of each. After show,
     * hide and show again, the second show replaces the first and goes to the end, so replay runs
     * hide then show and the popup ends up visible.
     */
    inner class HideErrorPopupCommand : ViewCommand<AllTasksView>(
        "hideErrorPopup",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.hideErrorPopup()
        }
    }

    /**
     * Under AddToEndSingleStrategy a new setData removes the previously stored one and is added at
     * the end, so only the newest list with its expand, notification and group values is replayed.
     */
    inner class SetDataCommand(
        val data: List<TaskParentItem>,
        val allExpand: Boolean,
        val notificationTaskId: Int,
        val group: Int,
        val taskWasCreateInSearch: Boolean
    ) : ViewCommand<AllTasksView>(
        "setData",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.setData(data, allExpand, notificationTaskId, group, taskWasCreateInSearch)
        }
    }

    /**
     * The history never keeps SkipStrategy commands, so this apply is not reached through replay;
     * the page reaches a view only through the direct loop in addNextChildrenData.
     */
    inner class AddNextChildrenDataCommand(
        val tasks: List<Task>
    ) : ViewCommand<AllTasksView>(
        "addNextChildrenData",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.addNextChildrenData(tasks)
        }
    }

    inner class AddNextParentChildrenDataCommand(
        val parentItems: List<TaskParentItem>
    ) : ViewCommand<AllTasksView>(
        "addNextParentChildrenData",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.addNextParentChildrenData(parentItems)
        }
    }

    inner class ChangeIconMenuStateCommand(
        val state: Int
    ) : ViewCommand<AllTasksView>(
        "changeIconMenuState",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.changeIconMenuState(state)
        }
    }

    /**
     * Skipped like the other one-off signals, an idle error raised while detached is never shown.
     */
    inner class ShowIDLEErrorCommand : ViewCommand<AllTasksView>(
        "showIDLEError",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showIDLEError()
        }
    }

    inner class SmoothToPositionCommand(
        val position: Int
    ) : ViewCommand<AllTasksView>(
        "smoothToPosition",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.smoothToPosition(position)
        }
    }

    inner class ScrollToPositionCommand(
        val position: Int
    ) : ViewCommand<AllTasksView>(
        "scrollToPosition",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.scrollToPosition(position)
        }
    }

    /**
     * The command holds the same taskTypes list it received, so changes made to that list after
     * the call appear when the command is replayed.
     */
    inner class ShowHideFabCommand(
        val canCreateTask: Boolean,
        val canCreateProject: Boolean,
        val taskTypes: ArrayList<TaskType>
    ) : ViewCommand<AllTasksView>(
        "showHideFab",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showHideFab(canCreateTask, canCreateProject, taskTypes)
        }
    }

    inner class UpdateChunkTasksCommand(
        val data: List<Task>,
        val chunkId: Int
    ) : ViewCommand<AllTasksView>(
        "updateChunkTasks",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.updateChunkTasks(data, chunkId)
        }
    }

    /**
     * Kept under AddToEndSingle, so a re-created view restores the last shown or hidden state of
     * the no-result placeholder.
     */
    inner class ShowHideNoResultCommand(
        val flag: Boolean
    ) : ViewCommand<AllTasksView>(
        "showHideNoResult",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showHideNoResult(flag)
        }
    }

    inner class ClearListCommand : ViewCommand<AllTasksView>(
        "clearList",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.clearList()
        }
    }

    /**
     * Loading and hiding the dialog are separate commands, so both can be stored and a replay runs
     * them in queue order, leaving the dialog in the state of the later call.
     */
    inner class ShowLoadingDialogCommand : ViewCommand<AllTasksView>(
        "showLoadingDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showLoadingDialog()
        }
    }

    inner class HideLoadingDialogCommand : ViewCommand<AllTasksView>(
        "hideLoadingDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.hideLoadingDialog()
        }
    }

    inner class ShowStatusDialogCommand(
        val statuses: List<Status>,
        val workFlowId: Int,
        val currentStatus: Status,
        val requestCode: Int
    ) : ViewCommand<AllTasksView>(
        "showStatusDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showStatusDialog(statuses, workFlowId, currentStatus, requestCode)
        }
    }

    /**
     * A snackbar requested while detached is kept until a view attaches, then shown once and
     * removed by afterApply.
     */
    inner class ShowSnackBarCommand(
        val str: String
    ) : ViewCommand<AllTasksView>(
        "showSnackBar",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.showSnackBar(str)
        }
    }

    inner class UpdateTaskInListCommand(
        val task: Task,
        val clearFilters: Boolean
    ) : ViewCommand<AllTasksView>(
        "updateTaskInList",
        AddToEndSingleOneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AllTasksView?) {
            view?.updateTaskInList(task, clearFilters)
        }
    }

    inner class SetDefaultNewActivityTypeCommand(
        val currentType: TaskType
    ) : ViewCommand<AllTasksView>(
        "setDefaultNewActivityType",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * Replaying this OneExecution command applies the default activity type once to the next
         * attached view; it is not applied again on later re-creations.
         */
        override fun apply(view: AllTasksView?) {
            view?.setDefaultNewActivityType(currentType)
        }
    }

}
