/*
 * Gson model for a project's Id and Name in server JSON.
 */
package net.allavia.easyprojects.model.timeLogs.server

import com.google.gson.annotations.SerializedName

class Project {
    @SerializedName("Id")
    var id = -1L

    @SerializedName("Name")
    lateinit var name: String
}
