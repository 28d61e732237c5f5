/*
 * Declares the all-tasks list screen as a Moxy view, which the presenter drives and
 * AllTasksViewState queues and forwards to the attached fragment. The interface-level
 * AddToEndSingleStrategy is the default, so most calls are kept in the view state's history and
 * replayed to a re-created view, with only the newest call of each method kept. Methods marked
 * SkipStrategy reach only a view that is attached at the moment of the call.
 */
package net.allavia.easyprojects.fragments.allActivities

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import net.allavia.easyprojects.common.ClickTaskView
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.TaskParentItem
import net.allavia.easyprojects.model.kanban.TaskType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AllTasksView : ClickTaskView {

    fun canRefreshing(flag: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun changeIconMenuState(state: Int)

    @StateStrategyType(SkipStrategy::class)
    fun showIDLEError()

    fun showHideLoadingView(flag: Boolean)

    fun showRefreshing(flag: Boolean)

    fun showErrorPopup(errorPair: Pair<Int, String?>)

    fun hideErrorPopup()

    fun setData(
        data: List<TaskParentItem>,
        allExpand: Boolean,
        notificationTaskId: Int,
        group: Int,
        taskWasCreateInSearch: Boolean = false
    )

    @StateStrategyType(SkipStrategy::class)
    fun addNextChildrenData(tasks: List<Task>)

    @StateStrategyType(SkipStrategy::class)
    fun addNextParentChildrenData(parentItems: List<TaskParentItem>)

    @StateStrategyType(SkipStrategy::class)
    fun smoothToPosition(position: Int)

    @StateStrategyType(SkipStrategy::class)
    fun scrollToPosition(position: Int)

    fun showHideFab(
        canCreateTask: Boolean,
        canCreateProject: Boolean,
        taskTypes: ArrayList<TaskType>
    )

    @StateStrategyType(SkipStrategy::class)
    fun updateChunkTasks(data: List<Task>, chunkId: Int)

    fun showHideNoResult(flag: Boolean)

    /**
     * SingleStateStrategy empties the stored history, so a view that attaches after clearList
     * replays only this call and whatever follows it.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun clearList()

}
