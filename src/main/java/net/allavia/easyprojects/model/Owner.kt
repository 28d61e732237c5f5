/*
 * Stores a preset owner's id, name and avatar hash, read from JSON and kept in the owner table.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "owner")
data class Owner(
    @DatabaseField(columnName = ID, id = true)
    @SerializedName(ID)
    var id: Long = -1,

    @DatabaseField(columnName = NAME)
    @SerializedName(NAME)
    var name: String = "",

    @DatabaseField(columnName = AVATAR_HASH)
    @SerializedName(AVATAR_HASH)
    var avatarHash: String = "",
) {
    /**
     * Each name serves as both JSON key and column name, so renaming one changes both.
     */
    companion object {
        const val ID = "Id"
        const val NAME = "Name"
        const val AVATAR_HASH = "AvatarHash"
    }
}
