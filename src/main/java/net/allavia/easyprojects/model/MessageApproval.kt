/*
 * Approval state for one message, parsed from JSON by Gson and stored by ORMLite in the
 * message_approval table keyed by id, with id and messageId defaulting to -1. Approvers is an
 * ORMLite foreign collection marked eager, so loading a MessageApproval also loads its
 * MessageApprover rows.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

/**
 * Message Approval Data Class.
 */

@Suppress("unused")
@DatabaseTable(tableName = "message_approval")
data class MessageApproval(
        @SerializedName("Id")
        @DatabaseField(columnName = ID, id = true)
        var id: Long = -1,
        @SerializedName("MessageId")
        @DatabaseField(columnName = MESSAGE_ID)
        var messageId: Long = -1,
        @SerializedName("IsActive")
        @DatabaseField(columnName = IS_ACTIVE)
        var isActive: Boolean = false,
        @ForeignCollectionField(eager = true)
        @SerializedName("Approvers")
        var approvers: Collection<MessageApprover> = ArrayList()) {


    companion object {
        const val ID: String = "id"
        const val MESSAGE_ID = "message_id"
        const val IS_ACTIVE = "is_active"
    }

}
