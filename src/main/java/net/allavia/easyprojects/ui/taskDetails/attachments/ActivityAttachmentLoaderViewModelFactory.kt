package net.allavia.easyprojects.ui.taskDetails.attachments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for {@link ActivityAttachmentLoaderViewModel}
 */
class ActivityAttachmentLoaderViewModelFactory(private val activityId: Long) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory only fits
        // ActivityAttachmentLoaderViewModel.
        return ActivityAttachmentLoaderViewModel(activityId) as T
    }
}
