/*
 * Declares what a presenter can drive on the kanban screen and, through @StateStrategyType on each
 * method, how the view state queues each call. Loading dialog and error popup show/hide use
 * AddToEndSingleStrategy, so the latest call of each is replayed to any view that attaches; every
 * other method uses OneExecutionStateStrategy and is delivered once, either right away or to the
 * first view attaching afterwards. KanbanView$$State implements this interface and passes the same
 * strategy class to each command it builds.
 */
package net.allavia.easyprojects.fragments.kanban;

import java.util.ArrayList;

import kotlin.Pair;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.TaskType;

public interface KanbanView extends MvpView {
    /**
     * Changing a strategy here also needs the matching constructor argument changed in
     * KanbanView$$State, since that class passes the strategy itself.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showLoadingDialog();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideLoadingDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setDataForBoard(Board board, ArrayList<TaskType> task);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void updateDataBoard(Board board, ArrayList<TaskType> task);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setVisibleAddButton(boolean visible, ArrayList<TaskType> taskType);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void getParamsForNewTask(TaskType taskType);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setCanClickableCard(boolean canClickable);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSnackBar(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openDialogProjectsKanban();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setVisibleMenuSortColumns(boolean visible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void clearBoard();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setNameToolbar(String name);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void scrollToPosNewTask(int index, int sizeColumn);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openTaskDetailsActivity(long taskId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAddActivityActivity(ApiProject project, TaskType taskType);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openProjectDetails(long projectId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void endDragCard();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void returnCardOnPosition();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showErrorPopup(Pair<Integer, String> error);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideErrorPopup();

}
