/*
 * Holds the state of the approver-picking screen: task and project ids, the selected user ids, the
 * search query and the rows shown. setIds and setSelectedApprovers must run before any load or
 * search, because those read the values with !! and throw a NullPointerException if they are
 * unset. onResume and swipe refresh fetch through the repository, and query changes switch between
 * a local reload and a filter. Each result replaces listApprovers, and checkedApprover keeps the
 * id list in step with each row's isChecked flag.
 */
package net.allavia.easyprojects.ui.choiceApprovers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import net.allavia.easyprojects.repository.ApprovalsRepository
import net.allavia.easyprojects.ui.choiceApprovers.adapter.ApproverModel
import net.allavia.easyprojects.ui.choiceApprovers.adapter.ApproversInterface
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils

class ApproversViewModel : BaseViewModel() {
    private var approvalsRepository = ApprovalsRepository()
    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    private val _listApprovers = MutableLiveData<List<ApproversInterface>>()
    private val _taskId = MutableLiveData<Long>()
    private val _projectId = MutableLiveData<Long>()
    private val _arrayIdsSelected = MutableLiveData<ArrayList<Int>>()
    private val _querySearch = MutableLiveData<String>()

    /**
     * Logs the screen event only while the base class's isFirstInit flag is set, then clears the
     * flag so later instances skip it.
     */
    init {
        if (isFirstInit) {
            AmplitudeUtils.logApprovalRequestsScreen()
            isFirstInit = false
        }
    }

    val swipeRefreshVisible: LiveData<Boolean> get() = _swipeRefreshVisible
    val listApprovers: LiveData<List<ApproversInterface>> get() = _listApprovers
    val taskId: LiveData<Long> get() = _taskId
    val projectId: LiveData<Long> get() = _projectId
    val arrayIdsSelected: LiveData<ArrayList<Int>> get() = _arrayIdsSelected
    val querySearch: LiveData<String> get() = _querySearch


    /**
     * With a non-empty query the list is filtered rather than reloaded, so the rows keep matching
     * the search text.
     */
    override fun onResume() {
        val query = _querySearch.value
        if (query.isNullOrEmpty()) loadApprovers() else searchApprovers()
    }

    /**
     * The pull-to-refresh spinner is hidden at once; progress is shown through setLoading in
     * loadApprovers instead.
     */
    fun onSwipeRefresh() {
        _swipeRefreshVisible.value = false
        loadApprovers()
    }

    private fun loadApprovers() {
        taskId
        projectId
        setLoading(true)
        // Disposes pending subscriptions from earlier loads or searches, so an older result cannot
        // overwrite this one.
        compositeDisposable.clear()

        val observable = approvalsRepository.loadTasksInfo(
            _taskId.value!!,
            _projectId.value!!, _arrayIdsSelected.value!!
        )

        // If a query was typed while loading, the unfiltered result is not shown; searchApprovers
        // runs instead. Loading is switched off on both success and error.
        compositeDisposable.add(observable.subscribe({ tasksInfo ->
            val query = _querySearch.value
            if (query.isNullOrEmpty()) {
                _listApprovers.value = tasksInfo
            } else {
                searchApprovers()
            }
            setLoading(false)
        }, { error ->
            handleError(error)
            setLoading(false)
        }))
    }

    /**
     * Reloads from the selected ids alone when the query is cleared, without the loading
     * indicator.
     */
    private fun loadApproversLocal() {
        taskId
        projectId
        compositeDisposable.clear()
        val observable = approvalsRepository.loadTasksInfoLocal(_arrayIdsSelected.value!!)
        compositeDisposable.add(observable.subscribe({ tasksInfo ->
            _listApprovers.value = tasksInfo
        }, { error ->
            handleError(error)
        }))
    }

    fun setIds(taskId: Long, projectId: Long) {
        this._taskId.value = taskId
        this._projectId.value = projectId
    }

    /**
     * Runs after the adapter has already flipped isChecked, so a checked row adds its user id and
     * an unchecked row removes it. An id with no matching ApproverModel changes nothing.
     */
    fun checkedApprover(id: Long) {
        val approver =
            _listApprovers.value!!.firstOrNull { item -> item is ApproverModel && item.user.id.toLong() == id }

        if (approver != null) {
            approver as ApproverModel

            when (approver.isChecked) {
                true -> _arrayIdsSelected.value!!.add(approver.user.id)
                false -> _arrayIdsSelected.value!!.remove(approver.user.id)
            }
        }
    }

    /**
     * Every checked approver, also those that the search query hides.
     */
    fun checkedApprovers(): List<ApproverModel> = approvalsRepository.selectedApprovers(_arrayIdsSelected.value!!)

    /**
     * Takes the incoming ids only when no selection exists yet or it is empty, so a selection
     * already made is not replaced.
     */
    fun setSelectedApprovers(intArrayExtra: ArrayList<Int>?) {
        if (intArrayExtra != null && (_arrayIdsSelected.value == null || _arrayIdsSelected.value!!.isEmpty())) {
            this._arrayIdsSelected.value = intArrayExtra
        }
    }

    private fun searchApprovers() {
        val query = _querySearch.value
        val observable =
            approvalsRepository.filterCurrentTasksInfo(query ?: "", _arrayIdsSelected.value!!)

        compositeDisposable.add(observable.subscribe({ tasks ->
            _listApprovers.value = tasks
        }, { error ->
            handleError(error)
        }))
    }

    /**
     * Clears pending work first so a result for an older query cannot arrive after the new one.
     */
    fun setQueryValue(query: String) {
        this._querySearch.value = query
        compositeDisposable.clear()

        if (query.isEmpty()) {
            loadApproversLocal()
        } else {
            searchApprovers()
        }
    }
}
