/*
 * Runs the Kanban screen by picking a project, loading that project's task statuses, then zipping
 * the task types with the board info and handing the board to the view. The project is the id
 * saved under IdLastOpenProjectKanban, or else the first project the repository returns, which is
 * then saved. Timeouts, unknown hosts and other non-HTTP failures fall back to the local database.
 * Card moves go to the REST API and are followed by a reload. mBoard, mColumnStatuses and
 * isUpdateInfoBoard are shared by the load, error and menu paths, and every subscription goes into
 * compositeDisposable, which cancel, StopAllSubscribesEvent and onDestroy clear.
 */
package net.allavia.easyprojects.fragments.kanban;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.Pair;

import moxy.MvpPresenter;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.data.DataRepository;
import net.allavia.easyprojects.events.KanbanEvent;
import net.allavia.easyprojects.events.MenuEvent;
import net.allavia.easyprojects.events.StopAllSubscribesEvent;
import net.allavia.easyprojects.fragments.kanban.utils.KanbanSizeUtil;
import net.allavia.easyprojects.fragments.kanban.utils.PositionUtil;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.Task;
import net.allavia.easyprojects.model.kanban.TaskStatuses;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.repository.AccountRepository;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.rest.request.ErrorHandler;
import net.allavia.easyprojects.rest.request.ErrorUtil;
import net.allavia.easyprojects.utils.AmplitudeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class KanbanPresenter extends MvpPresenter<KanbanView> {

    private final DataRepository dataRepository = new DataRepository();
    private final AccountRepository accountRepository = new AccountRepository();

    /**
     * Holds every subscription this presenter starts; clear() disposes them but keeps the
     * container usable, so later loads can still be added after cancelLoadingTask.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Board last handed to the view, or null when none is loaded or the project was not found;
     * onSuccessLoadBoard compares its id with a new board's id to choose between an update and a
     * full set.
     */
    private Board mBoard;
    /**
     * Statuses of the shown board; being non-null is what enables the sort-columns menu and
     * click_menu_columns.
     */
    private List<TaskStatuses> mColumnStatuses;
    private EventBus bus;

    /**
     * True while a saved project is being loaded, which makes onErrorLoadBoard show only a
     * snackbar for non-404 errors; every success or error resets it to false.
     */
    private boolean isUpdateInfoBoard = false;

    /**
     * Project id of the last status request, kept because getBoardInfo and getInfoFromDB receive
     * only the status list; -1 before any request.
     */
    private int tempIdProject = -1;
    /**
     * Id of a newly created task to scroll to after the next successful load; -1 means no scroll.
     */
    private int idNewTaskForScroll = -1;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        FirebaseCrashlytics.getInstance().log("onFirstViewAttach KanbanPresenter");
        // Registering here, once per presenter, makes the bus deliver any pending sticky
        // KanbanChoiseNewProject or StopAllSubscribesEvent right away; onDestroy undoes it.
        bus = EventBus.getDefault();
        bus.register(this);

        AmplitudeUtils.Companion.logKanbanScreen();
    }

    @Override
    public void attachView(KanbanView view) {
        super.attachView(view);
        FirebaseCrashlytics.getInstance().log("attachView KanbanPresenter");
        KanbanSizeUtil.initHeightItemView();

        // Each attach, including a return to the screen, reloads the chosen project from scratch.
        choiceProject();
        getViewState().setCanClickableCard(true);
    }

    /**
     * Uses the saved project when its id is not -1, else loads the first available project. For
     * saved id 5 with an empty saved name, loadNameProject fetches the name while the board load
     * starts at the same time; with a saved name the toolbar title is set at once.
     */
    void choiceProject() {
        if (EPApplication.getInstance().getAppPreferences().getInt("IdLastOpenProjectKanban", -1) != -1) {
            getViewState().showLoadingDialog();
            if (Objects.requireNonNull(EPApplication.getInstance().getAppPreferences().getString("NameLastOpenProjectKanban", "")).isEmpty()) {
                loadNameProject(EPApplication.getInstance().getAppPreferences().getInt("IdLastOpenProjectKanban", -1));
            } else {
                getViewState().setNameToolbar(EPApplication.getInstance().getAppPreferences().getString("NameLastOpenProjectKanban", ""));
            }
            // Set before the request so a failed load of this saved project shows a snackbar
            // instead of a popup, unless the error is a 404.
            isUpdateInfoBoard = true;
            getKanbanStatuses(EPApplication.getInstance().getAppPreferences().getInt("IdLastOpenProjectKanban", -1));
        } else {
            loadDefaultProject();
        }
    }

    private void getKanbanStatuses(int idProject) {
        // Stored first because the status callback gets only the list, and the board requests need
        // this id.
        tempIdProject = idProject;
        Disposable disposable = dataRepository.getTaskStatuses(idProject).subscribe(this::getBoardInfo, this::processError);
        compositeDisposable.add(disposable);
    }

    /**
     * The parameter shadows the field, which is only replaced in onSuccessLoadBoard once the board
     * arrives. zip waits for both requests and fails if either fails, passing the error to
     * processError.
     */
    private void getBoardInfo(List<TaskStatuses> mColumnStatuses) {
        Disposable disposable;

        // Any preset id other than -1 and -1000 is narrowed to int and passed to the board
        // request; those two values use the request without a preset.
        long presetId = EPApplication.getInstance().getAppPreferences().getLong("preset_id", -1L);
        if (presetId != -1 && presetId != -1000) {
            // The zip packs the task types at index 0 and the board at index 1 of an Object array,
            // which the success lambda unpacks.
            disposable = Observable
                    .zip(dataRepository.getTaskTypes(), dataRepository.getInfoBoard(tempIdProject, getArrayColumnStatuses(mColumnStatuses),
                            (int) EPApplication.getInstance().getAppPreferences().getLong("preset_id", -1L)), (list, board) -> new Object[]{list, board})
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(os -> onSuccessLoadBoard((Board) os[1], (ArrayList<TaskType>) os[0], mColumnStatuses), this::processError);
        } else {
            disposable = Observable
                    .zip(dataRepository.getTaskTypes(), dataRepository.getInfoBoard(tempIdProject, getArrayColumnStatuses(mColumnStatuses)), (list, board) -> new Object[]{list, board})
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(os -> onSuccessLoadBoard((Board) os[1], (ArrayList<TaskType>) os[0], mColumnStatuses), this::processError);
        }

        compositeDisposable.add(disposable);
    }

    /**
     * Copies the status ids in list order, so statuses with ids 4, 9 and 2 give {4, 9, 2}; an
     * empty list gives an empty array.
     */
    private int[] getArrayColumnStatuses(List<TaskStatuses> mColumnStatuses) {
        int[] ints = new int[mColumnStatuses.size()];
        for (int i = 0; i < mColumnStatuses.size(); i++) {
            ints[i] = mColumnStatuses.get(i).getId();
        }
        return ints;
    }

    /**
     * Unreachable-host, timeout and other non-HTTP errors fall back to cached data. An HTTP error
     * means the server answered, so nothing is read from the database. An error with no message
     * is shown with the generic load error text.
     */
    private void processError(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
            onErrorLoadBoard(ErrorUtil.INSTANCE.pairError(0, EPApplication.getInstance().getResources().getString(R.string.no_internet_kanban)));
            // onErrorLoadBoard has already reset isUpdateInfoBoard, so if the cached read also
            // fails, its error is shown in a popup.
            getInfoFromDB();
        } else if (throwable instanceof HttpException) {
            onErrorLoadBoard(ErrorHandler.Companion.getMessage((HttpException) throwable));
        } else {
            onErrorLoadBoard(ErrorUtil.INSTANCE.pairErrorMsg(throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : EPApplication.getInstance().getResources().getString(R.string.error_load)));
            getInfoFromDB();
        }
    }

    /**
     * Reads the task types, the board of tempIdProject and the task statuses from the local
     * database and passes them to onSuccessLoadBoard, just as a server load would. A failure here
     * goes straight to onErrorLoadBoard, not processError, so a database error never starts
     * another database read.
     */
    private void getInfoFromDB() {
        Disposable disposable = Observable
                .zip(dataRepository.getTaskTypesFromDB(), dataRepository.getInfoBoardFromDB(tempIdProject), dataRepository.getTaskStatusesFromDb(),
                        (list, board, list1) -> new Object[]{list, board, list1})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(os -> onSuccessLoadBoard((Board) os[1], (ArrayList<TaskType>) os[0], (List<TaskStatuses>) os[2])
                        , e -> onErrorLoadBoard(ErrorUtil.INSTANCE.pairErrorMsg(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : EPApplication.getInstance().getResources().getString(R.string.error_load))));

        compositeDisposable.add(disposable);
    }

    /**
     * Tries the server first and, on any error, reads the project from the local project DAO. A
     * found project's name is saved so later choiceProject calls skip this lookup; a missing
     * project or an error leaves the toolbar title empty.
     */
    private void loadNameProject(long projectId) {
        Disposable disposable = new DataRepository()
                .getProjectById(projectId)
                .onErrorResumeNext(e -> Single.fromCallable(() -> EPApplication
                        .getInstance().getHelper().getProjectDao().queryForId(projectId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(project -> {
                    if (project != null) {
                        EPApplication.getInstance().getAppPreferences().put("NameLastOpenProjectKanban", project.getName());
                        getViewState().setNameToolbar(project.getName());
                    } else {
                        getViewState().setNameToolbar("");
                    }
                }, e -> getViewState().setNameToolbar(""));

        compositeDisposable.add(disposable);
    }

    /**
     * Takes the first project in the repository's list; an empty list makes firstOrError fail with
     * NoSuchElementException. On success the project is saved as the last opened one, so the next
     * attach takes the saved-id path, and its board is loaded with isUpdateInfoBoard false so that
     * errors show a popup. The loading dialog appears as soon as the request is subscribed.
     */
    private void loadDefaultProject() {
        Disposable disposable = dataRepository.getProjects()
                .flatMapIterable(projects -> projects)
                .firstOrError().toObservable()
                .subscribe(project -> {
                    saveDataInPreference((int) project.getId(), project.getName());
                    SharedPreferencesRepository.Companion.setIdRecentProject(project.getId());
                    getViewState().setNameToolbar(project.getName());
                    isUpdateInfoBoard = false;
                    getKanbanStatuses((int) project.getId());
                }, throwable -> {
                    getViewState().hideLoadingDialog();
                    // No project exists at all, so the board state and the saved name are cleared
                    // and the view is emptied.
                    if (throwable instanceof NoSuchElementException) {
                        getViewState().showErrorPopup(ErrorUtil.INSTANCE.pairErrorMsg(EPApplication.getInstance().getResources().getString(R.string.error_project_not_founded)));

                        mColumnStatuses = null;
                        mBoard = null;

                        getViewState().setNameToolbar("");
                        // Always false here, since mColumnStatuses was just set to null.
                        getViewState().setVisibleMenuSortColumns(mColumnStatuses != null);
                        EPApplication.getInstance().getAppPreferences().put("NameLastOpenProjectKanban", "");
                        getViewState().clearBoard();
                    } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
                        getViewState().showSnackBar(EPApplication.getInstance().getResources().getString(R.string.no_internet_kanban));
                    } else if (throwable instanceof HttpException) {
                        getViewState().showErrorPopup(ErrorHandler.Companion.getMessage((HttpException) throwable));
                    } else {
                        getViewState().showErrorPopup(ErrorUtil.INSTANCE.pairErrorMsg(EPApplication.getInstance().getResources().getString(R.string.error_load)));
                    }
                }, () -> {
                }, disposable1 -> getViewState().showLoadingDialog());

        compositeDisposable.add(disposable);
    }

    /**
     * Sends the card's new column and one neighbour to the server. For idCard 7, prevTaskId 3 and
     * idColumn 12, isNextColumn true sends {"StatusId":12,"PrevTaskId":3} and false sends
     * {"StatusId":12,"NextTaskId":3}; prevTaskId -1 sends StatusId alone.
     */
    void changePositionCard(int idCard, int prevTaskId, boolean isNextColumn, int idColumn) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("StatusId", new Gson().toJsonTree(idColumn));

        if (prevTaskId != -1) {
            if (isNextColumn) {
                jsonObject.add("PrevTaskId", new Gson().toJsonTree(prevTaskId));
            } else {
                jsonObject.add("NextTaskId", new Gson().toJsonTree(prevTaskId));
            }
        }


        // On success the drag ends and the saved project is reloaded as an update; on failure the
        // card goes back to its old position. The loading dialog appears when the request is
        // subscribed.
        Disposable disposable = EPApplication.getInstance().getRestApiWithAuth().putCardPosInColumn(idCard, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    getViewState().endDragCard();
                    getViewState().hideLoadingDialog();
                    isUpdateInfoBoard = true;
                    getKanbanStatuses(EPApplication.getInstance().getAppPreferences().getInt("IdLastOpenProjectKanban", -1));
                }, throwable -> {
                    getViewState().hideLoadingDialog();
                    getViewState().returnCardOnPosition();

                    if (throwable instanceof HttpException) {
                        getViewState().showErrorPopup(ErrorHandler.Companion.getMessage((HttpException) throwable));
                    } else {
                        getViewState().showErrorPopup(ErrorUtil.INSTANCE.pairErrorMsg(EPApplication.getInstance().getResources().getString(R.string.error_kanban)));
                    }
                }, () -> {
                }, disposable1 -> getViewState().showLoadingDialog());

        compositeDisposable.add(disposable);
    }

    /**
     * Keeps the task id for scrolling only when it belongs to the board on screen; mBoard must be
     * non-null when this is called.
     */
    void setParamsNewTask(int idNewTask, int idProject) {
        if (idProject == mBoard.getId() && idNewTask != -1) idNewTaskForScroll = idNewTask;
    }

    void clickCardForOpenTaskDetails(Task task) {
        getViewState().openTaskDetailsActivity(task.getId());
    }

    private void saveDataInPreference(int id, String name) {
        EPApplication.getInstance().getAppPreferences().put("IdLastOpenProjectKanban", id);
        EPApplication.getInstance().getAppPreferences().put("NameLastOpenProjectKanban", name);
    }

    /**
     * The add button shows only when the caller asks for it, the can_create_task preference is
     * true and the board allows task creation. The task types are then loaded and passed with the
     * button, and a failure to load them hides it.
     */
    void setVisibleAddFloatBtn(boolean isVisible) {
        if (mBoard != null) {
            boolean canCreateTask = EPApplication.getInstance().getAppPreferences().getBoolean("can_create_task", false);

            if (isVisible && canCreateTask && mBoard.getCanCreateTasks()) {
                compositeDisposable.add(getTaskTypesForCreate().subscribe(list -> getViewState().setVisibleAddButton(true, list),
                        throwable -> getViewState().setVisibleAddButton(false, null)));
            } else {
                getViewState().setVisibleAddButton(false, null);
            }
        } else {
            getViewState().setVisibleAddButton(false, null);
        }
    }

    private Single<ArrayList<TaskType>> getTaskTypesForCreate() {
        return accountRepository.loadTaskTypes();
    }

    void choiceCreateTasks(TaskType taskType) {
        getViewState().getParamsForNewTask(taskType);
    }

    void click_menu_columns() {
        // Posted sticky so the receiving screen gets the statuses even if it registers after the
        // post; nothing is posted before statuses are loaded.
        if (mColumnStatuses != null)
            bus.postSticky(new MenuEvent.OpenActivitySortColumnsKanban(mColumnStatuses));
    }

    public void hideErrorPopup() {
        getViewState().hideErrorPopup();
    }

    /**
     * A board with the same id as the current one is updated in place through updateDataBoard,
     * while a first or different board is set in full. The board must be non-null, since its name
     * is read for the toolbar. A pending new-task id is turned into column and card positions in
     * the new board, then cleared so the scroll happens only once.
     */
    public void onSuccessLoadBoard(Board board, ArrayList<TaskType> taskTypes, List<TaskStatuses> mColumnStatuses) {
        getViewState().hideLoadingDialog();
        if (mBoard != null && board != null && mBoard.getId() == board.getId()) {
            mBoard = board;
            this.mColumnStatuses = mColumnStatuses;
            getViewState().updateDataBoard(board, taskTypes);
        } else {
            mBoard = board;
            this.mColumnStatuses = mColumnStatuses;

            getViewState().setDataForBoard(board, taskTypes);
        }
        getViewState().setNameToolbar(mBoard.getName());
        getViewState().setVisibleMenuSortColumns(this.mColumnStatuses != null);
        isUpdateInfoBoard = false;
        if (idNewTaskForScroll != -1) {
            int idColumn = PositionUtil.Companion.posColumn(idNewTaskForScroll, mBoard);
            int idCard = PositionUtil.Companion.posCard(idNewTaskForScroll, mBoard);
            getViewState().scrollToPosNewTask(idColumn, idCard);
            idNewTaskForScroll = -1;
        }
    }

    /**
     * The event is removed first so a later registration does not get it again. The new id and
     * name are saved, and choiceProject then reads them, so a non-empty name skips the name
     * lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(KanbanEvent.KanbanChoiseNewProject event) {
        bus.removeStickyEvent(event);

        EPApplication.getInstance().getAppPreferences().put("IdLastOpenProjectKanban", (int) event.getId());
        EPApplication.getInstance().getAppPreferences().put("NameLastOpenProjectKanban", event.getName());
        SharedPreferencesRepository.Companion.setIdRecentProject(event.getId());

        choiceProject();
    }

    public void onErrorLoadBoard(Pair<Integer, String> pairError) {
        getViewState().hideLoadingDialog();
        // 404 drops the board, empties the view and always tells so in one popup; other codes
        // show a snackbar, and a popup too when this was not a reload.
        if (pairError.getFirst() == 404) {
            mBoard = null;
            mColumnStatuses = null;
            getViewState().setVisibleMenuSortColumns(mColumnStatuses != null);

            getViewState().showErrorPopup(pairError);
            getViewState().clearBoard();
        } else {
            getViewState().showSnackBar(pairError.getSecond());
            if (!isUpdateInfoBoard) getViewState().showErrorPopup(pairError);
        }
        // The flag is cleared for the next load.
        isUpdateInfoBoard = false;
    }

    /**
     * clear() cancels every running request, board loads included, not only a card move, and
     * returnCardOnPosition undoes any drag whose request was cancelled.
     */
    void cancelLoadingTask() {
        compositeDisposable.clear();
        getViewState().hideLoadingDialog();
        getViewState().returnCardOnPosition();
    }

    boolean isVisibleSortColumn() {
        return mColumnStatuses != null;
    }

    /**
     * Looks up the current board's project, from the server or else the local DAO, and then opens
     * the add-task screen with the chosen type. With no board, or a board id of -1, the add button
     * is hidden and a no-project message is shown.
     */
    void setParamsForNewTask(JsonObject paramsOfTask, TaskType taskType) {
        if (mBoard != null && mBoard.getId() != -1) {
            Disposable disposable = new DataRepository()
                    .getProjectById(mBoard.getId())
                    .onErrorResumeNext(e -> Single.fromCallable(() -> EPApplication
                            .getInstance().getHelper().getProjectDao().queryForId((long) mBoard.getId())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(project -> getViewState().openAddActivityActivity(project, taskType),
                            e -> getViewState().showSnackBar(EPApplication.getInstance().getResources().getString(R.string.no_project)));

            compositeDisposable.add(disposable);
        } else {
            setVisibleAddFloatBtn(false);
            getViewState().showSnackBar(EPApplication.getInstance().getResources().getString(R.string.no_project));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StopAllSubscribesEvent event) {
        // removeAllStickyEvents clears sticky events of every type on the default bus, not only
        // this one, before all requests are cancelled.
        bus.removeAllStickyEvents();
        cancelLoadingTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mColumnStatuses = null;
        mBoard = null;
        compositeDisposable.clear();
        // unregister needs the bus reference, so it must run before bus is set to null.
        bus.unregister(this);
        bus = null;
    }

    public void onOpenProjectDetailsClick() {
        // Project details open only when a project id has been saved.
        int idProject = EPApplication.getInstance().getAppPreferences().getInt("IdLastOpenProjectKanban", -1);

        if (idProject != -1) {
            getViewState().openProjectDetails(idProject);
        }
    }
}
