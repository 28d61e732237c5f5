/*
 * Base Gson model for the task fields shared by all feed payloads; subclasses add type-specific
 * keys.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.annotations.SerializedName

open class Payload(
        @field:SerializedName("Type")
        var type: String = "",

        @field:SerializedName("TaskId")
        var taskId: Long = -1L,

        @field:SerializedName("TaskName")
        var taskName: String = "",

        @field:SerializedName("MessageId")
        var messageId: Long = -1L
)
