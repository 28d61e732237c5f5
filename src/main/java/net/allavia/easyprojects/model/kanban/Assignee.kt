/*
 * Links a user to a task and records whether that user is done with it, mapped from JSON by Gson.
 * The ids start at -1 and the other fields start as null until they are filled.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Assignee : Serializable {

    @Expose
    @SerializedName("TaskId")
    var taskId = -1

    @Expose
    @SerializedName("User")
    var user: User? = null

    @Expose
    @SerializedName("UserId")
    var userId = -1

    @Expose
    @SerializedName("IsDone")
    var isDone: Boolean? = null

    /**
     * Two assignees are equal only when the done flag, task id, user and user id all match, and
     * the user is compared through User's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Assignee) return false

        val assignee = other as Assignee

        if (this.isDone != assignee.isDone) return false
        if (this.taskId != assignee.taskId) return false
        return if (this.user != assignee.user) false else this.userId == assignee.userId
    }

    /**
     * Only userId is hashed, which is consistent with equals because equal assignees always share
     * a userId.
     */
    override fun hashCode(): Int {
        return userId
    }
}
