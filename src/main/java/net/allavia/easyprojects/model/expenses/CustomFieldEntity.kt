/*
 * Describes one custom field definition: its names, data type string, flags, display order,
 * integer restrictions and the list of allowed values. Gson fills it from JSON, and it round-trips
 * through a Parcel, where values is written as nested CustomFieldListWModel parcels. getFieldType
 * converts the data type string into an integer code.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomFieldEntity() : Parcelable, Serializable {

    @SerializedName("FieldName")
    var fieldName: String = ""

    @SerializedName("Restrictions")
    var restrictions: List<Int> = listOf()

    @SerializedName("DisplayName")
    var displayName: String = ""

    @SerializedName("Values")
    var values: List<CustomFieldListWModel> = listOf()

    @SerializedName("FieldDataTypeId")
    var fieldDataTypeId: String = ""

    @SerializedName("FieldID")
    var fieldID: Int = 0

    @SerializedName("IsRestricted")
    var isRestricted: Boolean = false

    @SerializedName("IsRequired")
    var isRequired: Boolean = false

    @SerializedName("IsNumeric")
    var isNumeric: Boolean = false

    @SerializedName("IsIdentity")
    var isAutoIncremented: Boolean = false

    @SerializedName("ShowForUnportfolioed")
    var showForUnport: Boolean = false

    @SerializedName("Order")
    var order: Int = 0

    /**
     * Reads the int fieldID, then the five Boolean bytes in a fixed order, then the strings,
     * restrictions array, typed values list, type string and order, exactly as writeToParcel
     * writes them. A change on either side must be mirrored on the other.
     */
    constructor(parcel: Parcel) : this() {
        fieldID = parcel.readInt()
        isRestricted = parcel.readByte() != 0.toByte()
        isRequired = parcel.readByte() != 0.toByte()
        isNumeric = parcel.readByte() != 0.toByte()
        isAutoIncremented = parcel.readByte() != 0.toByte()
        showForUnport = parcel.readByte() != 0.toByte()
        fieldName = parcel.readString() ?: ""
        // A null array or list read back becomes an empty list, so restrictions and values are
        // never null after unparceling.
        restrictions = parcel.createIntArray()?.toList() ?: listOf()
        displayName = parcel.readString() ?: ""
        values = parcel.createTypedArrayList(CustomFieldListWModel.CREATOR) ?: listOf()
        fieldDataTypeId = parcel.readString() ?: ""
        order = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fieldID)
        parcel.writeByte(if (isRestricted) 1 else 0)
        parcel.writeByte(if (isRequired) 1 else 0)
        parcel.writeByte(if (isNumeric) 1 else 0)
        parcel.writeByte(if (isAutoIncremented) 1 else 0)
        parcel.writeByte(if (showForUnport) 1 else 0)
        parcel.writeString(fieldName)
        // restrictions is converted to an IntArray because Parcel writes primitive arrays.
        // createIntArray rebuilds it when reading.
        parcel.writeIntArray(restrictions.toIntArray())
        parcel.writeString(displayName)
        parcel.writeTypedList(values)
        parcel.writeString(fieldDataTypeId)
        parcel.writeInt(order)
    }


    /**
     * Matches the exact, case-sensitive type name. For example, "Date" gives 2 and "Boolean" gives
     * 3, while the default empty string or an unknown name such as "date" gives -1.
     */
    fun getFieldType(): Int {
        return when (fieldDataTypeId) {
            "String" -> 0
            "Numeric" -> 1
            "Date" -> 2
            "List" -> 4
            "Boolean" -> 3
            else -> -1
        }
    }


    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomFieldEntity> {
        override fun createFromParcel(parcel: Parcel): CustomFieldEntity =
                CustomFieldEntity(parcel)

        override fun newArray(size: Int): Array<CustomFieldEntity?> =
                arrayOfNulls(size)
    }
}
