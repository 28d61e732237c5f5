/*
 * Holds the SignIn object from JSON; it stays null when that key is missing.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * InfoAccount
 */

@Suppress("unused")
class InfoAccount {
    @Expose
    @SerializedName("SignIn")
    var signIn: SignIn? = null
}
