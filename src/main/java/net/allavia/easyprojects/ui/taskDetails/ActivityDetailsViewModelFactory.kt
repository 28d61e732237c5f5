package net.allavia.easyprojects.ui.taskDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for {@link ActivityDetailsViewModel}
 */
class ActivityDetailsViewModelFactory(private val activityId: Long) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory only fits
        // ActivityDetailsViewModel.
        return ActivityDetailsViewModel(activityId) as T
    }
}
