/*
 * Feed item stored through ORMLite in the table feed_entity, with task, message and user details
 * flattened into columns. The column names are the companion constants, so queries can reuse them.
 * The date is a Long here rather than Feed's string, and both date comparators sort on it. isGroup
 * has no @DatabaseField, so it is never stored.
 */
package net.allavia.easyprojects.model.feeds

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

@DatabaseTable(tableName = "feed_entity")
data class FeedEntity(@DatabaseField(columnName = ID, id = true)
                      var id: Long = -1,
                      @DatabaseField(columnName = TYPE)
                      var type: String = "",
                      @DatabaseField(columnName = DATE)
                      var date: Long = 0,
                      @DatabaseField(columnName = TASK_ID)
                      var taskId: Long = -1,
                      @DatabaseField(columnName = TASK_NAME)
                      var taskName: String = "",
                      @DatabaseField(columnName = MESSAGE_ID)
                      var messageId: Long = -1,
                      @DatabaseField(columnName = MESSAGE_TEXT)
                      var messageText: String = "",
                      @DatabaseField(columnName = USER_ID)
                      var userId: Long = -1,
                      @DatabaseField(columnName = USER_NAME)
                      var userName: String = "",
                      @DatabaseField(columnName = IS_READ)
                      var isRead: Boolean = false,
                      var isGroup: Boolean = false) : ViewType {

    companion object {
        const val ID = "id"
        const val TYPE = "type"
        const val DATE = "date"
        const val TASK_ID = "task_id"
        const val TASK_NAME = "task_name"
        const val MESSAGE_ID = "message_id"
        const val MESSAGE_TEXT = "message_text"
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val IS_READ = "is_read"

        /**
         * Known values of the type field for feed kinds.
         */
        const val TYPE_ASSIGNED = "TaskAssigned"
        const val TYPE_APPROVAL = "TaskApprovalRequested"
        const val TYPE_MESSAGE_ADDED = "TaskMessageAdded"
        const val TYPE_ATTACHMENT = "TaskAttachmentAdded"
    }

    override fun getViewType(): Int = AdapterConstant.FEED

    /**
     * Overrides the data-class equality, which would compare every field. Only id and type are
     * compared, so a change in isRead, date or text keeps two entities equal.
     */
    override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is FeedEntity -> false
                id != other.id -> false
                type != other.type -> false
                else -> true
            }

    /**
     * Matches equals, because equal entities share an id. toInt keeps only the low 32 bits, so ids
     * that differ only above that range share a hash.
     */
    override fun hashCode(): Int = id.toInt()
}
