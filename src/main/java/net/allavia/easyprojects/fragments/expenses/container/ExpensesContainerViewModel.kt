/*
 * Keeps the state of the expenses container screen as read-only LiveData: the selected page, the
 * sort order, the search query, the project list and whether expenses can be created. Both
 * onResume and onPageRefresh reload the projects and the custom fields. Loading projects sets the
 * creation permission and then requests those projects' currencies. The cached custom fields are
 * used by onAddExpenseClick and selectedExpenseModel, which each build an ExpenseEditPModel and
 * publish it on selectedExpenseEditModel. Sorting takes two calls: onSortExpenseSelected stores a
 * pending choice, and onSortExpenseFinished commits and persists it.
 */
package net.allavia.easyprojects.fragments.expenses.container

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.model.expenses.CustomFieldEntity
import net.allavia.easyprojects.model.expenses.ExpenseEditPModel
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesSorting
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils

class ExpensesContainerViewModel : BaseViewModel() {

    private var dataRepository = DataRepository()
    private val projectsRepository = ProjectsRepository()

    /**
     * Pending sort choice. It stays null until onSortExpenseSelected is called and only takes
     * effect in onSortExpenseFinished.
     */
    private var selectedSorting: ExpensesSorting? = null

    private var _currentSorting = MutableLiveData<ExpensesSorting>()
    private val _isSelectedProjectsPage = MutableLiveData<Boolean>()
    private val _restProjects = MutableLiveData<List<RestProject>>()
    private val _querySearch = MutableLiveData<String>()
    private val _isVisibleItemSearch = MutableLiveData<Boolean>()
    private val _canCreateExpensesState = MutableLiveData<Boolean>()
    private val _isTaskLevelEnabled = MutableLiveData<Boolean>()
    private val _showCreateExpensesEvent = SingleLiveEvent<Boolean>()
    private val _selectedExpenseEditModel = SingleLiveEvent<ExpenseEditPModel>()

    /**
     * Set only when loadCustomFields succeeds. Until then, edit models get empty custom field
     * lists, and a failed load keeps the earlier value.
     */
    private var customFieldEntities: List<CustomFieldEntity>? = null

    val currentSorting: LiveData<ExpensesSorting> get() = _currentSorting
    val isSelectedProjectsPage: LiveData<Boolean> get() = _isSelectedProjectsPage
    val projects: LiveData<List<RestProject>> get() = _restProjects
    val querySearch: LiveData<String> get() = _querySearch
    val isVisibleItemSearch: LiveData<Boolean> get() = _isVisibleItemSearch
    val canCreateExpenses: LiveData<Boolean> get() = _canCreateExpensesState
    val isTaskLevelEnabled: LiveData<Boolean> get() = _isTaskLevelEnabled
    val showCreateExpensesEvent: LiveData<Boolean> get() = _showCreateExpensesEvent
    val selectedExpenseEditModel: LiveData<ExpenseEditPModel> get() = _selectedExpenseEditModel

    /**
     * The projects page is selected first, and the saved sort id is read back, so the chosen sort
     * order is kept across sessions.
     */
    init {
        selectedProjectsPage(true)
        updateTaskLevelPermissions()
        _currentSorting.value = ExpensesSorting.fromInt(SharedPreferencesRepository.currentExpensesListSortId)
    }

    private fun updateTaskLevelPermissions() {
        _isTaskLevelEnabled.value = SharedPreferencesRepository.getCurrentLicensePlan().isTaskLevelEnabled()
    }

    private fun checkProjectPermissions() {
        // The error handler is empty, so a failed load keeps the previous projects and permission
        // values.
        compositeDisposable.add(projectsRepository.loadRestProjects()
                .subscribe(::bindProjectPermissions, {}))
    }

    private fun bindProjectPermissions(projects: List<RestProject>) {
        _restProjects.value = projects
        // An empty project list gives false.
        _canCreateExpensesState.value = projects.any { it.canLogExpenses }
        // Nulls and duplicates are dropped, so currency ids [3, null, 3, 5] become [3, 5].
        getProjectCurrencies(projects.mapNotNull { it.currencyID }.toSet().toList())
    }

    private fun getProjectCurrencies(currenciesIds: List<Long>) {
        // Both the result and any error are ignored; the call only starts the load.
        compositeDisposable.add(projectsRepository.loadProjectCurrencies(currenciesIds)
                .subscribe({}, {}))
    }

    private fun loadCustomFields() {
        compositeDisposable.add(dataRepository.getCustomFieldEntities()
                .subscribe(
                        {
                            customFieldEntities = it
                        },
                        {
                            Log.e("GPCustomFieldsMissing", "Error while loading custom field entries")
                        })
        )
    }

    fun selectedProjectsPage(isProjectsPage: Boolean) {
        _isSelectedProjectsPage.value = isProjectsPage
    }

    fun isVisibleItemSearch(visible: Boolean) {
        _isVisibleItemSearch.value = visible
    }

    fun onAddExpenseClick() {
        // The cache is read once into a local, so both uses below see the same list.
        val cachedCustomFields = customFieldEntities

        val model = ExpenseEditPModel()
        model.expenseModel = ExpensePModel()
        model.expenseCustomFields = emptyList()
        model.allCustomFields = cachedCustomFields?.toList() ?: emptyList()
        model.isNewModel = true
        model.isTaskLevelEnabled = isTaskLevelEnabled.value ?: false

        _selectedExpenseEditModel.value = model
    }

    fun selectedExpenseModel(dataModel: ExpensePModel) {
        val cachedCustomFields = customFieldEntities

        // Starts with the fields that are unrestricted or have showForUnport set; with no cache,
        // the set is empty.
        val availableCustomFields = cachedCustomFields?.filter { !it.isRestricted || it.showForUnport }?.toMutableSet()
                ?: mutableSetOf()

        // Looks in the last loaded projects. If they are not loaded or the project is not found,
        // only the base set above is used.
        val project = projects.value?.firstOrNull {
            it.id == dataModel.projectId
        }
        if (project != null) {
            val portfolio = project.portfolio
            // Restricted fields are added when their restrictions list the project's portfolio.
            cachedCustomFields?.forEach {
                if (it.restrictions.contains(portfolio)) {
                    availableCustomFields.add(it)
                }
            }
        }

        val pModel = ExpenseEditPModel()
        pModel.expenseModel = dataModel
        pModel.expenseCustomFields = availableCustomFields.toList()
        pModel.allCustomFields = cachedCustomFields?.toList() ?: emptyList()
        pModel.attachments = emptyList()
        pModel.isNewModel = false
        pModel.isTaskLevelEnabled = isTaskLevelEnabled.value ?: false

        // Uses postValue, unlike onAddExpenseClick, so the model is delivered on the main thread
        // later rather than set at once.
        _selectedExpenseEditModel.postValue(pModel)
    }

    fun onSortExpenseSelected(sorting: ExpensesSorting?) {
        selectedSorting = sorting
    }

    fun onSortExpenseFinished() {
        // If nothing was selected, the current sorting and the stored id stay as they are.
        selectedSorting?.let {
            _currentSorting.value = it
            SharedPreferencesRepository.currentExpensesListSortId = it.value
        }
    }

    fun setQueryValue(query: String) {
        // Every query is logged before it is published, including empty ones.
        AmplitudeUtils.logSearchUsing("expenses list search", query)
        _querySearch.value = query
    }

    fun onPageRefresh() {
        // Same reload as onResume.
        checkProjectPermissions()
        loadCustomFields()
    }

    override fun onResume() {
        checkProjectPermissions()
        loadCustomFields()
    }
}
