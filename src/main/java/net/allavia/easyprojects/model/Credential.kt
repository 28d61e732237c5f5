/*
 * Login and password use capitalised JSON keys; company has no SerializedName, so Gson uses the
 * field name.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

class Credential(
    @SerializedName("Login")
    var login: String = "",
    @SerializedName("Password")
    var password: String = "",
    var company: String = ""
)
