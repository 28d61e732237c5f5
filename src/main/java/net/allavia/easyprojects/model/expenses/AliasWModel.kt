/*
 * Holds a single alias string that Gson reads from the "Alias" key. It can be passed between
 * Android components as a Parcel or through Java serialization.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AliasWModel() : Parcelable, Serializable {

    @SerializedName("Alias")
    var alias: String = ""

    constructor(parcel: Parcel) : this() {
        // A null string read back from the parcel becomes empty, so alias is never null.
        alias = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AliasWModel> {
        override fun createFromParcel(parcel: Parcel): AliasWModel =
                AliasWModel(parcel)

        override fun newArray(size: Int): Array<AliasWModel?> =
                arrayOfNulls(size)
    }
}
