/*
 * Sits between the presenter and any attached ClickTaskView. Each call is wrapped in a command
 * object, recorded in the command queue, sent to every attached view and then marked as applied.
 * The strategy named on each command decides which commands stay for replay when a view attaches.
 * Calls made while no view is attached are only queued.
 */
package net.allavia.easyprojects.common

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.utils.AddToEndSingleOneExecutionStateStrategy

@Suppress("ClassName", "RemoveExplicitSuperQualifier")
open class `ClickTaskView$$State` : MvpViewState<ClickTaskView>(), ClickTaskView {
    /**
     * Every method follows the same order: build the command, record it, stop if no view is
     * attached, call each view, then mark the command applied.
     */
    public override fun showLoadingDialog() {
        val currentCommand: ViewCommand<ClickTaskView> = ShowLoadingDialogCommand()
        // The command is recorded first so it stays queued even when no view is present and can be
        // replayed on attach.
        viewCommands.beforeApply(currentCommand)

        // With no view, afterApply is skipped, so a one-execution command is not dropped before
        // any view has run it.
        if (hasNotView()) return

        // Each attached view receives the same call with the same arguments.
        for (view in views) {
            view.showLoadingDialog()
        }
        // Lets the strategy remove commands that should run only once.
        viewCommands.afterApply(currentCommand)
    }

    public override fun hideLoadingDialog() {
        val currentCommand: ViewCommand<ClickTaskView> = HideLoadingDialogCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideLoadingDialog()
        }
        viewCommands.afterApply(currentCommand)
    }

    public override fun showStatusDialog(data: List<Status>, positionCurrentStatus: Int, currentStatus: Status, taskId: Int) {
        // All four arguments are stored on the command so that a replay opens the same status
        // picker.
        val currentCommand: ViewCommand<ClickTaskView> = ShowStatusDialogCommand(data, positionCurrentStatus, currentStatus, taskId)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showStatusDialog(data, positionCurrentStatus, currentStatus, taskId)
        }
        viewCommands.afterApply(currentCommand)
    }

    public override fun showSnackBar(message: String) {
        val currentCommand: ViewCommand<ClickTaskView> = ShowSnackBarCommand(message)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showSnackBar(message)
        }
        viewCommands.afterApply(currentCommand)
    }

    public override fun updateTaskInList(task: Task, deleteTask: Boolean) {
        // This command uses the project's own strategy class, so its queue behaviour is defined
        // there.
        val currentCommand: ViewCommand<ClickTaskView> = UpdateTaskInListCommand(task, deleteTask)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateTaskInList(task, deleteTask)
        }
        viewCommands.afterApply(currentCommand)
    }

    public override fun setDefaultNewActivityType(taskType: TaskType) {
        val currentCommand: ViewCommand<ClickTaskView> = SetDefaultNewActivityTypeCommand(taskType)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) return

        for (view in views) {
            view.setDefaultNewActivityType(taskType)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Each command carries its method name as a tag together with its strategy class. The tag lets
     * a strategy find earlier commands of the same kind.
     */
    inner class ShowLoadingDialogCommand : ViewCommand<ClickTaskView>("showLoadingDialog",
        AddToEndSingleStrategy::class.java) {
        /**
         * Replays the call on a single view when queued commands are restored after that view
         * attaches.
         */
        override fun apply(view: ClickTaskView) {
            view.showLoadingDialog()
        }
    }

    inner class HideLoadingDialogCommand : ViewCommand<ClickTaskView>("hideLoadingDialog",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: ClickTaskView) {
            view.hideLoadingDialog()
        }
    }

    /**
     * The arguments are kept as properties so the queued command still holds them at replay.
     */
    inner class ShowStatusDialogCommand(val data: List<Status>, val positionCurrentStatus: Int, val currentStatus: Status, val taskId: Int) : ViewCommand<ClickTaskView>("showStatusDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ClickTaskView) {
            view.showStatusDialog(data, positionCurrentStatus, currentStatus, taskId)
        }
    }

    inner class ShowSnackBarCommand(val message: String) : ViewCommand<ClickTaskView>("showSnackBar",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ClickTaskView) {
            view.showSnackBar(message)
        }
    }

    inner class UpdateTaskInListCommand(val task: Task, val deleteTask: Boolean) : ViewCommand<ClickTaskView>("updateTaskInList",
        AddToEndSingleOneExecutionStateStrategy::class.java) {
        override fun apply(view: ClickTaskView) {
            view.updateTaskInList(task, deleteTask)
        }
    }

    /**
     * Its strategy matches the one annotated on the interface method.
     */
    inner class SetDefaultNewActivityTypeCommand(val taskType: TaskType) : ViewCommand<ClickTaskView>("setDefaultNewActivityType",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ClickTaskView) {
            view.setDefaultNewActivityType(taskType)
        }
    }
}
