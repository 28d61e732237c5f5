/*
 * Describes a named preset read from JSON and stored in the presets table, with a foreign
 * reference to its owner that ORMLite creates when missing and refreshes on load. Each constant
 * serves as both the JSON key and the column name.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication

@DatabaseTable(tableName = "presets")
data class Presets (
    @SerializedName(ID)
    @DatabaseField(columnName = ID, id = true)
    var id: Long = -1,
    @SerializedName(NAME)
    @DatabaseField(columnName = NAME)
    var name: String = "",
    @SerializedName(IS_SHARED)
    @DatabaseField(columnName = IS_SHARED)
    var isShared: Boolean = false,
    @SerializedName(ID_OWNER)
    @DatabaseField(columnName = ID_OWNER)
    var ownerId: Long = -1,
    @SerializedName(OWNER)
    @DatabaseField(
        columnName = OWNER,
        foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true
    )
    var owner: Owner? = null,
) {

    companion object {
        /**
         * A fixed preset with id -1000 whose name comes from string resources. It is built when
         * the companion first loads, so EPApplication.getInstance() must already return the
         * running application at that point.
         */
        val AllActivitiesPreset = Presets(
            id = -1000,
            name = EPApplication.getInstance().getString(R.string.all_activities_title),
            isShared = false,
            ownerId = -1
        )
        const val ID = "Id"
        const val NAME = "Name"
        const val IS_SHARED = "IsShared"
        const val ID_OWNER = "OwnerId"
        const val OWNER = "Owner"
    }
}
