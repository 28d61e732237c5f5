/*
 * Holds one approval feed entry. Gson fills it from JSON, and ORMLite stores it in the
 * actual_approve table. It also gives the list adapter its view type. Nullable project and task
 * fields accept JSON nulls, and each defaults to -1 or an empty string.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

/**
 * gen_id has no SerializedName, so its value comes only from the database, which assigns it on
 * create. The user is stored as a foreign row: ORMLite creates it with the entry if its id is
 * unset and loads its fields when the entry is read.
 */
@DatabaseTable(tableName = "actual_approve")
data class ActualApproval(
    @DatabaseField(generatedId = true)
    var gen_id: Long = -1L,
    @SerializedName("LastModificationDate")
    @DatabaseField(columnName = DATE)
    var date: String = "",
    @SerializedName("ProjectId")
    @DatabaseField(columnName = PROJECT_ID)
    var projectId: Long? = -1L,
    @SerializedName("ProjectName")
    @DatabaseField(columnName = PROJECT_NAME)
    var projectName: String? = "",
    @SerializedName("TaskId")
    @DatabaseField(columnName = TASK_ID)
    var taskId: Long? = -1L,
    @SerializedName("TaskName")
    @DatabaseField(columnName = TASK_NAME)
    var taskName: String = "",
    @SerializedName("MessageId")
    @DatabaseField(columnName = MESSAGE_ID)
    var messageId: Long = -1L,
    @SerializedName("MessageText")
    @DatabaseField(columnName = MESSAGE_TEXT)
    var messageText: String = "",
    @SerializedName("IsNew")
    @DatabaseField(columnName = IS_NEW)
    var isNew: Boolean = false,
    @SerializedName("Status")
    @DatabaseField(columnName = STATUS)
    var status: String = "",
    @SerializedName("User")
    @DatabaseField(
        columnName = USER_ID,
        foreign = true,
        foreignAutoCreate = true,
        foreignAutoRefresh = true
    )
    var user: User = User()
) : ViewType {

    /**
     * Returns the same constant for every instance, so all approvals share one adapter view type.
     */
    override fun getViewType(): Int {
        return AdapterConstant.FEED_APPROVE
    }

    /**
     * These column names are the ones the DatabaseField annotations use, so renaming one changes
     * the stored schema.
     */
    companion object {
        const val DATE = "date"
        const val PROJECT_ID = "project_id"
        const val PROJECT_NAME = "project_name"
        const val TASK_ID = "task_id"
        const val TASK_NAME = "task_name"
        const val MESSAGE_ID = "message_id"
        const val MESSAGE_TEXT = "message_text"
        const val IS_NEW = "is_new"
        const val STATUS = "status"
        const val USER_ID = "user_id"
    }
}
