/*
 * Keeps the sectioned list of the user's active tasks in step with the repository, and handles
 * search, sorting and task status and done-state changes. loadInfoActiveTasks pulls tasks,
 * priorities and schedule, and every list change goes through sortingTasks, which turns the raw
 * task list into sections for the adapter. The raw list _tasksMyActiveTasks is either the full
 * active list or the current search result. The screen must set a sorting through setTypeSorting
 * before any load finishes, because sortingTasks reads the current sorting with a non-null
 * assertion.
 */
package net.allavia.easyprojects.ui.myAssignments.pageActiveTasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import net.allavia.easyprojects.app.EPApplication
import retrofit2.HttpException

import kotlin.Pair

import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.repository.MyAssignmentsRepository
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.repository.utilTasks.SortActiveTasksEnum
import net.allavia.easyprojects.repository.utilTasks.SortTaskCompare
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface
import net.allavia.easyprojects.utils.AmplitudeUtils

class MyActiveAssignmentsPageViewModel : BaseViewModel() {

    /**
     * Id of a newly created task to scroll to after the next sort; -1 means none is pending.
     */
    private var taskIdNew: Long = -1

    /**
     * Increased on every new search query; results of an older query are ignored.
     */
    private var searchGeneration = 0

    private var taskRepository: ActivityRepository = ActivityRepository()
    private var myAssignmentsRepository: MyAssignmentsRepository = MyAssignmentsRepository()

    private var _tasksMyActiveTasks: List<Task> = emptyList()
    /**
     * Read once when the view model is built, so a later change to the preference has no effect
     * here until a new instance is created.
     */
    private var isVisibleUnfinished = SharedPreferencesRepository.getIsVisibleUnfinished()

    private val _listTaskPriority = MutableLiveData<List<TaskPriority>>()
    private val _tempTaskForUpdate = MutableLiveData<Task>()
    private var _currentSorting = MutableLiveData<SortActiveTasksEnum>()
    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    private val _updateCompletedTasks = MutableLiveData<Boolean>()
    /**
     * Mixed list of section headers and Task items; scrollToPosByIdTask searches it for Task
     * entries.
     */
    private val _tasksMyActiveTasksWithSections = MutableLiveData<List<SectionNameInterface>>()
    private val _taskStatuses = SingleLiveEvent<List<Status>>()
    private val _errorUpdateTask = MutableLiveData<Pair<String, String>>()
    private val _positionNewTaskForScroll = MutableLiveData<Int>()
    /**
     * Internal rather than private so the mutable event is reachable inside the module.
     */
    internal val _taskNewStateDone = SingleLiveEvent<Task>()
    private val _querySearch = MutableLiveData<String>()
    private val _schedule = MutableLiveData<Schedule?>()

    val tempTaskForUpdate: LiveData<Task> = _tempTaskForUpdate
    val currentSorting: LiveData<SortActiveTasksEnum?> = _currentSorting
    val swipeRefreshVisible: LiveData<Boolean> = _swipeRefreshVisible
    val updateCompletedTasks: LiveData<Boolean> = _updateCompletedTasks
    val tasksMyActiveTasksWithSections: LiveData<List<SectionNameInterface>> =
        _tasksMyActiveTasksWithSections
    val taskStatuses: LiveData<List<Status>> = _taskStatuses
    val errorUpdateTask: LiveData<Pair<String, String>> = _errorUpdateTask
    val positionNewTaskForScroll: LiveData<Int?> = _positionNewTaskForScroll
    val taskNewStateDone: LiveData<Task> = _taskNewStateDone
    val querySearch: LiveData<String> = _querySearch
    val schedule: LiveData<Schedule?> = _schedule


    override fun onResume() {
        loadInfoActiveTasks()
    }

    /**
     * The refresh indicator is hidden at once, and progress is then shown through setLoading
     * instead.
     */
    fun onSwipeRefresh() {
        _swipeRefreshVisible.value = false
        loadInfoActiveTasks()
    }

