/*
 * Backs a project-picker screen by holding the chosen project and the list on show, exposing each
 * private MutableLiveData through a read-only LiveData getter. It has two modes. When
 * isEditExpense is set, RestProject lists come straight from ProjectsRepository and are filtered
 * in memory. Otherwise ApiProject lists arrive through Rx subscriptions kept in
 * compositeDisposable. Construction seeds the selections and starts a first load, after which
 * setQueryValue switches between a full load and a search.
 */
package net.allavia.easyprojects.ui.choiceProject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.repository.recentProjects.RecentProjectsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel

/**
 * project and restProject only seed the current selections. isAddTimeLog and
 * isAssigneeToCurrentUser shape the flags passed to getProjects.
 */
class ChoiceProjectViewModel(val isAddTimeLog: Boolean = false, var isEditExpense: Boolean = false,var isTaskLevelSelected:Boolean =false,
                             private val project: ApiProject? = null,
                             private val restProject: RestProject? = null,
                             private val isAssigneeToCurrentUser: Boolean = false) : BaseViewModel() {

    private val recentProjectsRepository: RecentProjectsRepository = RecentProjectsRepository()
    private val projectsRepository: ProjectsRepository = ProjectsRepository()
    /**
     * Index in the last loaded list of the project to scroll to, or -1 for none; it is only
     * rewritten when loadProjects gets an id and a non-empty list.
     */
    var posScroll = -1

    private val _querySearch = MutableLiveData<String>()
    private val _currentProject = MutableLiveData<ApiProject>()
    private val _currentRestProject = MutableLiveData<RestProject>()
    private val _projects = MutableLiveData<List<ApiProject>>()
    private val _restProjects = MutableLiveData<List<RestProject>>()
    private val _isCanCreateProjects = MutableLiveData<Boolean>()

    val querySearch: LiveData<String>
        get() = _querySearch
    val currentProject: LiveData<ApiProject>
        get() = _currentProject
    val currentRestProject: LiveData<RestProject>
        get() = _currentRestProject
    val projects: LiveData<List<ApiProject>>
        get() = _projects
    val restProjects: LiveData<List<RestProject>>
        get() = _restProjects
    val isCanCreateProjects: LiveData<Boolean>
        get() = _isCanCreateProjects

    init {
        // Read once at construction and false when the key is absent, so later preference changes
        // are not seen by this instance.
        _isCanCreateProjects.value = EPApplication.getInstance().appPreferences
                .getBoolean("can_create_project", false)
        project?.let { _currentProject.value = it }
        restProject?.let { _currentRestProject.value = it }
        loadProjects()
    }

    override fun onResume() {}

    fun loadProjects(idProjectForScroll: Long = -1) {
        setLoading(true)
        if (isEditExpense) {
            // The expense list is returned directly, not subscribed to, so loading is switched on
            // and off within this call.
            _restProjects.value = projectsRepository.getRestProjectForExpenses(true)
            setLoading(false)
        } else {
            // Example of the flags: with isAddTimeLog false this asks for (true, false,
            // isAssigneeToCurrentUser), and with it true for (false, true,
            // isAssigneeToCurrentUser).
            compositeDisposable.add(projectsRepository.getProjects(!isAddTimeLog, isAddTimeLog,isAssigneeToCurrentUser)
                    .subscribe({
                        // Example: ids [5, 9, 12] with idProjectForScroll 9 give posScroll 1.
                        if (idProjectForScroll != -1L) {
                            if (it.isNotEmpty()) {
                                // -1 when the project is not in the list
                                posScroll = it.indexOf(it.firstOrNull { it.id == idProjectForScroll })
                            }
                        }
                        _projects.value = it
                        setLoading(false)
                    }, {
                        handleError(it)
                        setLoading(false)
                    }))
        }
    }

    /**
     * Reads the query from _querySearch, so setQueryValue must store it before calling this.
     */
    private fun searchProjects() {
        if (isEditExpense) {
            val projectForExpense = projectsRepository.getRestProjectForExpenses(true)

            _restProjects.value = projectForExpense.filter {
                // Case-insensitive substring match: "lab" keeps "Lab Project". A null query counts
                // as empty and keeps every item.
                it.name.contains(_querySearch.value ?: "", true)
            }
            setLoading(false)

        } else {
            compositeDisposable.add(projectsRepository.searchProjects(_querySearch.value ?: "")
                    .subscribe({
                        _projects.value = it
                        setLoading(false)
                    }, {
                        handleError(it)
                        setLoading(false)
                    }))
        }
    }

    fun setProjectInRecent(idProject: Long) {
        // toSingleDefault turns completion into a value so the success/error pair applies. Success
        // needs no action and only errors are reported.
        compositeDisposable.add(recentProjectsRepository.addProject(idProject).toSingleDefault("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    handleError(it)
                }))
    }


    fun setQueryValue(query: String) {
        _querySearch.value = query
        // Drops pending subscriptions so a late result for an older query cannot overwrite the
        // list for this one.
        compositeDisposable.clear()
        if (query.isEmpty()) {
            loadProjects()
        } else {
            searchProjects()
        }
    }

    fun setCurrentProject(project: ApiProject) {
        _currentProject.value = project
    }

    fun setCurrentRestProject(project: RestProject) {
        _currentRestProject.value = project
    }
}
