/*
 * Loads one project's details from ProjectDetailsRepository and publishes getHtmlDescription's
 * result for the project's description, for the activity to observe. The first onResume starts the
 * load once, guarded by isFirstInit. A swipe refresh hides the spinner and loads again. Every
 * emission from getProject carries a loading flag, an optional error and optional data, and these
 * are applied in that order. Each subscription is added to compositeDisposable.
 */
package net.allavia.easyprojects.ui.projectDescription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.repository.projects.ProjectDetailsRepository
import net.allavia.easyprojects.repository.utilTasks.getHtmlDescription
import net.allavia.easyprojects.ui.common.BaseViewModel

class ProjectDescriptionViewModel(val projectId: Long) : BaseViewModel()
{
    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    private val _textDescription = MutableLiveData<String>()
    val swipeRefreshVisible: LiveData<Boolean>
        get() = _swipeRefreshVisible
    val textDescription: LiveData<String>
        get() = _textDescription

    private var projectDetailsRepository = ProjectDetailsRepository()

    fun onSwipeRefresh()
    {
        // The spinner is hidden at once, so progress during a refresh shows only through the
        // loading flag.
        _swipeRefreshVisible.value = false
        loadProjectDescription()
    }

    override fun onResume()
    {
        if(isFirstInit)
        {
            isFirstInit = false
            loadProjectDescription()
        }
    }

    private fun loadProjectDescription()
    {
        setLoading(true)
        compositeDisposable.add(
          projectDetailsRepository.getProject(projectId)
            .subscribe({
                setLoading(it.isLoading)
                it.error?.let { handleError(it) }
                it.data?.let {
                    updateLiveDataValue(_textDescription, getHtmlDescription(it.description))
                }
                // Loading follows the isLoading flag carried by every emission.
                setLoading(it.isLoading)
            }, {
                // In RxJava an error ends the stream with no further emission, so the loading
                // state has to be cleared here.
                handleError(it)
                setLoading(false)
            })
        )
    }
}
