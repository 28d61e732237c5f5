/*
 * Carries the id of one attachment to delete, serialized under the "id" key.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class AttachmentDeleteWModel(
        @SerializedName("id")
        var attachmentId: Long
)
