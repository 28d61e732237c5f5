/*
 * Maps a role record to JSON keys, an ORMLite "role" table keyed by id, and an Android Parcel, so
 * one object can be parsed, stored and passed between components.
 */
package net.allavia.easyprojects.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "role")
data class Role (
        @SerializedName("Id") @DatabaseField(id = true, columnName = ID) var id: Long = 0L,
        @SerializedName("Name") @DatabaseField(columnName = NAME) var name: String = "",
        @SerializedName("Type") @DatabaseField(columnName = TYPE) var type: String = ""
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: a long, then two strings. A null
     * string becomes empty.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString() ?: "",
            source.readString() ?: ""
    )

    override fun describeContents() = 0

    /**
     * The write order must match the Parcel constructor, or the values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(type)
    }

    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val TYPE = "type"

        @JvmField
        val CREATOR: Parcelable.Creator<Role> = object : Parcelable.Creator<Role> {
            override fun createFromParcel(source: Parcel): Role =
                    Role(source)

            override fun newArray(size: Int): Array<Role?> =
                    arrayOfNulls(size)
        }
    }
}
