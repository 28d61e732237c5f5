/*
 * Describes one board column, with its state flags and the tasks in it, mapped from JSON by Gson.
 * It is Serializable because Board stores its statuses as a serialized blob.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Status : Serializable {

    @SerializedName("Id")
    var id = -1

    @SerializedName("IsCompleted")
    var isCompleted: Boolean? = null

    @SerializedName("IsHold")
    var isHold: Boolean? = null

    @SerializedName("IsOpen")
    var open: Boolean? = null

    @SerializedName("Name")
    var name = ""

    @SerializedName("Tasks")
    var tasks: List<Task> = ArrayList()


    /**
     * Two statuses are equal only when all six fields match, and tasks are compared element by
     * element using Task's equals.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Status) return false

        val status = o as Status

        if (this.id != status.id) return false
        if (this.isCompleted != status.isCompleted) return false
        if (this.isHold != status.isHold) return false
        if (this.name != status.name) return false
        if (this.tasks != status.tasks) return false
        return this.open == status.open

    }

    /**
     * The hash combines the same fields as equals with a multiplier of 31, and a null flag counts
     * as 0. For example, with id 2, all flags null, an empty name and no tasks, the steps give 62,
     * 1922, 59582 and 1847042, then adding 1 for the empty list gives 1847043, and multiplying by
     * 31 gives 57258333.
     */
    override fun hashCode(): Int {
        var result = this.id
        result = 31 * result + if (this.isCompleted != null)
            this.isCompleted!!.hashCode()
        else
            0
        result = 31 * result + if (this.isHold != null) this.isHold!!.hashCode() else 0
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.tasks.hashCode()
        result = 31 * result + if (this.open != null) this.open!!.hashCode() else 0
        return result
    }
}
