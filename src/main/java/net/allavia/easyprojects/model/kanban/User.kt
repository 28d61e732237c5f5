/*
 * Holds a user read from JSON, and @Expose marks every field for Gson setups that skip unexposed
 * fields.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User : Serializable {

    @Expose
    @SerializedName("Id")
    var id = -1

    @Expose
    @SerializedName("AvatarHash")
    var avatarHash = ""

    @Expose
    @SerializedName("Name")
    var name = ""

    // -------------------------------------- Methods ------------------------------------------- //

    override fun equals(other: Any?): Boolean {
        // Two users are equal only when id, avatar hash and name all match.
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (avatarHash != other.avatarHash) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal users always share an id, so hashing by id alone agrees with equals. Users that
        // differ only in name or avatar get the same hash.
        return id
    }
}
