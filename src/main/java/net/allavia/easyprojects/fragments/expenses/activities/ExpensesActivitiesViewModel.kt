/*
 * Loads activity-type expenses as pages from the web, or whole from the local database, and turns
 * them into a sectioned list for the screen. Forced loads from resume, swipe refresh and sorting
 * changes restart at offset zero and replace the list. Load-more requests append the next page.
 * Each load stores the raw list in _activityExpenses. It then either reapplies the current search
 * query or sections the list directly, and both paths publish activityExpensesWithSections.
 * skipCount and canLoadMore carry paging state between calls.
 */
package net.allavia.easyprojects.fragments.expenses.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.expenses.list.ExpensesListSectionFormatter
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.model.expenses.ExpenseLoadMoreModel
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesSorting
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesType
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import java.util.Locale

class ExpensesActivitiesViewModel : BaseViewModel() {
    private val dataRepository = DataRepository()
    private val sectionFormatter = ExpensesListSectionFormatter()

    internal val _activityExpenses: MutableLiveData<List<ExpensePModel>> = MutableLiveData()
    /**
     * Page size. A page of exactly 100 or 200 items leaves canLoadMore true, while a page of 37
     * items sets it false.
     */
    private val defaultExpensesTakeAmount = 100
    private var canLoadMore: Boolean = false
    /**
     * Web offset for the next request. It is reset to 0 on forced loads and set to the total
     * loaded count after each load.
     */
    private var skipCount = 0

    private val _activityExpensesWithSections = MutableLiveData<List<ViewType>>()
    val activityExpensesWithSections: LiveData<List<ViewType>> get() = _activityExpensesWithSections

    private var _currentSorting = MutableLiveData<ExpensesSorting>()
    val currentSorting: LiveData<ExpensesSorting> get() = _currentSorting

    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    val swipeRefreshVisible: LiveData<Boolean> get() = _swipeRefreshVisible
    internal val _querySearch = MutableLiveData<String>()
    val querySearch: LiveData<String> get() = _querySearch

    init {
        // The first load uses the sorting saved in shared preferences.
        _currentSorting.value = ExpensesSorting.fromInt(SharedPreferencesRepository.currentExpensesListSortId)
    }

    fun onSwipeRefresh() {
        // The pull-to-refresh spinner is hidden right away, and progress is shown through
        // setLoading instead.
        _swipeRefreshVisible.value = false
        loadActivitiesExpenses()
    }

    fun setTypeSorting(soringValue: ExpensesSorting) {
        // Picking the sorting already in use does not trigger a reload.
        if (soringValue == _currentSorting.value) return
        _currentSorting.value = soringValue
        loadActivitiesExpenses()
    }

    fun changeExpensesSorting(sortId: Int) {
        // Compares by numeric id. While no sorting is set, any id causes a reload.
        if (_currentSorting.value?.value == sortId) return

        _currentSorting.value = ExpensesSorting.fromInt(sortId)
        loadActivitiesExpenses()
    }

    fun updateFromDB() {
        setLoading(true)

        // Falls back to descending when no sorting has been set yet.
        val currentSorting = _currentSorting.value ?: ExpensesSorting.DESCENDING

        compositeDisposable.add(dataRepository
                .getDataBaseExpenses(currentSorting)
                .subscribe({
                    // Drops entries with taskId -1 or an empty taskName, then sorts locally by
                    // paymentDate in the chosen direction.
                    val expenses = it
                            .filter { it.taskId != -1L && it.taskName.isNotEmpty() }
                            .let { if (currentSorting == ExpensesSorting.ASCENDING) it.sortedBy { it.paymentDate } else it.sortedByDescending { it.paymentDate } }

                    // Only acts when the filtered list differs; the current list is replaced
                    // by the full database list.
                    if (_activityExpenses.value != expenses) {
                        if (isEmptyActivityDataModels()) {
                            _activityExpenses.value = expenses
                        } else {
                            _activityExpenses.value = expenses
                        }

                        // With a query active, the search filter is rerun on the new list so the
                        // screen stays filtered.
                        if (!_querySearch.value.isNullOrEmpty()) {
                            searchActivityExpenses()
                        } else {
                            sortingActivityExpenses(_activityExpenses.value!!)
                        }
                    }

                    setLoading(false)
                }, {
                    handleError(it)
                    setLoading(false)
                })
        )
    }

