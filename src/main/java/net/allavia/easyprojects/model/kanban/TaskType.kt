/*
 * Describes a task type that Gson reads from JSON and OrmLite stores in the "task_types" table,
 * using the companion constants as column names. The setters are private, so other code can only
 * read the values, which come from deserialization or from a database row.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "task_types")
class TaskType : Serializable {

    // -------------------------------------- Variables ----------------------------------------- //

    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id = 0
        private set

    @SerializedName("Name")
    @DatabaseField(columnName = NAME)
    var name = ""
        private set

    @SerializedName("Statuses")
    @DatabaseField(columnName = STATUSES, dataType = DataType.SERIALIZABLE)
    var possibleStatuses: Array<Int> = arrayOf()
        private set

    @SerializedName("DefaultStatusId")
    @DatabaseField(columnName = DEFAULT_STATUS_ID)
    var defaultStatusId = 0
        private set

    @SerializedName("DefaultCompletedStatusId")
    @DatabaseField(columnName = DEFAULT_COMPLETED_STATUS_ID)
    var defaultCompletedStatusId = 0
        private set

    // -------------------------------------- Constants ----------------------------------------- //

    companion object {
        /**
         * The annotations use these constants as column names, and queries can use them to refer
         * to the same columns.
         */
        const val ID = "id"

        const val NAME = "name"

        const val STATUSES = "statuses"

        const val DEFAULT_STATUS_ID = "default_status_id"

        const val DEFAULT_COMPLETED_STATUS_ID = "default_completed_status_id"
    }
}
