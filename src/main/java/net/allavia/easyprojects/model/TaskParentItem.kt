/*
 * Wraps one project's name, id and tasks as a ParentListItem whose children are those tasks. It
 * always starts collapsed, and isOpen is a separate flag that only setOpen changes.
 */
package net.allavia.easyprojects.model

import com.bignerdranch.expandablerecyclerview.model.ParentListItem

class TaskParentItem(private val projectName: String, val projectId :Long, private val listTask: List<Task>) : ParentListItem {

    private var isOpen: Boolean = false
    

    override fun getChildItemList(): List<Task> {
        return listTask
    }

    override fun isInitiallyExpanded(): Boolean  = false

    fun getProjectName(): String = this.projectName

    fun isOpen(): Boolean = this.isOpen

    fun setOpen(open: Boolean) {
        isOpen = open
    }
}
