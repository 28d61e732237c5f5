/*
 * Describes a task status parsed from JSON and stored in the ORMLite "status" table keyed by id.
 * Setters are private and unused here, so the libraries fill the fields by reflection.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

// NOTE: Status is immutable.
@DatabaseTable(tableName = "status")
class Status {
    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id = 0
        private set

    @SerializedName("Name")
    @DatabaseField(columnName = NAME)
    val name: String = ""

    @SerializedName("IsHold")
    @DatabaseField(columnName = HOLD)
    var isHold = false
        private set

    @SerializedName("IsCompleted")
    @DatabaseField(columnName = COMPLETED)
    var isCompleted = false
        private set

    /**
     * IsOpen has no DatabaseField, so it is not stored, and instances read from the table keep
     * false.
     */
    @SerializedName("IsOpen")
    var isOpen = false
        private set

    /**
     * Compares all five fields, isOpen included, so a status parsed with IsOpen true differs from
     * the same row loaded from the table.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Status) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (isHold != other.isHold) return false
        if (isCompleted != other.isCompleted) return false
        return isOpen == other.isOpen
    }

    /**
     * Uses the same fields as equals, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + isHold.hashCode()
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + isOpen.hashCode()
        return result
    }

    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val HOLD = "hold"
        const val COMPLETED = "completed"
    }
}
