/*
 * Receives a token response: access and refresh tokens, their type and lifetime, under snake_case
 * JSON keys.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

class AuthorisationTokenModel{
    @SerializedName("expires_in")
    var expiresIn: Int = 0
    @SerializedName("token_type")
    var tokenType: String? = ""
    @SerializedName("refresh_token")
    var refreshToken: String = ""
    @SerializedName("access_token")
    var accessToken: String = ""
}
