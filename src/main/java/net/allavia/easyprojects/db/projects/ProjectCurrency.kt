/*
 * Holds a currency record that Gson fills from the CurrencyID, CurrencyName and CurrencySymbol
 * keys, that OrmLite stores in the project_currency table keyed by id, and that Android passes
 * between components as a Parcelable. writeToParcel and createFromParcel must keep the same field
 * order: id, then name, then symbol.
 */
package net.allavia.easyprojects.db.projects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "project_currency")
data class ProjectCurrency(
    @SerializedName("CurrencyID")
    @DatabaseField(columnName = "id", id = true)
    var id: Long = -1,
    @SerializedName("CurrencyName")
    @DatabaseField(columnName = "name")
    var name: String = "",
    @SerializedName("CurrencySymbol")
    @DatabaseField(columnName = "currency_symbol")
    var currencySymbol: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeString(name)
            writeString(currencySymbol)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProjectCurrency> {
        override fun createFromParcel(
            parcel: Parcel
        ): ProjectCurrency {
            return parcel.run {
                // A null name read back becomes an empty string, so name is never null after
                // unparceling, while a null symbol stays null.
                ProjectCurrency(
                    readLong(), readString() ?: "", readString()
                )
            }
        }

        override fun newArray(size: Int): Array<ProjectCurrency?> = arrayOfNulls(size)
    }
}
