package net.allavia.easyprojects.ui.projectDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for {@link ProjectDetailsViewModel}
 */
class ProjectDetailsViewModelFactory(private val projectId: Long) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory only fits
        // ProjectDetailsViewModel.
        return ProjectDetailsViewModel(projectId) as T
    }
}