    private fun loadInfoActiveTasks() {
        setLoading(true)
        // Clearing disposes every pending subscription in the view model, including searches and
        // status changes, so only this reload's results arrive.
        compositeDisposable.clear()
        compositeDisposable.add(
            myAssignmentsRepository.loadActiveTasksInfo()
                .subscribe({ info ->
                    if (_schedule.value != info.schedule) {
                        // Each field is assigned only when it differs, so observers are not woken
                        // by identical data on repeated emissions.
                        _schedule.value = info.schedule
                    }

                    if (_listTaskPriority.value != info.listPriorities) {
                        _listTaskPriority.value = info.listPriorities
                    }

                    if (_tasksMyActiveTasks != info.listTasks) {
                        _tasksMyActiveTasks = info.listTasks
                        // With an active query, the query is blanked and then searched again, so
                        // the change check in searchTasks passes and the search reruns against the
                        // fresh data.
                        if (!_querySearch.value.isNullOrEmpty()) {
                            val qs = _querySearch.value
                            _querySearch.value = ""
                            searchTasks(qs)
                        } else {
                            sortingTasks()
                        }
                    }

                    // Loading stays visible while emissions come from the database and ends at the
                    // first emission with isFromDB false.
                    if (!info.isFromDB) {
                        setLoading(false)
                    }
                }, {
                    handleError(it)
                    setLoading(false)
                })
        )

    }

    /**
     * The default sort throws if no sorting has been set yet. isCanManagerLoading lets callers
     * that did not already start the loader show and hide it around the sort.
     */
    private fun sortingTasks(
        sort: SortActiveTasksEnum = _currentSorting.value!!,
        isCanManagerLoading: Boolean = false
    ) {
        if (isCanManagerLoading) {
            setLoading(true)
        }
        synchronized(_tasksMyActiveTasks) {
            compositeDisposable.add(
                myAssignmentsRepository.sortActiveTasks(
                    sort,
                    _tasksMyActiveTasks,
                    _listTaskPriority.value ?: ArrayList(),
                    isVisibleUnfinished
                )
                    .subscribe({ sections ->
                        _tasksMyActiveTasksWithSections.value = sections

                        // _currentSorting is written only after a successful sort, so a failed
                        // sort leaves the previous choice visible.
                        if (sort != _currentSorting.value) {
                            _currentSorting.value = sort
                        }

                        // Runs after the sections are published, because the scroll position is an
                        // index into that new list.
                        scrollToPosByIdTask()

                        if (isCanManagerLoading) {
                            setLoading(false)
                        }
                    }, {
                        handleError(it)
                        if (isCanManagerLoading) {
                            setLoading(false)
                        }
                    })
            )
        }
    }

    /**
     * Works on the task stored by loadStatuses, so that call must come first. Picking the status
     * the task already has does nothing.
     */
    fun changeTaskStatus(statusId: Int) {
        if (!EPApplication.isNetworkStateConnection()) {
            return
        }
        val task = _tempTaskForUpdate.value
        if (statusId != _tempTaskForUpdate.value?.status!!.id) {
            setLoading(true)
            compositeDisposable.add(
                myAssignmentsRepository.changeTaskStatus(
                    task!!.id.toLong(), statusId, task.hasUnfinishedMasterTasks
                )
                    .subscribe({
                        // A full reload follows a successful change, so the list reflects the
                        // server instead of patching a single item.
                        loadInfoActiveTasks()
                        // A switch into a completed status flags the completed-tasks list for
                        // refresh.
                        if (it?.status?.isCompleted == true) {
                            setCompletedTasks(true)
                        }
                        setLoading(false)
                    }, {
                        handleError(it)
                        setLoading(false)
                    })
            )

        }

    }

    fun setCompletedTasks(isUpdate: Boolean) {
        _updateCompletedTasks.value = isUpdate
    }

    fun loadStatuses(task: Task) {
        // Tasks that cannot be edited get no status list and do not become the task for update.
        if (task.isCanEdit) {
            _tempTaskForUpdate.value = task
            setLoading(true)
            compositeDisposable.add(
                myAssignmentsRepository.loadTaskStatuses(task.id.toLong())
                    .subscribe({
                        _taskStatuses.value = it
                        setLoading(false)
                    }, {
                        handleError(it)
                        setLoading(false)
                    })
            )
        }
    }

    fun changeSortingTasks(sortId: Int) {
        val sortingValue = SortTaskCompare.findSortActiveTasksById(sortId)
        sortingTasks(sortingValue, true)
        AmplitudeUtils.logMyAssignmentsSortingChanged(sortId)
    }

