package net.allavia.easyprojects.ui.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RootViewModelFactory(
    private val isFromNotification: Boolean = false
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The requested class is ignored and a RootViewModel is always returned, so the unchecked
        // cast only holds for that class.
        return RootViewModel(isFromNotification) as T
    }
}
