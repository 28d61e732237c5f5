/*
 * Gson model of one time log from the server JSON, mapping each PascalCase key to a field, with
 * nested Task and Project objects. Ids default to -1, duration to 0 and flags to false when a key
 * is absent; reading a lateinit field whose key was missing throws.
 */
package net.allavia.easyprojects.model.timeLogs.server

import com.google.gson.annotations.SerializedName

class ServerTimeLog {
    @SerializedName("Id")
    var id = -1L

    @SerializedName("EntryDate")
    lateinit var entryDate: String

    @SerializedName("Duration")
    var duration = 0.0f

    @SerializedName("LastModificationDate")
    var lastModificationDate: String? = null

    @SerializedName("Description")
    lateinit var description: String

    @SerializedName("UserId")
    var userId = -1L

    @SerializedName("TaskId")
    var taskId = -1L

    @SerializedName("Task")
    lateinit var task: Task

    @SerializedName("Project")
    lateinit var project: Project

    @SerializedName("Approved")
    var approved = false

    @SerializedName("CanDelete")
    var canDelete = false

    @SerializedName("CanEdit")
    var canEdit = false

    @SerializedName("Billed")
    var billed = false

    @SerializedName("Billable")
    var billable = false

    @SerializedName("IsLocked")
    var isLocked = false
}
