/*
 * Holds a login alias and password, read and written by Gson under capitalised JSON keys.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("Alias")
    var alias: String = "",
    @SerializedName("Password")
    var password: String = ""
)
