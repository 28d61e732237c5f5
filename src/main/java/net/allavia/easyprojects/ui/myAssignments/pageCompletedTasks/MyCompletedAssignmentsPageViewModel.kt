/*
 * Holds the completed-tasks page state: the raw task list, the sectioned list shown by the UI, the
 * search query and the chosen sorting. Loads from the repository, on resume, on swipe or from the
 * database, replace the raw list only when it differs and then re-run either search or sorting.
 * Search replaces the raw list with its results and then sorts. Sorting is done by the repository
 * from the raw list; it publishes sections and records the applied sort. LiveData is written with
 * value, so callbacks must arrive on the main thread.
 */
package net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.repository.MyAssignmentsRepository
import net.allavia.easyprojects.repository.utilTasks.SortCompletedTasksEnum
import net.allavia.easyprojects.repository.utilTasks.SortTaskCompare
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface
import net.allavia.easyprojects.utils.AmplitudeUtils

class MyCompletedAssignmentsPageViewModel : BaseViewModel() {
    private var myAssignmentsRepository=MyAssignmentsRepository()
    private val _tasksMyCompletedTasks = MutableLiveData<List<Task>>()
    private var _currentSorting = MutableLiveData<SortCompletedTasksEnum>()
    val currentSorting: LiveData<SortCompletedTasksEnum> get() = _currentSorting
    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    val swipeRefreshVisible: LiveData<Boolean> get() = _swipeRefreshVisible
    private val _tasksMyCompletedTasksWithSections = MutableLiveData<List<SectionNameInterface>>()
    val tasksMyCompletedTasksWithSections: LiveData<List<SectionNameInterface>> get() = _tasksMyCompletedTasksWithSections
    private val _querySearch = MutableLiveData<String>()
    val querySearch: LiveData<String> get() = _querySearch
    private val _positionNewTaskForScroll = MutableLiveData<Int>()
    val positionNewTaskForScroll: LiveData<Int> get() = _positionNewTaskForScroll

    override fun onResume() {
        loadTasks()
    }

    fun onSwipeRefresh() {
        // Hides the pull-to-refresh spinner at once; progress is shown through setLoading instead.
        _swipeRefreshVisible.value = false
        loadTasks()
    }

    private fun loadTasks() {
        setLoading(true)
        compositeDisposable.add(myAssignmentsRepository.loadCompletedTasks().subscribe({ list->
            if(_tasksMyCompletedTasks.value!=list){
                _tasksMyCompletedTasks.value = list
                if (_querySearch.value.isNullOrEmpty()) sortingTasks()
                else searchTasks()
            }
            setLoading(false)
        }, {error ->
            handleError(error)
            setLoading(false)
        }))
    }

    /**
     * Defaults to the stored query, so a call with no argument reapplies the last search after a
     * reload.
     */
    fun searchTasks(query: String? = querySearch.value) {
        _querySearch.value = query
        // clear disposes every subscription in compositeDisposable, including any pending load or
        // sort, before the search starts.
        compositeDisposable.clear()
        // A null or empty query first restores the repository's full completed cache and sorts it,
        // then still runs the search with an empty string.
        if (query.isNullOrEmpty()) {
            _tasksMyCompletedTasks.value = myAssignmentsRepository.tasksCompletedCache
            sortingTasks()
        }
        compositeDisposable.add(myAssignmentsRepository.searchCompletedTasks(query?:"").subscribe({list->
            _tasksMyCompletedTasks.value=list
            sortingTasks()
        },{error->
            handleError(error)
        }))
    }

    fun changeSortingTasks(sortingId: Int) {
        // The same id is ignored; otherwise currentSorting changes only after the repository
        // returns the sorted sections.
        if (_currentSorting.value?.id==sortingId) return
        sortingTasks(SortTaskCompare.findSortCompletedTasksById(sortingId))
        AmplitudeUtils.logCompletedFilteringChanged(sortingId)
    }

    /**
     * Sets the sorting without re-sorting; the next sortingTasks call uses it as its default.
     */
    fun setTypeSorting(sortId: Int) {
        _currentSorting.value = SortTaskCompare.findSortCompletedTasksById(sortId)
    }

    /**
     * Defaults to the current sorting, or ALL_ACTIVITIES when none is set; a null raw list is
     * sorted as empty, and a null result publishes an empty list.
     */
    private fun sortingTasks(currentSorting: SortCompletedTasksEnum = _currentSorting.value
            ?: SortCompletedTasksEnum.ALL_ACTIVITIES) {
        setLoading(true)
        // The lock is held while the raw list is read and the sort is subscribed.
        synchronized(_tasksMyCompletedTasks) {
            compositeDisposable.add(myAssignmentsRepository
                    .sortCompletedTasks(currentSorting, _tasksMyCompletedTasks.value
                            ?: ArrayList())
                    .subscribe({ list ->
                        _tasksMyCompletedTasksWithSections.value = list ?: ArrayList()
                        if (currentSorting != _currentSorting.value) {
                            _currentSorting.value = currentSorting
                        }
                        setLoading(false)
                    }, { error ->
                        handleError(error)
                        setLoading(false)
                    }))
        }
    }



    /**
     * Same flow as loadTasks, but reads tasks from the local database.
     */
    fun updateFromDB(){
        setLoading(true)
        compositeDisposable.add(myAssignmentsRepository.loadCompletedTasksDB().subscribe({ list->
            if(_tasksMyCompletedTasks.value!=list){
                _tasksMyCompletedTasks.value = list
                if (_querySearch.value.isNullOrEmpty()) sortingTasks()
                else searchTasks()
            }
            setLoading(false)
        }, {error ->
            handleError(error)
            setLoading(false)
        }))
    }

    fun isEmptyCompletedTasks():Boolean{
        // Checks the repository cache rather than the displayed list, so an empty search result
        // still returns false while cached tasks exist.
        return myAssignmentsRepository.tasksCompletedCache.isEmpty()
    }


}
