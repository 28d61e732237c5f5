/*
 * Gson model of a task; a missing or null ParentId stays null rather than -1.
 */
package net.allavia.easyprojects.model.timeLogs.server

import com.google.gson.annotations.SerializedName

class Task {
    @SerializedName("Id")
    var id = -1L

    @SerializedName("Name")
    lateinit var name: String

    @SerializedName("ParentId")
    var parentId: Long? = null

    @SerializedName("ProjectId")
    var projectId = -1L
}
