/*
 * Gives one ORMLite row per project: its id, its name and its tasks held together in a single text
 * column.
 */
package net.allavia.easyprojects.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "all_hierarchy_tasks")
class AllHierarchyTasks {
    /**
     * With id = true the project id is the primary key and is not generated, so the caller must
     * set it before saving.
     */
    @DatabaseField(columnName = ID, id = true)
    var projectId: Long = 0

    @DatabaseField(columnName = NAME)
    var projectName: String = ""

    @DatabaseField(columnName = TASKS)
    var tasks: String = ""

    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val TASKS = "tasks"
    }
}
