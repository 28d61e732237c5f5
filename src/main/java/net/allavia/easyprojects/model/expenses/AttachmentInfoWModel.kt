/*
 * Groups the attachment descriptions listed under "AttachmentsInfo" with the entity id read from
 * the "ProjectId" key.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class AttachmentInfoWModel {
    @SerializedName("AttachmentsInfo")
    var models: List<AttachmentInfoObjectWModel> = listOf()

    @SerializedName("ProjectId")
    var entityId: Int = -1
}
