/*
 * Pairs a task status with a mutable checked flag, false unless given.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns.adapter

import net.allavia.easyprojects.model.kanban.TaskStatuses

class StatusKanbanModel(val status: TaskStatuses, var isChecked: Boolean = false)
