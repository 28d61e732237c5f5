/*
 * Reads and replaces the stored list of task priorities through the application's ORMLite helper.
 */
package net.allavia.easyprojects.db.taskPriority

import net.allavia.easyprojects.app.EPApplication

class TaskPriorityDao {
    companion object{
        const val priorityTableName = "taskPriority"
        const val priorityNameColumn = "priorityName"
        const val priorityOrderColumn = "priorityOrder"
        const val idColumn = "id"
        fun getPriorities() : List<TaskPriority>{
            // Sorts ascending by priorityOrder, so a priority with PriorityOrder 1 comes before
            // one with 2.
            return EPApplication.getInstance().helper.taskPriorityDao.queryBuilder().orderBy(TaskPriorityDao.priorityOrderColumn, true).query()
        }
        fun savePriorities(priorities : List<TaskPriority>){
            // The table is cleared first, so priorities missing from the new list are removed, and
            // an empty list leaves the table empty.
            EPApplication.getInstance().helper.taskPriorityDao.deleteBuilder().delete()
            for (priority in priorities){
                EPApplication.getInstance().helper.taskPriorityDao.createOrUpdate(priority)
            }

        }
    }
}
