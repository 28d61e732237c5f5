package net.allavia.easyprojects.ui.projectDescription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for {@link ProjectDescriptionViewModel}
 */
class ProjectDescriptionViewModelFactory(private val projectId: Long) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory only fits
        // ProjectDescriptionViewModel.
        return ProjectDescriptionViewModel(projectId) as T
    }
}
