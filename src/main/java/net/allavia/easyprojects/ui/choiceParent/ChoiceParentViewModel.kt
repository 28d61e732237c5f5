/*
 * Loads the task hierarchy of one project as candidate parents and publishes it through
 * projectHierarchy, sometimes with a "None" entry placed first depending on the expense permission
 * flags. The constructor starts the first load. After that, each setQueryValue call stores the
 * query, cancels every pending request held in compositeDisposable and starts a search whose
 * result replaces the list. Both paths resolve the project id the same way, so the ApiProject wins
 * when both projects are given.
 */
package net.allavia.easyprojects.ui.choiceParent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel

class ChoiceParentViewModel(
    private val isAddTimeLog: Boolean = false,
    private val isEditExpense: Boolean = false,
    project: ApiProject? = null,
    restProject: RestProject? = null,
) : BaseViewModel() {

    private val projectsRepository = ProjectsRepository()
    private val _projectHierarchy = MutableLiveData<List<HierarchyTask>>()
    val projectHierarchy: LiveData<List<HierarchyTask>> get() = _projectHierarchy

    private val _querySearch = MutableLiveData<String>()
    val querySearch: LiveData<String> get() = _querySearch

    /**
     * Set only in init. The permission flags used below are read only from the RestProject, even
     * when the id comes from the ApiProject.
     */
    private var _currentProject: ApiProject? = null
    private var _currentRestProject: RestProject? = null

    init {
        project?.let { _currentProject = it }
        restProject?.let { _currentRestProject = it }
        loadHierarchy()
    }

    private fun loadHierarchy() {
        // Null when neither project was passed or the chosen one has no id; then no request starts
        // and projectHierarchy never receives a value.
        val projectId = if (_currentProject != null) _currentProject?.id else _currentRestProject?.id
        if (projectId != null) {
            setLoading(true)
            compositeDisposable.add(
                projectsRepository.getProjectHierarchy(projectId, isAddTimeLog)
                    .subscribe(
                        { tasks ->
                            if (tasks.isNullOrEmpty()) {
                                // For an empty result, a None-only list is published when an
                                // expense is being edited with actual-expense rights, or whenever
                                // planned-expense rights exist, whatever isEditExpense is.
                                // Otherwise projectHierarchy keeps its previous value.
                                if ((isEditExpense && _currentRestProject?.canEditActualExpenses == true) || 
                                    (_currentRestProject?.canEditPlannedExpenses == true)) {
                                    // "None" entry (id -1) lets the user pick no parent
                                    val noneTask = HierarchyTask().apply {
                                        id = -1L
                                        name = "None"
                                    }
                                    _projectHierarchy.value = listOf(noneTask)
                                }
                            } else {
                                // A non-empty result gets None at index 0 only while editing an
                                // expense with either permission, so tasks [A, B] become [None, A,
                                // B].
                                if (isEditExpense && 
                                    ((_currentRestProject?.canEditActualExpenses == true) || 
                                     (_currentRestProject?.canEditPlannedExpenses == true))) {
                                    val noneTask = HierarchyTask().apply {
                                        id = -1L
                                        name = "None"
                                    }
                                    val newList = tasks.toMutableList()
                                    newList.add(0, noneTask)
                                    _projectHierarchy.value = newList
                                } else {
                                    _projectHierarchy.value = tasks
                                }
                            }
                            setLoading(false)
                        },
                        { error ->
                            handleError(error)
                            // Loading is cleared on failure too, so the indicator does not stay on
                            // after an error.
                            setLoading(false)
                        }
                    )
            )
        }
    }

    private fun searchParents() {
        val projectId = if (_currentProject != null) _currentProject?.id else _currentRestProject?.id
        if (projectId != null) {
            // Unlike loadHierarchy, this path never turns the loading indicator on, and an unset
            // query is sent as an empty string.
            compositeDisposable.add(
                projectsRepository.searchProjectHierarchy(projectId, querySearch.value ?: "")
                    .subscribe(
                        { tasks ->
                            if (isEditExpense && tasks != null &&
                                ((_currentRestProject?.canEditActualExpenses == true) ||
                                 (_currentRestProject?.canEditPlannedExpenses == true))) {
                                // Same prepending rule as a non-empty load, but it also applies to
                                // an empty search result, which then becomes [None].
                                val noneTask = HierarchyTask().apply {
                                    id = -1L
                                    name = "None"
                                }
                                val newList = tasks.toMutableList()
                                newList.add(0, noneTask)
                                _projectHierarchy.value = newList
                            } else {
                                // Reached when the editing conditions fail; the search result is
                                // published as returned.
                                _projectHierarchy.value = tasks
                            }
                        },
                        { error ->
                            handleError(error)
                        }
                    )
            )
        }
    }

    /**
     * Nothing reloads on resume; the list comes from the initial load and later from searches.
     */
    override fun onResume() {}

    fun setQueryValue(query: String) {
        _querySearch.value = query
        // Disposing pending requests, including an unfinished initial load or an earlier search,
        // keeps a stale response from overwriting the result for the newer query.
        compositeDisposable.clear()
        // A cancelled load never reaches its callbacks, so the loading flag is reset here instead.
        setLoading(false)
        searchParents()
    }
}
