/*
 * Builds ChoiceProjectViewModel with this factory's constructor arguments, passed in the same
 * order, so a ViewModelProvider can create it with arguments. isAssigneeToCurrentUser has no
 * default and must be given.
 */
package net.allavia.easyprojects.ui.choiceProject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.RestProject

class ChoiceProjectViewModelFactory(private val isAddTimeLog: Boolean = false, private val isEditExpense: Boolean = false,private val isTaskLevelSelected:Boolean = false,
                                    private val project: ApiProject? = null,
                                    private val restProject: RestProject? = null,private val isAssigneeToCurrentUser: Boolean) : ViewModelProvider.NewInstanceFactory() {



    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the unchecked cast returns a ChoiceProjectViewModel whatever
        // class is requested.
        return ChoiceProjectViewModel(isAddTimeLog, isEditExpense,isTaskLevelSelected, project, restProject,isAssigneeToCurrentUser) as T
    }

}
