/*
 * Maps one task priority row for ORMLite, with Id as the primary key and PriorityOrder as the
 * value TaskPriorityDao sorts by.
 */
package net.allavia.easyprojects.db.taskPriority

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = TaskPriorityDao.priorityTableName)
data class TaskPriority (
    @DatabaseField(columnName = TaskPriorityDao.idColumn, id = true)
    var Id : Long = -1,
    @DatabaseField(columnName = TaskPriorityDao.priorityNameColumn)
    val Name : String = "",
    @DatabaseField(columnName = TaskPriorityDao.priorityOrderColumn)
    val PriorityOrder : Int = 0

) : Serializable
