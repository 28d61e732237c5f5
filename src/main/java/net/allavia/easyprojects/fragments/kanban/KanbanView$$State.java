/*
 * Records each call a presenter makes on the kanban screen as a command object and forwards it to
 * every attached view, so that views attaching later can be brought up to date. Each interface
 * method builds its command, hands it to the inherited command queue through beforeApply, returns
 * early when no view is attached, otherwise calls the same method on each attached view, and
 * finally reports delivery through afterApply. The strategy class given to each command
 * constructor decides what the queue keeps: AddToEndSingleStrategy commands stay for replay,
 * OneExecutionStateStrategy commands are dropped once delivered.
 */
package net.allavia.easyprojects.fragments.kanban;

import java.util.ArrayList;

import kotlin.Pair;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.TaskType;

public class KanbanView$$State extends MvpViewState<KanbanView> implements KanbanView {
    @Override
    public void setVisibleAddButton(boolean visible, ArrayList<TaskType> taskType) {
        SetVisibleAddButtonCommand command = new SetVisibleAddButtonCommand(visible, taskType);
        // beforeApply has to run before the early return, because it is what places the command in
        // the queue while no view is attached, so it can still be delivered when one attaches.
        this.viewCommands.beforeApply(command);

        // With no view attached afterApply is skipped, so a one-execution command stays queued
        // instead of being marked as delivered.
        if (hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.setVisibleAddButton(visible, taskType);
        }

        // Runs only after every attached view got the call; under OneExecutionStateStrategy this
        // is the step that removes the command from the queue.
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the arguments of one setVisibleAddButton call so the queue can replay it through
     * apply; the task list field keeps the same reference the caller passed in.
     */
    public class SetVisibleAddButtonCommand extends ViewCommand<KanbanView> {
        public final boolean visible;
        public final ArrayList<TaskType> tasks;

        SetVisibleAddButtonCommand(boolean visible, ArrayList<TaskType> tasks) {
            // The string is the command's tag and the class its queue strategy, matching the
            // annotation on KanbanView.setVisibleAddButton.
            super("setVisibleAddButton", OneExecutionStateStrategy.class);
            this.visible = visible;
            this.tasks = tasks;
        }

        @Override
        public void apply(KanbanView mvpView) {
            // Used by the queue when delivering to a view that attached after the call, so it
            // passes the stored arguments rather than anything current.
            mvpView.setVisibleAddButton(this.visible, this.tasks);
        }
    }

    @Override
    public void setVisibleMenuSortColumns(boolean visible) {
        // Example: called with false while no view is attached, the command waits in the queue, is
        // applied to the next view that attaches and then dropped, so a view attaching after that
        // does not receive it.
        KanbanView$$State.SetVisibleMenuSortColumnsCommand command = new KanbanView$$State.SetVisibleMenuSortColumnsCommand(visible);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.setVisibleMenuSortColumns(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetVisibleMenuSortColumnsCommand extends ViewCommand<KanbanView> {
        public final boolean visible;

        SetVisibleMenuSortColumnsCommand(boolean visible) {
            super("setVisibleMenuSortColumns", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.setVisibleMenuSortColumns(this.visible);
        }
    }

    @Override
    public void openAddActivityActivity(ApiProject project, TaskType taskType) {
        // The project and task type are held by reference until delivery; because the command is
        // one-execution, a view attaching after it was delivered does not open the screen a second
        // time.
        KanbanView$$State.OpenAddActivityActivityCommand command = new KanbanView$$State.OpenAddActivityActivityCommand(project, taskType);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.openAddActivityActivity(project, taskType);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenAddActivityActivityCommand extends ViewCommand<KanbanView> {
        public final ApiProject project;
        public final TaskType type;

        OpenAddActivityActivityCommand(ApiProject project, TaskType type) {
            super("openAddActivityActivity", OneExecutionStateStrategy.class);
            this.project = project;
            this.type = type;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.openAddActivityActivity(this.project, this.type);
        }
    }

    @Override
    public void openDialogProjectsKanban() {
        // Takes no arguments, so the command only records that the dialog was requested.
        KanbanView$$State.OpenDialogProjectsKanbanCommand command = new KanbanView$$State.OpenDialogProjectsKanbanCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.openDialogProjectsKanban();
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenDialogProjectsKanbanCommand extends ViewCommand<KanbanView> {

        OpenDialogProjectsKanbanCommand() {
            super("openDialogProjectsKanban", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.openDialogProjectsKanban();
        }
    }

    @Override
    public void openTaskDetailsActivity(long taskId) {
        // The task id is a primitive long, so the value queued is fixed at call time.
        KanbanView$$State.OpenTaskDetailsActivityCommand command = new KanbanView$$State.OpenTaskDetailsActivityCommand(taskId);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.openTaskDetailsActivity(taskId);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenTaskDetailsActivityCommand extends ViewCommand<KanbanView> {
        public final long taskId;

        OpenTaskDetailsActivityCommand(long taskId) {
            super("openTaskDetailsActivity", OneExecutionStateStrategy.class);
            this.taskId = taskId;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.openTaskDetailsActivity(this.taskId);
        }
    }

    @Override
    public void hideErrorPopup() {
        // Queued under AddToEndSingleStrategy, so unlike the one-execution commands it is kept
        // after delivery.
        HideErrorPopupCommand command = new HideErrorPopupCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.hideErrorPopup();
        }

        this.viewCommands.afterApply(command);
    }

    public class HideErrorPopupCommand extends ViewCommand<KanbanView> {

        HideErrorPopupCommand() {
            // AddToEndSingleStrategy removes an earlier queued command of the same class before
            // adding this one and never removes it after delivery, so the latest hide is replayed
            // to each view that attaches.
            super("hideErrorPopup", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.hideErrorPopup();
        }
    }

    @Override
    public void showErrorPopup(Pair<Integer, String> error) {
        // Show and hide are separate command classes, so neither evicts the other: after show,
        // hide, show the queue holds hide then show, and a newly attached view receives both in
        // that order and ends with the popup shown.
        ShowErrorPopupCommand command = new ShowErrorPopupCommand(error);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.showErrorPopup(error);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowErrorPopupCommand extends ViewCommand<KanbanView> {
        /**
         * The pair is kept as passed, so a replay shows the same error to later views.
         */
        public final Pair<Integer, String> error;

        ShowErrorPopupCommand(Pair<Integer, String> error) {
            super("showErrorPopup", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.showErrorPopup(error);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Same replay rule as the error popup: after show then hide the queue holds show then
        // hide, so a view attaching later briefly gets the dialog and then has it hidden.
        ShowLoadingDialogCommand command = new ShowLoadingDialogCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.showLoadingDialog();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowLoadingDialogCommand extends ViewCommand<KanbanView> {

        ShowLoadingDialogCommand() {
            super("showLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // A repeated hide replaces the previous hide command in the queue rather than adding a
        // second one.
        HideLoadingDialogCommand command = new HideLoadingDialogCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (KanbanView v : this.views) {
            v.hideLoadingDialog();
        }

        this.viewCommands.afterApply(command);
    }

    public class HideLoadingDialogCommand extends ViewCommand<KanbanView> {

        HideLoadingDialogCommand() {
            super("hideLoadingDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.hideLoadingDialog();
        }
    }

    @Override
    public void returnCardOnPosition() {
        // One-execution, so a view attaching after delivery never receives it.
        KanbanView$$State.ReturnCardOnPositionCommand command = new KanbanView$$State.ReturnCardOnPositionCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.returnCardOnPosition();
        }

        this.viewCommands.afterApply(command);
    }

    public class ReturnCardOnPositionCommand extends ViewCommand<KanbanView> {

        ReturnCardOnPositionCommand() {
            super("returnCardOnPosition", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.returnCardOnPosition();
        }
    }

    @Override
    public void endDragCard() {
        // Queued in call order with the other one-execution commands, so if no view is attached,
        // this and returnCardOnPosition reach the next view in the order they were called.
        KanbanView$$State.EndDragCardCommand command = new KanbanView$$State.EndDragCardCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.endDragCard();
        }

        this.viewCommands.afterApply(command);
    }

    public class EndDragCardCommand extends ViewCommand<KanbanView> {

        EndDragCardCommand() {
            super("endDragCard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.endDragCard();
        }
    }

    @Override
    public void setDataForBoard(Board board, ArrayList<TaskType> task) {
        // The board and list are kept by reference until delivered; if no view is attached, the
        // view that attaches later receives these same objects in whatever state they are in at
        // that point.
        KanbanView$$State.SetDataForBoardCommand command = new KanbanView$$State.SetDataForBoardCommand(board, task);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.setDataForBoard(board, task);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetDataForBoardCommand extends ViewCommand<KanbanView> {
        public final Board board;
        public final ArrayList<TaskType> tasks;

        SetDataForBoardCommand(Board board, ArrayList<TaskType> task) {
            super("setDataForBoard", OneExecutionStateStrategy.class);
            this.board = board;
            this.tasks = task;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.setDataForBoard(this.board, this.tasks);
        }
    }

    @Override
    public void updateDataBoard(Board board, ArrayList<TaskType> task) {
        // Like setDataForBoard this is one-execution, so neither board command is replayed to a
        // view attaching after delivery.
        KanbanView$$State.UpdateDataBoardCommand command = new KanbanView$$State.UpdateDataBoardCommand(board, task);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.updateDataBoard(board, task);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateDataBoardCommand extends ViewCommand<KanbanView> {
        public final Board board;
        public final ArrayList<TaskType> tasks;

        UpdateDataBoardCommand(Board board, ArrayList<TaskType> task) {
            super("updateDataBoard", OneExecutionStateStrategy.class);
            this.board = board;
            this.tasks = task;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.updateDataBoard(this.board, this.tasks);
        }
    }

    @Override
    public void getParamsForNewTask(TaskType type) {
        // The task type is stored unchanged and passed to the view once.
        KanbanView$$State.GetParamsForNewTaskCommand command = new KanbanView$$State.GetParamsForNewTaskCommand(type);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.getParamsForNewTask(type);
        }

        this.viewCommands.afterApply(command);
    }

    public class GetParamsForNewTaskCommand extends ViewCommand<KanbanView> {
        public final TaskType type;

        GetParamsForNewTaskCommand(TaskType type) {
            super("getParamsForNewTask", OneExecutionStateStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.getParamsForNewTask(this.type);
        }
    }

    @Override
    public void setCanClickableCard(boolean canClickable) {
        // One-execution, so the flag reaches the views once and is not replayed to a view that
        // attaches later.
        SetCanClickableCardCommand command = new SetCanClickableCardCommand(canClickable);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.setCanClickableCard(canClickable);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetCanClickableCardCommand extends ViewCommand<KanbanView> {
        /**
         * Holds the canClickable argument under the name canClick.
         */
        public final boolean canClick;

        SetCanClickableCardCommand(boolean canClick) {
            super("setCanClickableCard", OneExecutionStateStrategy.class);
            this.canClick = canClick;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.setCanClickableCard(this.canClick);
        }
    }

    @Override
    public void showSnackBar(String message) {
        // A message sent while no view is attached is shown by the next view that attaches, once.
        ShowSnackBarCommand command = new ShowSnackBarCommand(message);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.showSnackBar(message);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSnackBarCommand extends ViewCommand<KanbanView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            super("showSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.showSnackBar(this.message);
        }
    }

    @Override
    public void clearBoard() {
        // If clearBoard and setDataForBoard are both queued while no view is attached, they are
        // applied in call order when a view attaches.
        ClearBoardCommand command = new ClearBoardCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.clearBoard();
        }

        this.viewCommands.afterApply(command);
    }

    public class ClearBoardCommand extends ViewCommand<KanbanView> {

        ClearBoardCommand() {
            super("clearBoard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.clearBoard();
        }
    }

    @Override
    public void setNameToolbar(String name) {
        // The toolbar name is queued once and not kept for later views.
        SetNameToolbarCommand command = new SetNameToolbarCommand(name);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.setNameToolbar(name);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetNameToolbarCommand extends ViewCommand<KanbanView> {
        public final String name;

        SetNameToolbarCommand(String name) {
            super("setNameToolbar", OneExecutionStateStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.setNameToolbar(this.name);
        }
    }

    @Override
    public void scrollToPosNewTask(int index, int sizeColumn) {
        // index and sizeColumn are passed through unchanged to each attached view.
        ScrollToPosNewTaskCommand command = new ScrollToPosNewTaskCommand(index, sizeColumn);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.scrollToPosNewTask(index, sizeColumn);
        }

        this.viewCommands.afterApply(command);
    }

    public class ScrollToPosNewTaskCommand extends ViewCommand<KanbanView> {
        /**
         * The fields are named position and offset but hold the index and sizeColumn arguments, in
         * that order.
         */
        public final int position;
        public final int offset;

        ScrollToPosNewTaskCommand(int position, int offset) {
            super("scrollToPosNewTask", OneExecutionStateStrategy.class);
            this.position = position;
            this.offset = offset;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.scrollToPosNewTask(this.position, this.offset);
        }
    }

    @Override
    public void openProjectDetails(long projectId) {
        // The project id is a primitive long and is delivered once, like the other navigation
        // commands here.
        OpenProjectDetailsCommand command = new OpenProjectDetailsCommand(projectId);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KanbanView v : views) {
            v.openProjectDetails(projectId);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenProjectDetailsCommand extends ViewCommand<KanbanView> {
        public final long projectId;

        OpenProjectDetailsCommand(long projectId) {
            super("openProjectDetails", OneExecutionStateStrategy.class);
            this.projectId = projectId;
        }

        @Override
        public void apply(KanbanView mvpView) {
            mvpView.openProjectDetails(this.projectId);
        }
    }
}
