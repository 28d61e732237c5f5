/*
 * Builds a ChoiceParentViewModel from the flags and projects held by the factory, so the view
 * model gets its constructor arguments through ViewModelProvider.
 */
package net.allavia.easyprojects.ui.choiceParent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.RestProject

class ChoiceParentViewModelFactory(
    private val isAddTimeLog: Boolean = false,
    private val isEditExpense: Boolean = false,
    private val project: ApiProject? = null,
    private val restProject: RestProject? = null,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not checked; every request gets a ChoiceParentViewModel through an unchecked
     * cast.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ChoiceParentViewModel(isAddTimeLog, isEditExpense, project, restProject) as T
    }
}
