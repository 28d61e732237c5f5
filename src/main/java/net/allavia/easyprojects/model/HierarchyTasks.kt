package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

/**
 * Tasks Hierarchy Collections Data Class
 */

@Suppress("unused")
data class HierarchyTasks(
        @SerializedName("Id")
        var projectId: Long,
        @SerializedName("Name")
        var projectName: String,
        @SerializedName("Tasks")
        var tasks: ArrayList<Task>)