    override fun onResume() {
        loadActivitiesExpenses()
    }

    fun onLoadMore() {
        loadActivitiesExpenses(false)
    }

    /**
     * With force true the list is replaced from offset 0. With force false the returned page is
     * appended to the loaded list.
     */
    private fun loadActivitiesExpenses(force: Boolean = true) {
        setLoading(true)
        if (force) skipCount = 0

        compositeDisposable.add(dataRepository
                .getWebExpenses(ExpensesType.ACTIVITIES.requestType(), currentSorting.value?.webTitle(), null, skipCount, defaultExpensesTakeAmount)
                .subscribe({
                    // A full page means more results may be available
                    canLoadMore = it.isNotEmpty() && it.size % defaultExpensesTakeAmount == 0
                    // A non-forced load that returns exactly the current list leaves the screen
                    // unchanged.
                    if (_activityExpenses.value != it || force) {
                        if (_activityExpenses.value.isNullOrEmpty() || force) {
                            _activityExpenses.value = it
                            // After a forced load of 100 items, skipCount becomes 100, so the next
                            // load-more requests the second page.
                            skipCount = it.size

                        } else {

                            // Appending a second page of 100 to 100 loaded items gives 200, and
                            // skipCount follows at 200.
                            _activityExpenses.value = _activityExpenses.value!!.plus(it)
                            skipCount = _activityExpenses.value!!.size
                        }

                        if (!_querySearch.value.isNullOrEmpty()) {
                            searchActivityExpenses()
                        } else {
                            sortingActivityExpenses(_activityExpenses.value!!)
                        }
                    }

                    setLoading(false)
                }, {
                    handleError(it)
                    setLoading(false)
                })
        )
    }

    /**
     * Calling this without an argument reapplies the stored query. The query is saved first so
     * that later loads keep filtering with it.
     */
    fun searchActivityExpenses(query: String? = querySearch.value) {
        _querySearch.value = query

        if (query.isNullOrEmpty()) {
            // An empty or null query shows the whole loaded list.
            sortingActivityExpenses(_activityExpenses.value ?: mutableListOf())
        } else {
            compositeDisposable.add(
                    searchExpenses(_activityExpenses.value ?: mutableListOf(), query)
                            .subscribe({
                                sortingActivityExpenses(it)
                            }, {
                                handleError(it)
                            })
            )
        }
    }

    private fun sortingActivityExpenses(expenseModels: List<ExpensePModel>) {
        // The load-more item is added only after sectioning, so it always sits at the end of the
        // list.
        val sectionData = sectionFormatter.divideToSection(ExpensesType.ACTIVITIES, expenseModels).toMutableList()

        if (canLoadMore) {
            sectionData.add(ExpenseLoadMoreModel())
        }

        // postValue delivers the list asynchronously on the main thread.
        _activityExpensesWithSections.postValue(sectionData)
        setLoading(false)
    }

    /**
     * Case-insensitive substring match on project name, task name or the digits of taskId. For
     * example, the query "12" matches taskId 1234. The result is delivered on the main thread.
     */
    private fun searchExpenses(expenseModels: List<ExpensePModel>, query: String) : Observable<List<ExpensePModel>> {
        return Observable.just(
                expenseModels
                        .filter {
                            it.projectName.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                                    || it.taskName.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                                    || it.taskId.toString().contains(query.toLowerCase(Locale.getDefault()))
                        }
        )
                .onErrorReturn { mutableListOf() }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null list and an empty list both count as empty.
     */
    fun isEmptyActivityDataModels(): Boolean = _activityExpenses.value.isNullOrEmpty()
}
