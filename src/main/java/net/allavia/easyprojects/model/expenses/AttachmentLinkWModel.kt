/*
 * Request body that pairs a list of attachment ids with one expense id, under the keys
 * attachmentIds and expenseId.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class AttachmentLinkWModel(
        @SerializedName("attachmentIds")
        var ids: List<Long>,

        @SerializedName("expenseId")
        var expenseId: Long
)
