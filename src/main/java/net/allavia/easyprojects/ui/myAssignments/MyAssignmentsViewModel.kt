/*
 * Holds screen state for the assignments page as LiveData: search query, active or completed page,
 * search visibility, timer status and what the user may create. Each resume reloads user
 * permissions and timer status through RxJava subscriptions kept in the shared
 * compositeDisposable. When tasks or projects may be created, the permissions flow into a
 * task-type load, and both feed AddTasksState. The add button reuses the last AddTasksState as a
 * one-shot event. Errors from every repository call are swallowed, so earlier values stay in
 * place.
 */
package net.allavia.easyprojects.ui.myAssignments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single

import java.util.ArrayList

import kotlin.Pair

import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.TimerRepository
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.ui.common.AddTasksState
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils

class MyAssignmentsViewModel : BaseViewModel() {

    private val accountRepository: AccountRepository = AccountRepository()
    private val usersRepository: UsersRepository = UsersRepository()
    private var timerRepository: TimerRepository = TimerRepository()

    private val _querySearch = MutableLiveData<String>()
    /**
     * First value: whether any timer exists. Second: the result of isActiveTimerExists, which is
     * forced to false when there are no timers.
     */
    private val _isActiveTimerExists = MutableLiveData<Pair<Boolean, Boolean>>()
    private val _isSelectedActivePage = MutableLiveData<Boolean>()
    private val _isVisibleItemSearch = MutableLiveData<Boolean>()

    private val _addTasksState = MutableLiveData<AddTasksState>()
    private val _showCreateItemEvent = SingleLiveEvent<AddTasksState>()

    val querySearch: LiveData<String>
        get() = _querySearch

    val isActiveTimerExists: LiveData<Pair<Boolean, Boolean>>
        get() = _isActiveTimerExists

    val isSelectedActivePage: LiveData<Boolean>
        get() = _isSelectedActivePage

    val isVisibleItemSearch: LiveData<Boolean>
        get() = _isVisibleItemSearch

    val addTasksState: LiveData<AddTasksState>
        get() = _addTasksState

    val showCreateItemEvent: LiveData<AddTasksState>
        get() = _showCreateItemEvent


    init {
        // The active page is selected from creation onwards, before any view observes.
        selectedActivePage(true)
    }

    override fun onResume() {
        checkUserCredential()
        checkTimerRunning()

        // isFirstInit comes from BaseViewModel; clearing it keeps this screen log to the first
        // resume of this instance.
        if (isFirstInit) {
            AmplitudeUtils.logMyAssignmentsScreen(
                SharedPreferencesRepository.currentActiveActivitySortId,
                SharedPreferencesRepository.getIsVisibleIdTask(),
                SharedPreferencesRepository.getIsVisibleUnfinished(),
                SharedPreferencesRepository.currentCompletedActivitySortId
            )
            isFirstInit = false
        }
    }

    fun selectedActivePage(isActivePage: Boolean) {
        _isSelectedActivePage.value = isActivePage
    }

    private fun checkUserCredential() {
        compositeDisposable.add(
            usersRepository.getUserCredential().subscribe(
                { bindUserCredential(it.isCanCreateProjects, it.isCanCreateTasks) },
                { })
        )
    }

    private fun bindUserCredential(canCreateProject: Boolean, canCreateTasks: Boolean) {
        // Shadows the parameter, so task creation counts as allowed when either permission is
        // granted, e.g. projects true and tasks false gives true.
        val canCreateTasks = canCreateProject || canCreateTasks

        if (canCreateTasks) {
            compositeDisposable.add(
                getTaskTypesForCreate().subscribe({ taskTypes ->
                    _addTasksState.value = AddTasksState(canCreateTasks, canCreateProject, taskTypes)
                }, { })
            )
        } else {
            // No task types are passed when creation is not allowed.
            _addTasksState.value = AddTasksState(canCreateTasks, canCreateProject)
        }
    }

    private fun getTaskTypesForCreate(): Single<ArrayList<TaskType>> = accountRepository.loadTaskTypes()

    private fun checkTimerRunning() {
        compositeDisposable.add(
            timerRepository.getTimers()
                .subscribe(
                    { timers ->
                        if (timers.isNotEmpty()) {
                            // The active-timer check runs only when the timer list is non-empty.
                            // It is nested, so its result arrives after the list.
                            compositeDisposable.add(
                                timerRepository.isActiveTimerExists().subscribe(
                                    { _isActiveTimerExists.value = Pair(true, it) },
                                    { })
                            )
                        } else {
                            _isActiveTimerExists.value = Pair(false, false)
                        }
                    },
                    { }
                )
        )
    }

    fun setQueryValue(query: String) {
        // Logs every query value, empty ones included, before publishing it.
        AmplitudeUtils.logSearchUsing("my assignments", query)
        _querySearch.value = query
    }

    fun isVisibleItemSearch(visible: Boolean) {
        _isVisibleItemSearch.value = visible
    }

    fun onPageRefresh() {
        // A refresh reloads only permissions, not timer status.
        checkUserCredential()
    }

    fun onAddActivityClick() {
        // Republishes the current state as a single event. It is null if permissions have not
        // loaded yet.
        _showCreateItemEvent.value = _addTasksState.value
    }
}
