/*
 * Payload of a TaskAssigned feed: the shared task fields plus the message text and the assigning
 * user, all copied into FeedEntity.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.annotations.SerializedName

class PayloadAssignment(

        @field:SerializedName("MessageText")
        var messageText: String = "",

        @field:SerializedName("AssignedByUserId")
        var assignUserId: Long = -1L,

        @field:SerializedName("AssignedByUserName")
        var assignUserName: String = ""

) : Payload()
