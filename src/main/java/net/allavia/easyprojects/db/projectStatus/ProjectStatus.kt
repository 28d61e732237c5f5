/*
 * Maps one row of the project_status table to a Kotlin data class whose fields ORMLite reads and
 * writes by column name.
 */
package net.allavia.easyprojects.db.projectStatus

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(
    tableName = "project_status"
)
/**
 * Id is the primary key and is supplied rather than generated, and equals and hashCode cover all
 * five fields, private ones included.
 */
data class ProjectStatus(

    @DatabaseField(columnName = "id",
        id = true)
    var Id: Int = 0,

    @DatabaseField(columnName = "is_completed")
    var IsCompleted: Boolean = false,

    @DatabaseField(columnName = "is_hold_name")
    private var IsHold: Boolean = false,

    @DatabaseField(columnName = "is_open_id")
    private var IsOpen: Boolean = false,

    @DatabaseField(columnName = "name")
    var Name: String = ""
)
