/*
 * Loads project-level expenses, either page by page from the web or in full from the local
 * database, and exposes them to the UI as a sectioned list. Both load paths store the raw rows in
 * _projectExpenses. If a search query is active, the rows are then filtered by
 * searchProjectExpenses; otherwise they go straight to sortingProjectExpenses, which builds the
 * sections and adds a load-more row. skipCount and canLoadMore carry paging state from one web
 * request to the next. Every request subscription goes into compositeDisposable, and each path
 * clears the loading flag when it finishes or fails.
 */
package net.allavia.easyprojects.fragments.expenses.projects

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
import java.util.ArrayList
import java.util.Locale

class ExpensesProjectsViewModel : BaseViewModel() {
    private var dataRepository = DataRepository()
    private var sectionFormatter = ExpensesListSectionFormatter()


    /**
     * Offset for the next web page: reset to 0 on a forced reload, then set to the size of the
     * accumulated list after each response.
     */
    private var skipCount = 0
    private val defaultExpensesTakeAmount: Int = 100
    /**
     * True only when the last page came back non-empty and a whole multiple of 100 rows. For
     * example, 100 rows gives true and 37 or 0 rows gives false. It decides whether a load-more
     * row is appended.
     */
    private var canLoadMore: Boolean = false

    /**
     * Unsectioned rows from the latest load; search and sectioning always start from this list,
     * never from the displayed one.
     */
    private val _projectExpenses = MutableLiveData<List<ExpensePModel>>()

    private val _projectExpensesWithSections = MutableLiveData<List<ViewType>>()
    val projectExpensesWithSections: LiveData<List<ViewType>>
        get() = _projectExpensesWithSections

    private var _currentSorting = MutableLiveData<ExpensesSorting>()
    val currentSorting: LiveData<ExpensesSorting>
        get() = _currentSorting


    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    val swipeRefreshVisible: LiveData<Boolean>
        get() = _swipeRefreshVisible


    private val _querySearch = MutableLiveData<String>()
    val querySearch: LiveData<String>
        get() = _querySearch


    /**
     * Restores the sort order saved in shared preferences, so the first web request already uses
     * it.
     */
    init {
        _currentSorting.value =
                ExpensesSorting.fromInt(SharedPreferencesRepository.currentExpensesListSortId)
    }


    override fun onResume() {
        loadProjectExpenses()
    }

    fun onSwipeRefresh(){
        // The pull-to-refresh spinner is hidden at once; progress is shown through setLoading
        // instead.
        _swipeRefreshVisible.value = false
        loadProjectExpenses()
    }



    /**
     * Selecting the current value does nothing. Any other value triggers a full web reload,
     * because the order is sent to the server as webTitle.
     */
    fun setTypeSorting(soringValue: ExpensesSorting) {
        if(soringValue == _currentSorting.value){
            return
        }
        _currentSorting.value = soringValue

        loadProjectExpenses()
    }

    /**
     * Unlike setTypeSorting, this makes no request; it only rebuilds the sections from the list
     * already held.
     */
    fun changeExpensesSorting(sortId: Int) {
        if(_currentSorting.value?.value == sortId){
            return
        }
        _currentSorting.value = ExpensesSorting.fromInt(sortId)
        sortingProjectExpenses(_projectExpenses.value
                ?: ArrayList<ExpensePModel>())
    }

    /**
     * The database path keeps only rows with taskId -1 or an empty taskName and orders them
     * locally by paymentDate: ascending for ASCENDING, descending otherwise. A missing sorting
     * value counts as DESCENDING.
     */
    fun updateFromDB() {
        setLoading(true)
        val currentExpensesSorting = _currentSorting.value ?: ExpensesSorting.DESCENDING
        compositeDisposable.add(
                dataRepository.getDataBaseExpenses(currentExpensesSorting)
                        .subscribe(
                                { results ->
                                    val filterProjectsOnly = results.filter {it.taskId == -1L || it.taskName.isEmpty()}
                                    val sorted = when(currentExpensesSorting){
                                        ExpensesSorting.ASCENDING -> filterProjectsOnly.sortedBy {it.paymentDate }
                                        else -> filterProjectsOnly.sortedByDescending {it.paymentDate }
                                    }
                                    // An identical result skips rebuilding the list, but the
                                    // loading flag is still cleared below.
                                    if(_projectExpenses.value != sorted ) {
                                        // Both branches assign the same sorted list.
                                        _projectExpenses.value = when {
                                            isEmptyProjectsDataModels() -> sorted
                                            else -> sorted
                                        }
                                        val querySearchValue = querySearch.value
                                        // With a non-empty query, the search is re-run over the
                                        // new rows so the displayed list stays filtered.
                                        if(querySearchValue?.isNotEmpty() == true){
                                            searchProjectExpenses()
                                        }else{
                                            sortingProjectExpenses(sorted)
                                        }
                                    }
                                    setLoading(false)
                                },
                                {error ->
                                    handleError(error)
                                    setLoading(false)
                                })
        )
    }

