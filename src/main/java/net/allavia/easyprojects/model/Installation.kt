package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName

/**
 * The Installation Class of the API
 */

@Suppress("unused")
class Installation() {

    @SerializedName("Id")
    var installationId: String = ""

    /**
     * The JSON key "PushChannel" is stored in token.
     */
    @SerializedName("PushChannel")
    var token: String = ""

}
