/*
 * Maps a team to the ORMLite "teams" table and from JSON. The JSON-only users array is not
 * persisted; membership is stored as text in usersStr and parsed back by usersList.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Arrays

@DatabaseTable(tableName = "teams")
class Teams {
    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id: Int = 0

    @SerializedName("Users")
    var users: IntArray? = null

    @SerializedName("Name")
    @DatabaseField(columnName = NAME)
    var name: String = ""

    @SerializedName("AvatarUrl")
    @DatabaseField(columnName = AVATAR_URL)
    var avatarUrl: String = ""

    @DatabaseField(columnName = USERS)
    var usersStr: String = ""

    /**
     * Strips brackets and splits on ", ", so "[3, 7]" gives ["3", "7"]; an empty usersStr gives an
     * empty list because the lone "" is dropped.
     */
    val usersList: List<String>
        get() = Arrays.asList(*usersStr.replace("[", "").replace("]", "").split(Regex(", ")).dropLastWhile { it.isEmpty() }.toTypedArray())

    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val AVATAR_URL = "avatar_url"
        const val USERS = "users"
    }
}