    fun onLoadMore () {
        loadProjectExpenses(false)
    }

    /**
     * forceUpdate true restarts from offset 0 and replaces the list; false requests the page at
     * skipCount and appends it.
     */
    private fun loadProjectExpenses(forceUpdate : Boolean = true) {
        setLoading(true)
        if(forceUpdate){
            skipCount = 0
        }

        compositeDisposable.add(
                dataRepository.getWebExpenses(ExpensesType.PROJECTS.requestType(),
                        currentSorting.value?.webTitle(),
                        null,
                        skipCount,
                        defaultExpensesTakeAmount
                )
                        .subscribe(
                                { results ->
                                    canLoadMore =  results.isNotEmpty() && results.size % defaultExpensesTakeAmount == 0

                                    // On a non-forced load, a page equal to the current list
                                    // changes nothing; a forced load always replaces the list.
                                    if(_projectExpenses.value != results || forceUpdate ) {
                                        // Append path: with 100 rows held and another full page of
                                        // 100, the list grows to 200 and skipCount becomes 200.
                                        if(_projectExpenses.value?.isNotEmpty() == true && !forceUpdate) {
                                            _projectExpenses.value = _projectExpenses.value!!.plus(results)
                                            skipCount = _projectExpenses.value!!.size
                                        }else{
                                            _projectExpenses.value = results
                                            skipCount = results.size
                                        }
                                        val querySearchValue = querySearch.value
                                        if(querySearchValue?.isNotEmpty() == true){
                                            searchProjectExpenses()
                                        }else{
                                            sortingProjectExpenses(_projectExpenses.value!!)
                                        }
                                    }
                                    setLoading(false)
                                },
                                {error ->
                                    handleError(error)
                                    setLoading(false)
                                }
                        )
        )
    }


    /**
     * Called with no argument, this re-applies the stored query to the current rows.
     */
    fun searchProjectExpenses(query: String? = querySearch.value) {
        _querySearch.value = query
        // A null or empty query clears the filter and shows every held row.
        if(query == null || query.isEmpty()){
            sortingProjectExpenses(_projectExpenses.value
                    ?: ArrayList<ExpensePModel>())
            return
        }
        val resultsList = _projectExpenses.value ?: ArrayList<ExpensePModel>()
        compositeDisposable.add(
                searchExpenses(resultsList, query)
                        .subscribe(
                                {results ->
                                    sortingProjectExpenses(results)

                                },
                                {error ->
                                    handleError(error)
                                }
                        )
        )
    }

    /**
     * The load-more marker always goes after the last section. postValue delivers the list to
     * observers asynchronously on the main thread.
     */
    private fun sortingProjectExpenses(items: List<ExpensePModel>) {
        val list = sectionFormatter.divideToSection(ExpensesType.PROJECTS, items).toMutableList()
        if(canLoadMore){
            list.add(ExpenseLoadMoreModel())
        }
        _projectExpensesWithSections.postValue(list)
        setLoading(false)
    }

    /**
     * Case-insensitive substring match on projectName or taskName, or a match against the taskId
     * digits; for example, query "12" matches taskId 112. Matching rows keep their input order.
     */
    private fun searchExpenses(items: List<ExpensePModel>, query: String): Observable<List<ExpensePModel>> {
        var filteredList = ArrayList<ExpensePModel>()
        for (row in items) {
            // name match condition, if condition does not satisfy
            // the row will not be added to filteredList
            if (row.projectName.toLowerCase(Locale.getDefault())
                            .contains(query.toLowerCase(Locale.getDefault()))
                    || row.taskName.toLowerCase(Locale.getDefault())
                            .contains(query.toLowerCase(Locale.getDefault()))
                    || row.taskId.toString()
                            .contains(query.toLowerCase(Locale.getDefault()))
            ) {
                filteredList.add(row)
            }
        }
        // The filtering has already run by this point; the Observable only hands the result to the
        // subscriber on the main thread.
        return Observable.just<List<ExpensePModel>>(filteredList)
                .onErrorReturn { ArrayList<ExpensePModel>() }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * True both before any load has finished and after a load that returned no rows.
     */
    fun isEmptyProjectsDataModels() : Boolean {
        return _projectExpenses.value == null || _projectExpenses.value!!.isEmpty()
    }

}
