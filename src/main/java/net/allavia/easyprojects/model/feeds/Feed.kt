/*
 * Gson model of one feed item as received: a numeric id, a type name, the date as a raw string and
 * an untyped JSON payload. Every constructor argument has a default, so Feed() gives an empty item
 * with id -1.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class Feed(id: Long = -1, type: String = "", date: String = "",
           payload: JsonObject = JsonObject()) {

    @SerializedName("Id")
    var id: Long = -1

    @SerializedName("Type")
    var type: String = ""

    @SerializedName("Date")
    var date: String = ""

    @SerializedName("Payload")
    var payload: JsonObject

    init {
        this.id = id
        this.type = type
        this.date = date
        this.payload = payload
    }
}
