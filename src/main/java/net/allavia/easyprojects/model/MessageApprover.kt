/*
 * Maps one approver entry of a message between its JSON form and the message_approver table. The
 * approval and user references are each stored as an id column. ORMLite's foreign settings insert
 * a referenced row that does not yet exist and reload it whenever this row is queried.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "message_approver")
data class MessageApprover(
    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id: Long = -1,
    @SerializedName("MessageId")
    @DatabaseField(columnName = MESSAGE_ID)
    var messageId: Long = -1,
    @SerializedName("Status")
    @DatabaseField(columnName = STATUS)
    var status: String = "",
    @DatabaseField(
            columnName = APPROVAL_ID,
            foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
    )
    var approval: MessageApproval = MessageApproval(),
    @SerializedName("User")
    @DatabaseField(
            columnName = USER_ID,
            foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
    )
    var user: User = User()
) {
    /**
     * Column names shared by the annotations above, so that queries can use the same strings.
     */
    companion object {
        const val ID = "id"
        const val STATUS = "status"
        const val USER_ID = "user_id"
        const val APPROVAL_ID = "approval_id"
        const val MESSAGE_ID = "message_id"
    }
}
