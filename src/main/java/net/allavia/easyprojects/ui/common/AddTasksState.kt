/*
 * Mutable flags for whether a task or project may be created, plus the creatable task types, which
 * default to null.
 */
package net.allavia.easyprojects.ui.common

import java.util.ArrayList

import net.allavia.easyprojects.model.kanban.TaskType

data class AddTasksState(
    var canCreateTask: Boolean = false,
    var canCreateProject: Boolean = false,
    var taskTypesForCreate: ArrayList<TaskType>? = null
)
