/*
 * Creates a ProjectMessagesViewModel for the stored project id whatever class is requested; the
 * unchecked cast assumes the caller asks for that type.
 */
package net.allavia.easyprojects.ui.projectDetails.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProjectMessagesViewModelFactory(
    private val projectId: Long
):
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProjectMessagesViewModel(
            projectId
        ) as T
}
