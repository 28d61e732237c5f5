package net.allavia.easyprojects.ui.projectDetails.attachments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for {@link ProjectAttachmentLoaderViewModel}
 */
class ProjectAttachmentLoaderViewModelFactory(private val projectId: Long) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory only fits
        // ProjectAttachmentLoaderViewModel.
        return ProjectAttachmentLoaderViewModel(projectId) as T
    }
}
