/*
 * Payload of a TaskMessageAdded feed, with the posted text, which the mapper trims, and the
 * posting user's id and name.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.annotations.SerializedName

class PayloadMessageAdded(

        @field:SerializedName("MessageText")
        var messageText: String = "",

        @field:SerializedName("PostedByUserId")
        var postedUserId: Long = -1L,

        @field:SerializedName("PostedByUserName")
        var postedUserName: String = ""

) : Payload()
