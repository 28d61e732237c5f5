/*
 * Links one user to one task in the ORMLite "assignees" table with a done flag. Its primary key is
 * a text id built by setId from the user and task ids, so setId must run before saving.
 */
package net.allavia.easyprojects.model.assignees

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.User

@DatabaseTable(tableName = "assignees")
class Assignees {

    @SerializedName("IsDone")
    @DatabaseField(columnName = DONE)
    var isDone: Boolean = false

    @DatabaseField(columnName = TASK_ID, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    var task: Task? = null

    @SerializedName("User")
    @DatabaseField(columnName = USER_ID, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    var user: User? = null

    @SerializedName("UserId")
    var userId: Int = 0

    @DatabaseField(columnName = ID, id = true)
    var id: String = ""
        private set

    /**
     * Set ID value based on the userId and taskId
     * @param userId: Int
     * @param taskId: Int
     */
    fun setId(userId: Int, taskId: Int) {
        // For example, userId 12 and taskId 40 give "12_40", so each user-task pair has one row.
        this.id = "${userId}_$taskId"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Assignees) return false

        if (id != other.id) return false
        if (user != other.user) return false
        if (isDone != other.isDone) return false
        if (userId != other.userId) return false

        return true
    }

    /**
     * Mixes the same four fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + isDone.hashCode()
        result = 31 * result + userId
        return result
    }

    companion object {
        const val ID = "id"
        const val TASK_ID = "task_id"
        const val USER_ID = "user_id"
        const val DONE = "done"
    }
}
