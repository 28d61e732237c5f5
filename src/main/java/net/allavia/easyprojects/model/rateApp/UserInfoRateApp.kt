/*
 * Gson model of a surveyed person: contact details and survey timing, read by the JSON keys in
 * @SerializedName and marked with @Expose. Missing keys leave 0 or an empty string.
 */
package net.allavia.easyprojects.model.rateApp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserInfoRateApp {
    /**
     * The timestamps are Int, so an out-of-range number makes parsing fail.
     */
    @SerializedName("created_at")
    @Expose
    var createdAt: Int = 0

    @SerializedName("last_responded_at")
    @Expose
    var lastRespondedAt: Int = 0

    @SerializedName("last_sent_at")
    @Expose
    var lastSentAt: Int = 0

    @SerializedName("next_survey_scheduled_at")
    @Expose
    var nextSurveyScheduledAt: Int = 0

    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("email")
    @Expose
    var email: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("phone_number")
    @Expose
    var phoneNumber: String = ""
}
