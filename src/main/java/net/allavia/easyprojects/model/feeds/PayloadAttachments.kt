/*
 * Payload of a TaskAttachmentAdded feed; the mapper joins fileNames into one comma-separated text
 * and uses the poster as the feed's user.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.annotations.SerializedName

class PayloadAttachments(

        @field:SerializedName("PostedByUserId")
        var postedUserId: Long = -1L,

        @field:SerializedName("PostedByUserName")
        var postedUserName: String = "",

        @field:SerializedName("FileNames")
        var fileNames:  ArrayList<String> = arrayListOf()

) : Payload()
