/*
 * Gson model for one survey response, with score, comment, tags and notes, read by the JSON keys
 * in @SerializedName. @Expose keeps each field in a Gson built to exclude fields without that
 * annotation, and keys missing from the JSON leave the initial values.
 */
package net.allavia.easyprojects.model.rateApp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoCommentRateAppRateApp {
    /**
     * Parsed as Int, so a number outside Int range makes parsing fail.
     */
    @SerializedName("created_at")
    @Expose
    var createdAt: Int = 0

    @SerializedName("notes")
    @Expose
    var notes: List<Any>? = null

    /**
     * Typed Any, so Gson builds a map, list, string or Double from whatever the JSON holds.
     */
    @SerializedName("person_properties")
    @Expose
    var personProperties: Any? = null

    @SerializedName("score")
    @Expose
    var score: Int = 0

    @SerializedName("tags")
    @Expose
    var tags: List<Any>? = null

    @SerializedName("updated_at")
    @Expose
    var updatedAt: Int = 0

    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("person")
    @Expose
    var person: String = ""

    @SerializedName("survey_type")
    @Expose
    var surveyType: String = ""

    @SerializedName("comment")
    @Expose
    var comment: String = ""

    @SerializedName("permalink")
    @Expose
    var permalink: String = ""
}
