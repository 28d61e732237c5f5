package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A project member from GET api/v1/projects/{id}/members: the user and the role the user has in
 * that project. The server sends ProjectId with each member; the table is queried by it.
 */
@DatabaseTable(tableName = "members")
class Members {

    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id: String = ""

    @SerializedName("ProjectId")
    @DatabaseField(columnName = PROJECT_ID)
    var projectId: Long = 0

    /**
     * Only the user id is stored here; reading a member reloads the user from the user table.
     */
    @SerializedName("User")
    @DatabaseField(columnName = USER_ID, foreign = true, foreignAutoRefresh = true)
    var user: User? = null

    @SerializedName("RoleId")
    @DatabaseField(columnName = ROLE_ID)
    var roleId: Long = -1

    @SerializedName("RoleName")
    @DatabaseField(columnName = ROLE_NAME)
    var roleName: String = ""

    /**
     * The project role as a Role; built from roleId and roleName, so changing it changes nothing.
     */
    val role: Role?
        get() = Role(roleId, roleName)

    companion object {
        const val ID = "id"
        const val PROJECT_ID = "project_id"
        const val USER_ID = "user_id"
        const val ROLE_ID = "role_id"
        const val ROLE_NAME = "role_name"
    }
}