    /**
     * Sends the inverted done flag. Nothing happens without a network connection.
     */
    fun changeTaskDoneState(task: Task) {
        if (!EPApplication.isNetworkStateConnection()) {
            return
        }
        _tempTaskForUpdate.value = task
        compositeDisposable.add(
            myAssignmentsRepository.changeTaskDoneState(task.id, !task.isDoneForCurrentUser)
                .subscribe({ t ->
                    if (task.isDoneForCurrentUser == t.isDoneForCurrentUser) {
                        // The returned task is published only when its done flag still equals the
                        // value before the request.
                        this._taskNewStateDone.value = t
                    }
                }, {
                    // An HTTP error triggers a reload so the list drops any state that differs
                    // from the server.
                    if (it is HttpException) loadInfoActiveTasks()
                    handleError(it)
                })
        )
    }

    /**
     * Edits a copy and then swaps the reference. An unknown id removes nothing but still re-sorts
     * the list.
     */
    fun removeFromList(taskId: Int) {
        synchronized(_tasksMyActiveTasks) {
            val tempTasks = _tasksMyActiveTasks.toMutableList()
            val index = tempTasks.indexOfFirst { task -> task.id == taskId }
            if (index != -1) {
                tempTasks.removeAt(index)
            }
            _tasksMyActiveTasks = tempTasks
            sortingTasks(isCanManagerLoading = true)
        }
    }

    fun searchTasks(searchQuery: String?) {
        if (_querySearch.value != searchQuery) {
            _querySearch.value = searchQuery
            // Results of any search still in flight are ignored so a slower earlier query cannot
            // replace the results of this one.
            searchGeneration++
            val generation = searchGeneration
            // A null or empty query restores the repository's cached active list without a network
            // search.
            if (searchQuery.isNullOrEmpty()) {
                _tasksMyActiveTasks = myAssignmentsRepository.tasksActiveCache
                sortingTasks(isCanManagerLoading = true)
            } else {
                compositeDisposable.add(
                    myAssignmentsRepository.searchActiveTasks(searchQuery ?: "")
                        .subscribe({
                            // For example, query "a" gets generation 1 and query "ab" generation
                            // 2; if the results for "a" arrive last, 1 differs from 2 and they are
                            // dropped.
                            if (generation == searchGeneration) {
                                _tasksMyActiveTasks = it
                                sortingTasks(isCanManagerLoading = true)
                            }
                        }, {
                            handleError(it)
                        })
                )
            }
        }

    }

    /**
     * Sets the sorting without re-sorting. The next load or sort uses it.
     */
    fun setTypeSorting(sortId: Int){
        _currentSorting.value = SortTaskCompare.findSortActiveTasksById(sortId)
    }

    fun setIdNewTask(id: Long) {
        taskIdNew = id
    }

    /**
     * The pending id is cleared whether or not it was found, so only the first sort after
     * setIdNewTask can scroll. For sections [header, task 5, task 7] and id 7, the position is 2.
     */
    private fun scrollToPosByIdTask() {
        if (taskIdNew != (-1).toLong()) {
            val findSectionName =
                _tasksMyActiveTasksWithSections.value?.find { it is Task && taskIdNew.toInt() == it.id }
            if (findSectionName != null) {
                _positionNewTaskForScroll.value =
                    _tasksMyActiveTasksWithSections.value?.indexOf(findSectionName) ?: -1
            }
            taskIdNew = -1
        }
    }

    /**
     * Checks the repository cache, not the list on screen, so a search with no matches still
     * counts as non-empty.
     */
    fun isEmptyActiveTasks(): Boolean {
        return myAssignmentsRepository.tasksActiveCache.isEmpty()
    }

    /**
     * On success it emits the task type name of the task for update and that task's id as a
     * string. With no types, no stored task, or a failed load, it emits an empty name with the
     * given message.
     */
    fun loadTypeTask(errorMessage: String) {
        compositeDisposable.add(
            taskRepository.loadTaskTypes()
                .subscribe({
                    if (!it.isNullOrEmpty() && _tempTaskForUpdate.value != null) {
                        val typeTask = it.find { it2 ->
                            it2.id == _tempTaskForUpdate.value!!.typeTask
                        }?.name.orEmpty()

                        _errorUpdateTask.value = Pair(typeTask, _tempTaskForUpdate.value!!.id.toString())
                    } else {
                        _errorUpdateTask.value = Pair("", errorMessage)
                    }
                }, {
                    _errorUpdateTask.value = Pair("", errorMessage)
                })
        )
    }


}
