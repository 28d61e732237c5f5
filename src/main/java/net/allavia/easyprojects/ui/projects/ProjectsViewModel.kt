/*
 * Holds the project list and the search query for a projects screen, and loads from
 * ProjectsRepository on creation and on swipe refresh. When no query is set, a load publishes the
 * repository data straight to projects. When a query is set, the load reruns the search instead,
 * so the list stays filtered. Setting a query clears every subscription in compositeDisposable,
 * which cancels any load in progress, and then starts a search whose result replaces projects.
 */
package net.allavia.easyprojects.ui.projects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel

class ProjectsViewModel : BaseViewModel() {

    private val projectsRepository = ProjectsRepository()
    private val _projects = MutableLiveData<List<ApiProject>>()
    val projects: LiveData<List<ApiProject>>
        get() = _projects

    private val _querySearch = MutableLiveData<String>()
    val querySearch: LiveData<String>
        get() = _querySearch

    init {
        loadProjects()
    }

    fun onSwipeRefresh() {
        loadProjects()
    }

    private fun loadProjects() {
        setLoading(true)
        compositeDisposable
            .add(projectsRepository.loadProjects()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ repoModel ->
                    repoModel.error?.let {
                        handleError(it)
                    }
                    if (_querySearch.value.isNullOrEmpty()) {
                        _projects.value = repoModel.data
                    } else {
                        searchProjects()
                    }
                    // The repository stream can emit while it is still loading, so the indicator
                    // is turned off only on an emission whose isLoading is false.
                    if (!repoModel.isLoading) setLoading(false)
                }, {
                    handleError(it)
                })
            )
    }

    override fun onResume() {
    }

    fun setQueryValue(query: String) {
        _querySearch.value = query
        // Clearing cancels an unfinished load, whose own setLoading(false) would then never run,
        // so the indicator is reset here.
        compositeDisposable.clear()
        setLoading(false)
        searchProjects()
    }

    private fun searchProjects() {
        compositeDisposable.add(
            projectsRepository.searchProjects(_querySearch.value ?: "")
                .subscribe({
                    _projects.value = it
                }, {
                    handleError(it)
                })
        )
    }
}
