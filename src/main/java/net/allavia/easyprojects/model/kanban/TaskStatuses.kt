/*
 * Maps a task status both from JSON through Gson and to the OrmLite table task_statuses, with id
 * as the primary key.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "task_statuses")
open class TaskStatuses {

    @SerializedName("IsCompleted")
    @DatabaseField(columnName = IS_COMPLETED)
    var completed: Boolean? = null

    @SerializedName("Id")
    @DatabaseField(id = true, columnName = ID)
    var id: Int = 0

    // Write-only from outside: set through isHold(...) or setHold(...).
    @SerializedName("IsHold")
    @DatabaseField(columnName = IS_HOLD)
    private var isHold: Boolean? = null

    @SerializedName("IsOpen")
    var open: Boolean? = null

    @SerializedName("Name")
    @DatabaseField(columnName = NAME)
    var name: String = ""

    /**
     * isHold(...) and setHold(...) both assign the same private field, and neither returns it.
     */
    fun isHold(isHold: Boolean?) {
        this.isHold = isHold
    }

    fun setHold(hold: Boolean?) {
        isHold = hold
    }

    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val IS_COMPLETED = "is_completed"
        const val IS_HOLD = "is_hold"
    }

}
