/*
 * Declares the commands a presenter sends to a view that acts on a task: a loading dialog, a
 * status picker, snackbar messages, list updates and a default new-activity type. Each method's
 * strategy decides whether its command is kept and replayed to a view that attaches later.
 */
package net.allavia.easyprojects.common

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.utils.AddToEndSingleOneExecutionStateStrategy

interface ClickTaskView :MvpView{
    /**
     * Show and hide each keep only their latest call in the queue, so a view that attaches later
     * replays them in order.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadingDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoadingDialog()
    /**
     * One-execution commands are removed once a view has run them, so a returning view does not
     * show the dialog again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStatusDialog(
        data: List<Status>,
        positionCurrentStatus: Int,
        currentStatus: Status,
        taskId: Int
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSnackBar(message: String)

    @StateStrategyType(AddToEndSingleOneExecutionStateStrategy::class)
    fun updateTaskInList(task: Task, deleteTask: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setDefaultNewActivityType(taskType: TaskType)
}
