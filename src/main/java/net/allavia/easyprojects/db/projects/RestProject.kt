/*
 * Holds a project as Gson reads it from the REST API and as OrmLite keeps it in rest_project,
 * keyed by id. It also travels between Android components as a Parcelable. currencySymbol has no
 * JSON key and is filled in locally from the matching ProjectCurrency by
 * ProjectsDao.saveProjectCurrencies. createFromParcel must read fields in exactly the order
 * writeToParcel writes them.
 */
package net.allavia.easyprojects.db.projects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "rest_project")
data class RestProject(
    @SerializedName("ProjectID")
    @DatabaseField(columnName = "id", id = true)
    var id: Long = -1,
    @SerializedName("Name")
    @DatabaseField(columnName = "name")
    var name: String = "",
    @SerializedName("PortfolioID")
    @DatabaseField(columnName = "portfolio_id")
    var portfolio: Int = -1,
    @SerializedName("CanLogExpenses")
    @DatabaseField(columnName = "can_log_expenses")
    var canLogExpenses: Boolean = false,
    @SerializedName("CanEditActualExpenses")
    @DatabaseField(columnName = "\u0441an_edit_Actual_expenses")
    var canEditActualExpenses: Boolean = false,
    @SerializedName("CanEditPlannedExpenses")
    @DatabaseField(columnName = "CanEditPlannedExpenses")
    var canEditPlannedExpenses: Boolean = false,
    @SerializedName("CurrencyID")
    @DatabaseField(columnName = "currency_id")
    var currencyID: Long? = -1,
    @DatabaseField(columnName = "currency_symbol")
    var currencySymbol: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeString(name)
            writeInt(portfolio)
            // Booleans are written as the ints 1 or 0, and createFromParcel treats any non-zero
            // value as true.
            writeInt(if (canLogExpenses) 1 else 0)
            writeInt(if (canEditActualExpenses) 1 else 0)
            writeInt(if (canEditPlannedExpenses) 1 else 0)
            // A marker int comes before the optional currencyID: 0 means null and nothing follows,
            // while 1 means a long follows. Example: currencyID 7 writes 1 then 7, and null writes
            // only 0.
            when(currencyID) {
                null -> {
                    writeInt(0)
                }
                else -> {
                    writeInt(1)
                    writeLong(currencyID!!)
                }
            }
            writeString(currencySymbol)
        }
    }

    companion object CREATOR : Parcelable.Creator<RestProject> {
        override fun createFromParcel(parcel: Parcel): RestProject {
            return parcel.run {
                // Constructor arguments are evaluated left to right, which matches the write
                // order, and a null name becomes an empty string.
                RestProject(
                    readLong(),
                    readString() ?: "",
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    when (readInt()) {
                        // The long is read only after a non-zero marker, so the read position
                        // stays aligned with what writeToParcel wrote.
                        0 -> null
                        else -> readLong()
                    },
                    readString()
                    )
            }
        }

        override fun newArray(size: Int): Array<RestProject?> = arrayOfNulls(size)
    }
}
