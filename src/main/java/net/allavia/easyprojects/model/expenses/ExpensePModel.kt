/*
 * Stores an expense as a row of the ORMLite "expenses" table, passes it between Android components
 * as a Parcelable, and acts as a list item of the expenses view type. The companion's constants
 * name the column that each annotated field maps to. The Parcel constructor rebuilds an instance
 * by reading values in exactly the order writeToParcel writes them. showInlineSeparator has no
 * @DatabaseField, so it is never stored in the table, but it is still written to parcels.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

/**
 * paymentId is the primary key (id = true), so ORMLite tells rows apart by this value alone.
 */
@DatabaseTable(tableName = "expenses")
data class ExpensePModel(
        @DatabaseField(columnName = ID, id = true)
        var paymentId: Long = -1,
        @DatabaseField(columnName = PROJECT_ID)
        var projectId: Long = -1,
        @DatabaseField(columnName = TASK_ID)
        var taskId: Long = -1,
        @DatabaseField(columnName = PAYMENT_DATE)
        var paymentDate: Long = -1,
        @DatabaseField(columnName = AMOUNT)
        var amount: Double = 0.0,
        @DatabaseField(columnName = DESCRIPTION)
        var description: String = "",
        @DatabaseField(columnName = BILLABLE)
        var billable: Boolean = false,
        @DatabaseField(columnName = BILLED)
        var billed: Boolean = false,
        @DatabaseField(columnName = PROJECT_NAME)
        var projectName: String = "",
        @DatabaseField(columnName = TASK_NAME)
        var taskName: String = "",
        @DatabaseField(columnName = PROJECT_CURRENCY_SYMBOL)
        var projectCurrencySymbol: String = "",
        @DatabaseField(columnName = CAN_EDIT)
        var canEdit: Boolean = true,
        @DatabaseField(columnName = CAN_DELETE)
        var canDelete: Boolean = false,
        @DatabaseField(columnName = CUSTOM_FIELDS)
        var customFields: String = "",
        var showInlineSeparator: Boolean = false,
): ViewType, Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpensePModel> = object : Parcelable.Creator<ExpensePModel> {
            override fun createFromParcel(source: Parcel): ExpensePModel = ExpensePModel(source)
            override fun newArray(size: Int): Array<ExpensePModel?> = arrayOfNulls(size)
        }
        /**
         * The annotations take each column name from these constants, so changing a value changes
         * which column ORMLite reads and writes.
         */
        const val ID = "PaymentId"
        const val PROJECT_ID = "ProjectId"
        const val TASK_ID = "TaskId"
        const val PAYMENT_DATE = "PaymentDate"
        const val AMOUNT = "Amount"
        const val DESCRIPTION = "Description"
        const val BILLABLE = "Billable"
        const val BILLED = "Billed"
        const val PROJECT_NAME = "ProjectName"
        const val TASK_NAME = "TaskName"
        const val PROJECT_CURRENCY_SYMBOL = "ProjectCurrencySymbol"
        const val CAN_EDIT = "CanEdit"
        const val CAN_DELETE = "CanDelete"
        const val CUSTOM_FIELDS = "CustomFields"
    }

    /**
     * Must mirror writeToParcel field for field: four longs, a double, then strings and ints.
     * Swapping two writes, such as billable and billed, would silently swap them on read. A null
     * string is replaced with "description error" or "error", and a null customFields with "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString() ?: "description error",
        1 == parcel.readInt(),
        1 == parcel.readInt(),
        parcel.readString() ?: "error",
        parcel.readString() ?: "error",
        parcel.readString() ?: "error",
        1 == parcel.readInt(),
        1 == parcel.readInt(),
        parcel.readString() ?: "",
        1 == parcel.readInt(),
    )

    /**
     * Booleans go out as 1 or 0 so the constructor can decode them with 1 == readInt(). flags is
     * ignored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(paymentId)
        dest.writeLong(projectId)
        dest.writeLong(taskId)
        dest.writeLong(paymentDate)
        dest.writeDouble(amount)
        dest.writeString(description)
        dest.writeInt(if (billable) 1 else 0)
        dest.writeInt(if (billed) 1 else 0)
        dest.writeString(projectName)
        dest.writeString(taskName)
        dest.writeString(projectCurrencySymbol)
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canDelete) 1 else 0)
        dest.writeString(customFields)
        dest.writeInt(if (showInlineSeparator) 1 else 0)
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns EXPENSES, which sets these rows apart from the section and separator models, which
     * return EXPENSES_SECTION and EXPENSES_SEPARATOR.
     */
    override fun getViewType(): Int {
        return AdapterConstant.EXPENSES
    }
}
