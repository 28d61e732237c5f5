/*
 * Customer record carried three ways: Gson maps the JSON keys Id and Name, ORMLite stores it in
 * the customers table with id as primary key, and Parcelable passes it between Android components.
 */
package net.allavia.easyprojects.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Customer Data Class ("Customers" Table).
 */

@Suppress("unused")
@DatabaseTable(tableName = "customers")
data class Customer(
        @SerializedName("Id")
        @DatabaseField(columnName = ID, id = true)
        val id: Long = 0,
        @SerializedName("Name")
        @DatabaseField(columnName = NAME)
        val name: String = "") : Parcelable {
    companion object {
        const val ID = "id"
        const val NAME = "name"
        @JvmField
        val CREATOR = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(source: Parcel): Customer = Customer(source)
            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads in the same order writeToParcel writes, id and then name; a null name becomes an empty
     * string.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString().orEmpty()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
    }

}
