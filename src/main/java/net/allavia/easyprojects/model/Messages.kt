/*
 * Holds one project message as parsed from JSON and stored in the messages table, and serves as a
 * list item through ViewType. Attachments live in their own table and are linked back by a foreign
 * collection. The user and approval are kept as foreign id columns that ORMLite creates and
 * refreshes.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.enums.MessageState

@DatabaseTable(tableName = "messages")
class Messages : ViewType {
    @SerializedName("Id")
    @DatabaseField(columnName = MESSAGE_ID, id = true)
    var id: Long = 0

    /**
     * Eager, so the attachments are loaded together with each message read from the table.
     */
    @SerializedName("Attachments")
    @ForeignCollectionField(eager = true)
    var attachments: Collection<@JvmSuppressWildcards Attachments> = ArrayList()

    @SerializedName("ProjectId")
    @DatabaseField(columnName = PROJECT_ID)
    var projectId = 0

    @SerializedName("PostDate")
    @DatabaseField(columnName = POST_DATE)
    var postDate: String? = null

    /**
     * Has no column, so it is not persisted and stays null after a database read unless set in
     * code.
     */
    var postTime: String? = null

    @SerializedName("TaskId")
    @DatabaseField(columnName = TASK_ID)
    var taskId = 0

    /**
     * Read from JSON but not stored; the table keeps the author through the user_id column of the
     * user reference instead.
     */
    @SerializedName("UserId")
    var userId = 0

    /**
     * Also has no column and is not restored from the table.
     */
    var clickableMessageText: String? = null

    @SerializedName("MessageText")
    @DatabaseField(columnName = MESSAGE_TEXT)
    var messageText: String = ""

    @SerializedName("User")
    @DatabaseField(
            columnName = USER_ID,
            foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
    )
    var user: User? = null

    @SerializedName("Approval")
    @DatabaseField(
            columnName = APPROVAL_ID,
            foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
    )
    var approval: MessageApproval? = null

    @DatabaseField(columnName = STATE)
    var state: MessageState? = null

    /**
     * Treats a message as empty only when its text is "" and it has no attachments, so text alone
     * or one attachment is enough to make it non-empty.
     */
    fun isEmpty(): Boolean {
        return messageText.isEmpty() && attachments.isEmpty()
    }

    /**
     * Lets a shared adapter pick the message layout for this item.
     */
    override fun getViewType(): Int = AdapterConstant.MESSAGE

    companion object {
        const val MESSAGE_ID = "id"
        const val PROJECT_ID = "project_id"
        const val POST_DATE = "post_date"
        const val TASK_ID = "task_id"
        const val USER_ID = "user_id"
        const val MESSAGE_TEXT = "message_text"
        const val APPROVAL_ID = "approval_id"
        const val STATE = "state"
    }
}
