/*
 * Holds one allowed value of a custom field, with its value id, sort order and owning field id.
 * Gson fills it from JSON, and it is passed between components as a Parcel. Its CREATOR is also
 * what CustomFieldEntity uses to rebuild its values list.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomFieldListWModel() : Parcelable, Serializable {

    @SerializedName("Value")
    var value: String = ""

    @SerializedName("FieldValueID")
    var id: Int = 0

    @SerializedName("Order")
    var order: Int = 0

    @SerializedName("FieldID")
    var fieldID: Int = 0

    /**
     * Reads id, order, value and fieldID in the same order that writeToParcel writes them. A null
     * value string becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        order = parcel.readInt()
        value = parcel.readString() ?: ""
        fieldID = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(order)
        parcel.writeString(value)
        parcel.writeInt(fieldID)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomFieldListWModel> {
        override fun createFromParcel(parcel: Parcel): CustomFieldListWModel =
                CustomFieldListWModel(parcel)

        override fun newArray(size: Int): Array<CustomFieldListWModel?> =
                arrayOfNulls(size)
    }
}
