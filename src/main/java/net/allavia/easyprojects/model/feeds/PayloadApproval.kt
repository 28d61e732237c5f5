/*
 * Payload of a TaskApprovalRequested feed, adding the requesting user's id and name.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.annotations.SerializedName

class PayloadApproval(

        @field:SerializedName(value = "RequestedByUserId")
        var requestedUserId: Long = -1L,

        @field:SerializedName(value = "RequestedByUserName")
        var requestedUserName: String = ""

) : Payload()
