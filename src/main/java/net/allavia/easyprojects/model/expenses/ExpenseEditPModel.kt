/*
 * Carries everything the expense edit screen needs between Android components: the field
 * definitions, the attachments, the mode flags, the screen it was opened from and the expense
 * itself. It is both Parcelable and Serializable. The parcel constructor must read values in
 * exactly the order writeToParcel writes them: three typed lists, two flag bytes, a string, then
 * the nested ExpensePModel. A null string read back becomes "ERROR_PARENT_SCREEN", and null lists
 * become empty lists.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ExpenseEditPModel() : Parcelable, Serializable {

    var expenseCustomFields: List<CustomFieldEntity> = emptyList()
    var allCustomFields: List<CustomFieldEntity> = emptyList()
    var attachments: List<AttachmentWModel> = emptyList()
    var isNewModel = false
    var isTaskLevelEnabled = false
    var parentScreen: String = ""
    var expenseModel: ExpensePModel? = null

    /**
     * Both custom field lists are read with the same CustomFieldEntity creator, so their order
     * decides which list is which.
     */
    constructor(parcel: Parcel) : this() {
        expenseCustomFields = parcel.createTypedArrayList(CustomFieldEntity)?.toList() ?: emptyList()
        allCustomFields = parcel.createTypedArrayList(CustomFieldEntity)?.toList() ?: emptyList()
        attachments = parcel.createTypedArrayList(AttachmentWModel)?.toList() ?: emptyList()
        isNewModel = parcel.readByte() != 0.toByte()
        isTaskLevelEnabled = parcel.readByte() != 0.toByte()
        parentScreen = parcel.readString() ?: "ERROR_PARENT_SCREEN"
        // The class loader of ExpensePModel lets the nested parcelable be rebuilt. A null written
        // earlier comes back as null.
        expenseModel = parcel.readParcelable(ExpensePModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(expenseCustomFields)
        parcel.writeTypedList(allCustomFields)
        parcel.writeTypedList(attachments)
        parcel.writeByte(if (isNewModel) 1 else 0)
        parcel.writeByte(if (isTaskLevelEnabled) 1 else 0)
        parcel.writeString(parentScreen)
        parcel.writeParcelable(expenseModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpenseEditPModel> {
        override fun createFromParcel(parcel: Parcel): ExpenseEditPModel {
            return ExpenseEditPModel(parcel)
        }

        override fun newArray(size: Int): Array<ExpenseEditPModel?> {
            return arrayOfNulls(size)
        }
    }
}
