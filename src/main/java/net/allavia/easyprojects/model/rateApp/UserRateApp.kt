/*
 * Gson model of one survey response with the same JSON keys as the comment model, read through
 * @SerializedName and @Expose. Fields left out of the JSON keep their initial values.
 */
package net.allavia.easyprojects.model.rateApp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserRateApp {
    /**
     * Elements are typed Any, so a numeric JSON entry arrives as a Double.
     */
    @SerializedName("notes")
    @Expose
    var notes: List<Any>? = null

    /**
     * Any, not String, so Gson accepts a null, text or object here without failing; callers must
     * check the type.
     */
    @SerializedName("comment")
    @Expose
    var comment: Any? = null

    @SerializedName("tags")
    @Expose
    var tags: List<Any>? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: Int = 0

    @SerializedName("permalink")
    @Expose
    var permalink: String = ""

    @SerializedName("score")
    @Expose
    var score: Int = 0

    @SerializedName("person")
    @Expose
    var person: String = ""

    @SerializedName("person_properties")
    @Expose
    var personProperties: Any? = null

    @SerializedName("updated_at")
    @Expose
    var updatedAt: Int = 0

    @SerializedName("survey_type")
    @Expose
    var surveyType: String = ""

    @SerializedName("id")
    @Expose
    var id: String = ""
}
