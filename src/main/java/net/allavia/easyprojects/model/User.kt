/*
 * Maps a user to the ORMLite "user" table and from JSON, with its role kept as a foreign row.
 * equals and hashCode use the same five fields, so equal users hash alike.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "user")
open class User {

    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id: Int = 0

    /**
     * With no SerializedName, Gson matches this field only by its own name.
     */
    @DatabaseField(columnName = IS_VISIBLE, dataType = DataType.BOOLEAN)
    var isVisible: Boolean = false

    @SerializedName("Role")
    @DatabaseField(columnName = ROLE_ID, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    var role: Role? = null

    @SerializedName("Name")
    @DatabaseField(columnName = NAME, dataType = DataType.STRING)
    var name: String = ""

    @SerializedName("AvatarHash")
    @DatabaseField(columnName = AVATAR_HASH, dataType = DataType.STRING)
    var avatarHash: String = ""

    /**
     * Fields are compared one by one, and the first mismatch returns false. role is compared
     * through Role's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (avatarHash != other.avatarHash) return false
        if (isVisible != other.isVisible) return false
        if (role != other.role) return false

        return true
    }

    /**
     * Uses each field that equals compares, folding with 31. Boolean hashes are 1231 for true and
     * 1237 for false.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + avatarHash.hashCode()
        result = 31 * result + isVisible.hashCode()
        result = 31 * result + (role?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val ID = "id"
        const val IS_VISIBLE = "is_visible"
        const val ROLE_ID = "role_id"
        const val NAME = "name"
        const val AVATAR_HASH = "avatarHash"
    }
}
