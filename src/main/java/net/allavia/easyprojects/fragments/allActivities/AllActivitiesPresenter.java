/*
 * Shows tasks grouped by project. A state machine run by changeActivityState checks the current
 * user on the server, then loads task hierarchies from the network, or from the local database
 * when offline or on failure, and turns them into project rows that end with a Footer row. Every
 * task is also assigned to a numbered chunk of up to CHUNK_CAPACITY ids, and the details for a
 * chunk are fetched later, when the view requests it through a debounced subject. Search filters
 * mainList into its own chunk map. Work on the computation thread and callbacks on the main thread
 * share mainList and the chunk maps. EventBus events start refreshes, list edits and popups.
 */
package net.allavia.easyprojects.fragments.allActivities;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moxy.MvpPresenter;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.data.DataRepository;
import net.allavia.easyprojects.domain.Repository;
import net.allavia.easyprojects.enums.Sorting;
import net.allavia.easyprojects.events.AllActivitiesEvent;
import net.allavia.easyprojects.events.MenuEvent;
import net.allavia.easyprojects.events.StopAllSubscribesEvent;
import net.allavia.easyprojects.model.AllHierarchyTasks;
import net.allavia.easyprojects.model.Chunk;
import net.allavia.easyprojects.model.HierarchyTasks;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.model.TaskParentItem;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.repository.AccountRepository;
import net.allavia.easyprojects.rest.request.ErrorHandler;
import net.allavia.easyprojects.utils.AmplitudeUtils;
import net.allavia.easyprojects.utils.SortingTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class AllActivitiesPresenter extends MvpPresenter<AllTasksView> {
    /**
     * Tasks are numbered across all projects and a new chunk starts every 30 of them, so tasks
     * 0-29 fall in chunk 0 and tasks 30-59 in chunk 1.
     */
    public static final int CHUNK_CAPACITY = 30;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read once when the presenter is built. Both -1 (the default) and -1000 are treated as "no
     * preset", and loadDataFromInternet turns either into null before it calls the repository.
     */
    private Long presetId = EPApplication.getInstance().getAppPreferences().getLong("preset_id", -1L);

    private Repository repository;
    private EventBus bus;
    /**
     * Holds one of the AllActivitiesState constants. chunkNeedLoad ignores chunk requests while
     * this is REFRESH.
     */
    private int activityState;
    /**
     * Set to 1 by the normal and offline states, 2 by search and 3 by refresh. The same value is
     * always pushed to the view.
     */
    private int iconMenuState;
    /**
     * Project rows from the last full load, ending with the Footer row. searchQuery builds its
     * results from this list.
     */
    private List<TaskParentItem> mainList;
    private boolean searchMode;
    private String searchQuery;
    private AccountRepository accountRepository = new AccountRepository();
    /**
     * canCreateTasks is only ever ORed with the stored preference, so once it becomes true it
     * stays true for the life of this presenter.
     */
    private boolean canCreateTasks = false;
    private boolean canCreateProject = false;
    /**
     * Carries chunk ids from addChunkForLoading. onFirstViewAttach creates it before chunkNeedLoad
     * subscribes. A PublishSubject drops any id emitted before a subscriber exists.
     */
    private PublishSubject<Integer> chunkSubject;
    /**
     * Maps chunk id to Chunk for the full list. Each grouping pass clears and rebuilds it.
     */
    private SparseArray<Chunk> chunkMap = new SparseArray<>();
    /**
     * Maps chunk id to Chunk for the current search results. Each search pass clears and rebuilds
     * it.
     */
    private SparseArray<Chunk> searchChunkMap = new SparseArray<>();
    /**
     * Makes searchQuery run again with an unchanged query after the underlying list has been
     * reloaded. It is cleared when the search completes or fails.
     */
    private boolean searchTasksNeedUpdate = false;
    /**
     * Id of a newly created task, passed to the view in setData. It is -1 when there is none, and
     * it is reset once a load outside search mode finishes.
     */
    private int newTaskId = -1;
    /**
     * When true, onResume starts a refresh. loadData clears it at the start of every load.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        FirebaseCrashlytics.getInstance().log("onFirstViewAttach AllActivitiesPresenter");
        bus = EventBus.getDefault();
        bus.register(this);

        repository = new DataRepository();
        mainList = new ArrayList<>();
        chunkSubject = PublishSubject.create();
        searchMode = false;
        // Subscribes the chunk pipeline before the IDLE state starts loading, so that chunk
        // requests for the first list are received.
        chunkNeedLoad();
        changeActivityState(AllActivitiesState.IDLE);
        // presetId is unboxed for these comparisons. Both sentinel values mean no preset, and in
        // that case the all-tasks screen is logged.
        if (presetId != -1000L && presetId != -1) {
            AmplitudeUtils.Companion.logViewScreen();
        } else {
            AmplitudeUtils.Companion.logAllTasksScreen();
        }
    }

    /**
     * Each branch records activityState and sets the loading and refresh widgets. IDLE and REFRESH
     * go on to checkCredential, which ends in loadData. A value outside the five constants changes
     * nothing.
     */
    void changeActivityState(@AllActivitiesState.State int state) {
        switch (state) {
            case AllActivitiesState.IDLE:
                idleState();
                break;
            case AllActivitiesState.NORMAL:
                normalState();
                break;
            case AllActivitiesState.REFRESH:
                refreshState();
                break;
            case AllActivitiesState.OFFLINE:
                offlineState();
                break;
            case AllActivitiesState.SEARCH:
                searchState();
                break;
        }
    }

    /**
     * First load: the full loading view is shown, and pull-to-refresh stays disabled until the
     * normal or offline state turns it back on.
     */
    private void idleState() {
        activityState = AllActivitiesState.IDLE;
        getViewState().showHideLoadingView(true);
        getViewState().showRefreshing(false);
        getViewState().canRefreshing(false);
        checkCredential();
    }

    /**
     * Reached after a load finishes. It turns pull-to-refresh back on and re-checks the create
     * button.
     */
    private void normalState() {
        activityState = AllActivitiesState.NORMAL;
        changeIconMenuState(1);
        getViewState().showHideLoadingView(false);
        getViewState().showRefreshing(false);
        getViewState().canRefreshing(true);
        checkFAb();
    }

    /**
     * Same as idle, except that it also sets menu icon state 3. While activityState is REFRESH,
     * chunk requests are ignored.
     */
    private void refreshState() {
        activityState = AllActivitiesState.REFRESH;
        changeIconMenuState(3);
        getViewState().showHideLoadingView(true);
        getViewState().showRefreshing(false);
        getViewState().canRefreshing(false);
        checkCredential();
    }

    /**
     * Does not call checkFAb, so the create button keeps whatever it last showed.
     */
    private void offlineState() {
        activityState = AllActivitiesState.OFFLINE;
        changeIconMenuState(1);
        getViewState().showHideLoadingView(false);
        getViewState().showRefreshing(false);
        getViewState().canRefreshing(true);
    }

    /**
     * Reads the permission flags from preferences first. If tasks may be created, it loads the
     * task types, makes the last one the default new type, and shows the FAB with the list.
     * Otherwise it shows the FAB with null types. A failed type load is only printed, and the FAB
     * is not updated.
     */
    void checkFAb() {
        getCanRightsUser();
        if (canCreateTasks) {
            compositeDisposable.add(getTaskTypesForCreate()
                    .subscribe(taskTypes -> {
                        if (!taskTypes.isEmpty()) {
                            getViewState().setDefaultNewActivityType(taskTypes.get(taskTypes.size() - 1));
                        }
                        getViewState().showHideFab(canCreateTasks, canCreateProject, taskTypes);
                    }, Throwable::printStackTrace));
        } else {
            getViewState().showHideFab(canCreateTasks, canCreateProject, null);
        }
    }

    private Single<ArrayList<TaskType>> getTaskTypesForCreate() {
        return accountRepository.loadTaskTypes();
    }

    /**
     * Leaves the loading view alone; searchQuery shows and hides it through its own subscribe and
     * complete callbacks.
     */
    private void searchState() {
        activityState = AllActivitiesState.SEARCH;
        changeIconMenuState(2);
        getViewState().showRefreshing(false);
        searchMode = true;
    }

    /**
     * Maps a failure to user text. Unknown host and socket timeout give no_internet. An
     * HttpException gives the second element of ErrorHandler's pair, or something_wrong when that
     * is null or empty. Any other error gives something_wrong.
     */
    private String handleShowError(Throwable e) {
        String errorText = "";
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            errorText = EPApplication.getInstance().getString(R.string.no_internet);
        } else if (e instanceof HttpException) {
            errorText = ErrorHandler.Companion.getMessage((HttpException) e).getSecond();
            if (errorText == null || errorText.isEmpty()) {
                errorText = EPApplication.getInstance().getString(R.string.something_wrong);
            }
        } else {
            errorText = EPApplication.getInstance().getString(R.string.something_wrong);
        }

        return errorText;
    }

    /**
     * The success callback only refreshes rights; the data load starts from the completion
     * callback. On a non-HTTP error, rights are refreshed and the data is loaded anyway. On an
     * HttpException neither loadData nor any state change runs, so the loading view shown by idle
     * or refresh stays up.
     */
    private void checkCredential() {
        compositeDisposable.add(repository.getCurrentUserFromServer()
                .subscribe(currentUser -> {
                    getCanRightsUser();
                }, throwable -> {
                    throwable.printStackTrace();
                    if (!(throwable instanceof HttpException)) {
                        getCanRightsUser();
                        loadData();
                    }
                }, () -> {
                    loadData();
                })
        );
    }

    /**
     * Both flags come from app preferences. canCreateProject is overwritten on every call, while
     * canCreateTasks can only become true.
     */
    private void getCanRightsUser() {
        canCreateProject = EPApplication.getInstance().getAppPreferences().getBoolean("can_create_project", false);
        canCreateTasks = canCreateTasks || EPApplication.getInstance().getAppPreferences().getBoolean("can_create_task", false);
    }

    /**
     * The stored sort_by value is used as an index into Sorting.values(), so it must be a valid
     * ordinal. The matching server name is passed to the network load. With no connection, a
     * snackbar is shown and the local database is read instead.
     */
    private void loadData() {
        setNeedUpdate(false);
        int sortBy = EPApplication.getInstance().getAppPreferences().getInt("sort_by", Sorting.END_DATA_UP.getKey());
        String sortType = Sorting.values()[sortBy].getServerName();
        if (EPApplication.isNetworkStateConnection()) {
            loadDataFromInternet(sortType);
        } else {
            getViewState().showSnackBar(EPApplication.getInstance().getString(R.string.no_internet));
            loadDataFromDb();
        }
    }

    private void loadDataFromInternet(String sortBy) {

        // The field itself is set to null, so later loads pass null straight through.
        if (presetId != null && (presetId == -1000L || presetId == -1L)) {
            presetId = null;
        }
        compositeDisposable.add(repository.getAllHierarchyTasks(sortBy, presetId)
                .map(hierarchyTasks -> {
                    // Grouping rewrites chunkMap. The lock on this presenter keeps it from
                    // overlapping chunk dispatch and search, which take the same lock.
                    synchronized (this) {
                        return getGroupByProjectListFromInternet(hierarchyTasks);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskParentItems -> {
                    // The list is cleared and refilled in place here, whereas loadDataFromDb
                    // replaces the reference.
                    mainList.clear();
                    mainList.addAll(taskParentItems);
                    if (!searchMode) {
                        getViewState().setData(mainList, false, newTaskId, getGroup(), false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    getViewState().showSnackBar(handleShowError(throwable));
                    loadDataFromDb();
                }, () -> {
                    if (searchMode) {
                        changeActivityState(AllActivitiesState.SEARCH);
                        searchTasksNeedUpdate = true;
                        searchQuery(searchQuery);
                    } else {
                        newTaskId = -1;
                        changeActivityState(AllActivitiesState.NORMAL);
                    }
                }));
    }

    /**
     * Projects are walked in server order, and those with no tasks are skipped. Each task gets the
     * current chunk id, loading=false and its project name, and its id is added to that chunk's id
     * list. For example, projects with 25 and 10 tasks give chunk 0 with 30 ids (25 plus the first
     * 5) and chunk 1 with 5. New chunks start at status 1. A Footer row with project id -1 is
     * always appended, even when the input is empty.
     */
    private List<TaskParentItem> getGroupByProjectListFromInternet(List<HierarchyTasks> allHierarchyTasks) {
        List<TaskParentItem> listAllHierarchyTasks = new ArrayList<>();
        int countTask = 0;
        int currentChunkId = 0;
        chunkMap.clear();
        for (HierarchyTasks allHierarchyTask : allHierarchyTasks) {
            if (!allHierarchyTask.getTasks().isEmpty()) {
                for (Task task : allHierarchyTask.getTasks()) {
                    if (countTask == 0) {
                        chunkMap.put(currentChunkId, new Chunk(currentChunkId, 1L, new ArrayList<>()));
                    } else if (countTask % CHUNK_CAPACITY == 0) {
                        ++currentChunkId;
                        chunkMap.put(currentChunkId, new Chunk(currentChunkId, 1L, new ArrayList<>()));
                    }
                    task.setChunkId(currentChunkId);
                    task.setLoading(false);
                    task.setProjectName(allHierarchyTask.getProjectName());
                    // The contains check stops an id that repeats within one chunk from being
                    // listed twice, but the repeat still counts toward the 30.
                    if (chunkMap.get(currentChunkId, null) != null && !chunkMap.get(currentChunkId).getTaskIds().contains((long) task.getId())) {
                        chunkMap.get(currentChunkId).getTaskIds().add((long) task.getId());
                    }
                    ++countTask;
                }

                TaskParentItem parItem = new TaskParentItem(allHierarchyTask.getProjectName(), allHierarchyTask.getProjectId(), allHierarchyTask.getTasks());
                parItem.setOpen(true);

                listAllHierarchyTasks.add(parItem);
            }
        }
        listAllHierarchyTasks.add(new TaskParentItem("Footer", -1L, new ArrayList<>()));
        return listAllHierarchyTasks;
    }

    /**
     * Offline path: the list is built from stored hierarchy rows on a computation thread.
     * Afterwards the state is SEARCH while searching, and otherwise NORMAL or OFFLINE depending on
     * connectivity at that moment.
     */
    private void loadDataFromDb() {
        compositeDisposable.add(Observable.fromCallable(() -> {
                    synchronized (this) {
                        return getGroupByProjectListFromDB(EPApplication.getInstance().getHelper().getAllHierarchyTasksDao().queryForAll());
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskParentItems -> {
                    mainList.clear();
                    // The old list is cleared before the reference is replaced, so anything still
                    // holding the old list sees it empty.
                    mainList = taskParentItems;
                    if (!searchMode) {
                        getViewState().setData(mainList, true, newTaskId, getGroup(), false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    newTaskId = -1;
                    getViewState().showSnackBar(handleShowError(throwable));
                    if (searchMode) {
                        changeActivityState(AllActivitiesState.SEARCH);
                        getViewState().showHideLoadingView(false);
                    } else if (EPApplication.isNetworkStateConnection()) {
                        changeActivityState(AllActivitiesState.NORMAL);
                    } else {
                        changeActivityState(AllActivitiesState.OFFLINE);
                    }
                }, () -> {
                    if (searchMode) {
                        changeActivityState(AllActivitiesState.SEARCH);
                        searchTasksNeedUpdate = true;
                        searchQuery(searchQuery);
                    } else {
                        newTaskId = -1;
                        if (EPApplication.isNetworkStateConnection()) {
                            changeActivityState(AllActivitiesState.NORMAL);
                        } else {
                            changeActivityState(AllActivitiesState.OFFLINE);
                        }
                    }
                }));
    }

    /**
     * Each stored row holds its task ids as a comma-separated string. Tasks are built carrying
     * only the id, chunk id and project name; their details are filled in later by chunk loads.
     * Chunks are assigned in stored order before each project's tasks are sorted. A piece that is
     * not a number makes Integer.parseInt throw, and the whole load then ends in loadDataFromDb's
     * error callback. Rows with an empty task string are skipped.
     */
    private List<TaskParentItem> getGroupByProjectListFromDB(List<AllHierarchyTasks> allHierarchyTasks) {
        int countTask = 0;
        int currentChunkId = 0;
        List<TaskParentItem> listAllHierarchyTasks = new ArrayList<>();
        chunkMap.clear();
        for (AllHierarchyTasks allHierarchyTask : allHierarchyTasks) {
            ArrayList<Task> listTasks = new ArrayList<>();
            if (!TextUtils.isEmpty(allHierarchyTask.getTasks())) {
                for (String taskId : allHierarchyTask.getTasks().split(",")) {
                    if (countTask == 0) {
                        chunkMap.put(currentChunkId, new Chunk(currentChunkId, 1L, new ArrayList<>()));
                    } else if (countTask % CHUNK_CAPACITY == 0) {
                        ++currentChunkId;
                        chunkMap.put(currentChunkId, new Chunk(currentChunkId, 1L, new ArrayList<>()));
                    }
                    Task task = new Task();
                    task.setId(Integer.parseInt(taskId));
                    task.setChunkId(currentChunkId);
                    task.setLoading(false);
                    task.setProjectName(allHierarchyTask.getProjectName());
                    if (chunkMap.get(currentChunkId, null) != null && !chunkMap.get(currentChunkId).getTaskIds().contains((long) task.getId())) {
                        chunkMap.get(currentChunkId).getTaskIds().add((long) task.getId());
                    }
                    listTasks.add(task);
                    ++countTask;
                }
                sorting(listTasks);

                TaskParentItem parItem = new TaskParentItem(allHierarchyTask.getProjectName(), allHierarchyTask.getProjectId(), listTasks);
                parItem.setOpen(true);

                listAllHierarchyTasks.add(parItem);
            }
        }
        listAllHierarchyTasks.add(new TaskParentItem("Footer", -1L, new ArrayList<>()));

        return listAllHierarchyTasks;
    }

    /**
     * Called by the view with a chunk id. Because chunkNeedLoad debounces by 150 ms, only the last
     * id in a burst of close requests is handled.
     */
    void addChunkForLoading(int chunkId) {
        chunkSubject.onNext(chunkId);

    }

    // Chunk status: 1 - not loaded, 2 - loaded from server, 3 - loading, 4 - loaded from local database
    private void chunkNeedLoad() {
        // Works from searchChunkMap or chunkMap, depending on searchMode when the id arrives, and
        // ignores ids with no chunk. Online, a chunk at status 1 or 4 is loaded from the server,
        // so chunks that came from the database get refreshed. Offline, only status 1 is loaded.
        // Status 2 and 3 are never reloaded here.
        compositeDisposable.add(chunkSubject.
                debounce(150, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(integer -> {
                    synchronized (this) {
                    if (activityState != AllActivitiesState.REFRESH) {
                        SparseArray<Chunk> sparseArray;
                        if (searchMode) {
                            sparseArray = searchChunkMap;
                        } else {
                            sparseArray = chunkMap;
                        }

                        if (sparseArray.get(integer, null) != null) {
                            Chunk chunk = sparseArray.get(integer);
                            if (EPApplication.isNetworkStateConnection()) {
                                if (chunk.getStatus() == 1L || chunk.getStatus() == 4L) {
                                    loadTaskInChunkFromInternet(chunk, TextUtils.join(",", chunk.getTaskIds()));
                                }
                            } else {
                                if (chunk.getStatus() == 1L) {
                                    loadTaskInChunkFromDB(chunk, chunk.getTaskIds());
                                }
                            }
                        }
                    }
                    }
                }));
    }

    /**
     * An empty id string marks the chunk loaded (2) without a request. Otherwise the chunk goes to
     * 3 when subscribed and 2 on completion, and each task list emitted is sent to the view with
     * the chunk id. On error a snackbar is shown and the chunk falls back to the database.
     */
    private void loadTaskInChunkFromInternet(Chunk chunk, String taskIds) {
        if (TextUtils.isEmpty(taskIds)) {
            chunk.setStatus(2L);
        } else {
            compositeDisposable.add(repository.getTasksInChunk(taskIds)
                    .subscribe(tasksList -> {
                        getViewState().updateChunkTasks(tasksList, chunk.getId());
                    }, throwable -> {
                        throwable.printStackTrace();
                        getViewState().showSnackBar(handleShowError(throwable));
                        loadTaskInChunkFromDB(chunk, chunk.getTaskIds());
                    }, () -> {
                        chunk.setStatus(2L);
                    }, d -> {
                        chunk.setStatus(3L);
                    })
            );
        }
    }

    /**
     * Status is 3 while subscribed and 4 on both completion and error. So online the chunk is
     * fetched again the next time it is requested, while offline it is never requested again,
     * since offline loads only take status 1.
     */
    private void loadTaskInChunkFromDB(Chunk chunk, ArrayList<Long> taskIds) {
        compositeDisposable.add(repository.getTasksInChunkFromDB(taskIds)
                .subscribe(tasks -> {
                    getViewState().updateChunkTasks(tasks, chunk.getId());
                }, throwable -> {
                    throwable.printStackTrace();
                    chunk.setStatus(4L);
                }, () -> {
                    chunk.setStatus(4L);
                }, d -> {
                    chunk.setStatus(3L);
                }));
    }

    /**
     * Sorts the list in place and returns the same list. It uses ascending date when preferences
     * are unavailable; a sort_by key matching none of the four branches leaves the order
     * unchanged.
     */
    private List<Task> sorting(List<Task> tasksList) {
        if (EPApplication.getInstance().getAppPreferences() == null) {
            Collections.sort(tasksList, new SortingTask.DateAscend());
        } else {
            int sortBy = EPApplication.getInstance().getAppPreferences().getInt("sort_by", Sorting.END_DATA_UP.getKey());
            if (Sorting.END_DATA_UP.getKey() == sortBy) {
                Collections.sort(tasksList, new SortingTask.DateAscend());
            } else if (Sorting.END_DATA_DOWN.getKey() == sortBy) {
                Collections.sort(tasksList, new SortingTask.DateDescend());
            } else if (Sorting.A_Z.getKey() == sortBy) {
                Collections.sort(tasksList, new SortingTask.NameAscend());
            } else if (Sorting.Z_A.getKey() == sortBy) {
                Collections.sort(tasksList, new SortingTask.NameDescend());
            }
        }
        return tasksList;
    }

    private void changeIconMenuState(int state) {
        iconMenuState = state;
        getViewState().changeIconMenuState(state);
    }

    /**
     * A null query only hides the loading view. The search runs only when the query differs from
     * the last one or searchTasksNeedUpdate is set. A task matches when the query is contained in
     * its lowercased, trimmed name, its project name, or its project object's name.
     */
    public void searchQuery(String query) {
        if (query == null) {
            getViewState().showHideLoadingView(false);
            return;
        }
        if (!query.equals(searchQuery) || searchTasksNeedUpdate) {
            searchQuery = query;
            AmplitudeUtils.Companion.logSearchUsing("view", searchQuery);
            compositeDisposable.add(Observable.fromCallable(() -> {
                int countTask = 0;
                int currentChunkId = 0;
                List<TaskParentItem> listAllHierarchyTasks = new ArrayList<>();
                // searchChunkMap is rebuilt under the same lock used by grouping and chunk
                // dispatch.
                synchronized (this) {
                searchChunkMap.clear();
                // mainList's own Footer row has no children, so it is never added; a new Footer is
                // appended after the loop instead.
                for (int i = 0; i < mainList.size(); i++) {
                    TaskParentItem project = mainList.get(i);
                    TaskParentItem parItem = new TaskParentItem(project.getProjectName(), project.getProjectId(), new ArrayList<>());
                    for (Task task : project.getChildItemList()) {
                        if ((!TextUtils.isEmpty(task.getName()) && task.getName().toLowerCase().trim().contains(searchQuery))
                                || (!TextUtils.isEmpty(task.getProjectName()) && task.getProjectName().toLowerCase().trim().contains(searchQuery))
                                || (task.getProject() != null && task.getProject().getName().toLowerCase().trim().contains(searchQuery))) {
                            if (countTask == 0) {
                                searchChunkMap.put(currentChunkId, new Chunk(currentChunkId, 1L, new ArrayList<>()));
                            } else if (countTask % CHUNK_CAPACITY == 0) {
                                ++currentChunkId;
                                searchChunkMap.put(currentChunkId, new Chunk(currentChunkId, 1L, new ArrayList<>()));
                            }
                            // Clones each task so that search chunk ids do not overwrite the chunk
                            // ids on mainList's tasks.
                            Task searchTask = (Task) task.clone();
                            searchTask.setChunkId(currentChunkId);
                            searchTask.setLoading(task.isLoading());
                            // A task marked as loading is kept in the results but left out of the
                            // chunk's id list.
                            if (searchChunkMap.get(currentChunkId, null) != null && !searchTask.isLoading() && !searchChunkMap.get(currentChunkId).getTaskIds().contains((long) searchTask.getId())) {
                                searchChunkMap.get(currentChunkId).getTaskIds().add((long) searchTask.getId());
                            }
                            ++countTask;
                            parItem.getChildItemList().add(searchTask);
                        }
                    }
                    if (parItem.getChildItemList().size() > 0) {
                        listAllHierarchyTasks.add(parItem);
                    }
                }
                }
                listAllHierarchyTasks.add(new TaskParentItem("Footer", -1L, new ArrayList<>()));
                return listAllHierarchyTasks;
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(taskParentItems -> {
                        // Only projects with matches are added before the Footer, so when nothing
                        // matches the list is just [Footer], index 0 has no children, and the
                        // no-result view is shown.
                        if (taskParentItems.get(0).getChildItemList().isEmpty()) {
                            getViewState().showHideNoResult(true);
                        } else {
                            getViewState().setData(taskParentItems, true, newTaskId, getGroup(), searchTasksNeedUpdate);
                            getViewState().showHideNoResult(false);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        searchTasksNeedUpdate = false;
                        getViewState().showHideNoResult(true);
                        getViewState().showSnackBar(handleShowError(throwable));
                    }, () -> {
                        getViewState().showHideLoadingView(false);
                        searchTasksNeedUpdate = false;
                    }, d -> {
                        getViewState().showHideLoadingView(true);
                    }));
        }
    }

    /**
     * Clears the query and the search flag, and goes to NORMAL, which also re-checks the FAB. It
     * then shows mainList again, with the last argument true only when a new task id is pending.
     */
    void stopSearch() {
        getViewState().clearList();
        getViewState().showHideNoResult(false);
        searchQuery = null;
        searchMode = false;
        changeActivityState(AllActivitiesState.NORMAL);
        getViewState().setData(mainList, true, newTaskId, getGroup(), newTaskId == -1 ? false : true);
    }

    /*===== Event Bus ===*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllActivitiesEvent.UpdateTaskInList event) {
        // The list is only edited in search mode; otherwise the event is ignored. The first task
        // whose project id and task id match is removed or replaced, and the labelled break ends
        // both loops. The event task's project must be non-null, because it is dereferenced here.
        if (searchMode) {
            mainLoop:
            for (TaskParentItem item : mainList) {
                if (item.getProjectId() == event.getTask().getProject().getId()) {
                    for (int i = 0; i < item.getChildItemList().size(); i++) {
                        Task task = item.getChildItemList().get(i);

                        if (task.getId() == event.getTask().getId()) {
                            if (event.isDelete()) {
                                item.getChildItemList().remove(i);
                            } else {
                                item.getChildItemList().set(i, event.getTask());
                            }
                            break mainLoop;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AllActivitiesEvent.UI.NewTaskWasCreate event) {
        // The sticky event is removed so that it is not delivered again on the next registration.
        // The refresh then reloads the list with newTaskId set.
        bus.removeStickyEvent(event);
        newTaskId = event.getTaskId();
        changeActivityState(AllActivitiesState.REFRESH);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllActivitiesEvent.UI.Refresh event) {
        changeActivityState(AllActivitiesState.REFRESH);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllActivitiesEvent.SmoothToPosition event) {
        getViewState().smoothToPosition(event.getPosition());
    }

    //Popup
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AllActivitiesEvent.UI.ShowErrorPopup event) {
        // Removed for the same reason, so the popup shows only once.
        bus.removeStickyEvent(event);
        getViewState().showErrorPopup(event.getErrorPair());
    }

    /**
     * A value of -1 is ignored; the Long is unboxed for that comparison and converted to an int
     * through its string form.
     */
    public void scrollToNewTaskById(Long taskId) {
        if (taskId != -1) {
            newTaskId = Integer.valueOf(taskId.toString());
            changeActivityState(AllActivitiesState.REFRESH);
        }
    }


    /* ===== Getters and Setters ===== */


    public int getGroup() {
        // Grouping mode is stored in app preferences and defaults to 0.
        return EPApplication.getInstance().getAppPreferences().getInt("group", 0);
    }

    public void setGroup(int group) {
        EPApplication.getInstance().getAppPreferences().put("group", group);
    }

    void setSoftInputModeActivity() {
        bus.postSticky(new MenuEvent.SetSoftInputMode());
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void hideErrorPopup() {
        getViewState().hideErrorPopup();
    }

    int getIconMenuState() {
        return iconMenuState;
    }

    int getActivityState() {
        return activityState;
    }

    void setIconMenuState(int iconMenuState) {
        this.iconMenuState = iconMenuState;
    }

    /**
     * Clears the subscriptions but keeps the container, so it can still take new ones.
     */
    private void unsubscribeSearchSbs() {
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StopAllSubscribesEvent event) {
        // Removes every sticky event on the default bus, not only the ones this presenter
        // subscribes to. It then clears all subscriptions and starts a new container.
        bus.removeAllStickyEvents();
        compositeDisposable.clear();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Clears the subscriptions, unregisters from the bus, and drops the list, bus and
        // repository references.
        super.onDestroy();
        compositeDisposable.clear();
        unsubscribeSearchSbs();
        mainList.clear();
        mainList = null;
        bus.unregister(this);
        bus = null;
        repository = null;
        compositeDisposable.clear();
    }

    public void setNeedUpdate(Boolean needs) {
        isNeedRefresh = needs;
    }

    /**
     * Reloads only if setNeedUpdate(true) was called after the last loadData.
     */
    public void onResume() {
        if (isNeedRefresh) {
            changeActivityState(AllActivitiesState.REFRESH);
        }
    }
}
