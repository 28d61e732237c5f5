/*
 * Holds one custom field's definition and its current value for an expense. It can be built from a
 * stored CustomFieldEntity or rebuilt from a Parcel. formatValue turns text input into a value
 * whose type follows fieldType, and resolveDateValue turns a stored date (a Long) back into text.
 * Only the definition fields are written to a Parcel; value and model are not, so an instance read
 * back from a Parcel has both as null until they are set again.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.allavia.easyprojects.utils.CustomDateFormatter

class CustomFieldWModel() : Parcelable, Serializable {

    var id = 0
    var title: String? = null
    var fieldType = 0
    var isNumeric = false
    var order = 0
    var isRequired = false
    var isAutoIncremented = false

    var listObjects: List<CustomFieldListWModel> = emptyList()


    @SerializedName("Value")
    var value: Any? = null

    @SerializedName("Field")
    var model: AliasWModel? = null

    /**
     * Reads must keep the exact order of writeToParcel: three ints and three bytes interleaved,
     * then the typed list.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
        fieldType = parcel.readInt()
        isNumeric = parcel.readByte() != 0.toByte()
        order = parcel.readInt()
        isRequired = parcel.readByte() != 0.toByte()
        isAutoIncremented = parcel.readByte() != 0.toByte()
        // If the parcel holds a null list, this falls back to an empty list so listObjects never
        // holds null.
        listObjects = parcel.createTypedArrayList(CustomFieldListWModel)?.toList() ?: emptyList()
    }

    constructor(portfolio: CustomFieldEntity) : this() {
        // The alias is the entity's field name with "Payment_" in front, so fieldName "Cost" gives
        // "Payment_Cost".
        model = AliasWModel().also { aliasWModel ->
            aliasWModel.alias = "Payment_" + portfolio.fieldName
        }
        id = portfolio.fieldID
        title = portfolio.displayName
        fieldType = portfolio.getFieldType()
        isNumeric = portfolio.isNumeric
        order = portfolio.order
        isRequired = portfolio.isRequired
        isAutoIncremented = portfolio.isAutoIncremented
        listObjects = portfolio.values
    }

    fun formatValue (stringValue: String, dateFormatter: CustomDateFormatter) {
        // Field types: 0 text, 1 number, 2 date, 3 boolean, 4 integer value
        value = when (fieldType) {
            0 -> stringValue
            1 -> if (isNumeric) stringValue.toDouble().toInt() else stringValue.toDouble()
            2 -> dateFormatter.converterToLong(stringValue)
            // Kotlin's toBoolean is true only for "true" in any letter case, so "yes" or "1" give
            // false.
            3 -> stringValue.toBoolean()
            4 -> stringValue.toDouble().toInt()
            else -> stringValue
        }
    }

    fun resolveDateValue (dateFormatter: CustomDateFormatter) {
        if (fieldType == 2) {
            // A value that is not a Long, for example text that has already been resolved, is
            // replaced with null by the safe cast.
            value = (value as? Long)?.let { dateFormatter.converterToString(it) }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(fieldType)
        parcel.writeByte(if (isNumeric) 1 else 0)
        parcel.writeInt(order)
        parcel.writeByte(if (isRequired) 1 else 0)
        parcel.writeByte(if (isAutoIncremented) 1 else 0)
        parcel.writeTypedList(listObjects)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomFieldWModel> {
        override fun createFromParcel(parcel: Parcel): CustomFieldWModel {
            return CustomFieldWModel(parcel)
        }

        override fun newArray(size: Int): Array<CustomFieldWModel?> {
            return arrayOfNulls(size)
        }
    }
}
