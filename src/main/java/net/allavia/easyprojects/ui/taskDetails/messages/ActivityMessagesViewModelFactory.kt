/*
 * Creates ActivityMessagesViewModel for an activity id and an optional message id to open, -1 by
 * default, whatever class is requested.
 */
package net.allavia.easyprojects.ui.taskDetails.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for {@link ActivityMessagesViewModel}
 */
class ActivityMessagesViewModelFactory(private val activityId: Long, private val idMessageToOpen: Long = -1L) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast assumes that the caller asks for that view model type.
        return ActivityMessagesViewModel(activityId, idMessageToOpen) as T
    }
}
