/*
 * A single time-log entry that ORMLite stores as a row of the time_logs table, with id as the
 * primary key and the other column names taken from the companion constants. The same object can
 * be passed between Android components as a Parcelable, written with Java serialization, or shown
 * as a list row whose view type is TIME_LOG. writeToParcel and the Parcel constructor must read
 * and write the fields in the same order. equals and hashCode cover all 17 fields, so two entries
 * are equal only when every field matches. Ids and dates default to -1 and strings default to
 * empty.
 */
package net.allavia.easyprojects.model.timeLogs

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.util.Calendar
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that ORMLite needs to build rows.
 */
@DatabaseTable(tableName = "time_logs")
data class TimeLog(@DatabaseField(columnName = ID, id = true)
                   var id: Long = -1,

                   @DatabaseField(columnName = USER_ID)
                   var userId: Long = -1,

                   @DatabaseField(columnName = DATE)
                   var date: Long = -1,

                   @DatabaseField(columnName = DESCRIPTION)
                   var description: String = "",

                   @DatabaseField(columnName = COUNT_TIME)
                   var countTime: Float = 0.0f,

                   @DatabaseField(columnName = LAST_MODIFICATION_DATE)
                   var lastModificationDate: Long = -1,

                   @DatabaseField(columnName = IS_BILLABLE)
                   var billable: Boolean = false,

                   @DatabaseField(columnName = IS_BILLED)
                   var billed: Boolean = false,

                   @DatabaseField(columnName = APPROVED)
                   var approved: Boolean = false,

                   @DatabaseField(columnName = LOCKED)
                   var locked: Boolean = false,

                   @DatabaseField(columnName = CAN_EDIT)
                   var canEdit: Boolean = false,

                   @DatabaseField(columnName = CAN_DELETE)
                   var canDelete: Boolean = false,

                   @DatabaseField(columnName = PROJECT_ID)
                   var projectId: Long = -1,

                   @DatabaseField(columnName = PROJECT_NAME)
                   var projectName: String = "",

                   @DatabaseField(columnName = TASK_ID)
                   var taskId: Long = -1,

                   @DatabaseField(columnName = TASK_NAME)
                   var taskName: String = "",

                   @DatabaseField(columnName = PARENT_TASK_ID)
                   var parentTaskId: Long = -1
) : ViewType, Parcelable, Serializable {

    // The write order here must match the read order in the Parcel constructor at the end of the
    // class; moving or adding one field shifts every value after it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(userId)
        dest.writeLong(date)
        dest.writeString(description)
        dest.writeFloat(countTime)
        dest.writeLong(lastModificationDate)
        // Booleans are written as 1 or 0 because the constructor reads each one back by comparing
        // it with 1.
        dest.writeInt(if (billable) 1 else 0)
        dest.writeInt(if (billed) 1 else 0)
        dest.writeInt(if (approved) 1 else 0)
        dest.writeInt(if (locked) 1 else 0)
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canDelete) 1 else 0)
        dest.writeLong(projectId)
        dest.writeString(projectName)
        dest.writeLong(taskId)
        dest.writeString(taskName)
        dest.writeLong(parentTaskId)
    }

    // Calendar uses the device's default time zone, and MONTH is zero-based, so a date in January
    // prints as month:0. super.toString() is Any's version, so it adds the class name and the hex
    // form of the overridden hashCode.
    override fun toString(): String {
        val result: String
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date

        result = "id:" + id + "; " + countTime + "  year:" + calendar[Calendar.YEAR] + "; month:" +
                calendar[Calendar.MONTH] + "; day:" + calendar[Calendar.DAY_OF_MONTH] + "  : " + super.toString()

        return result
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Identity returns true at once; otherwise the fields are compared one by one and the first
    // difference returns false.
    override fun equals(other: Any?): Boolean {
        var result = true

        if (this !== other) {
            if (other !is TimeLog) return false else {
                if (id != other.id) {
                    return false
                }

                if (userId != other.userId) {
                    return false
                }

                if (date != other.date) {
                    return false
                }

                if (description != other.description) {
                    return false
                }

                // Float.compare counts NaN as equal to NaN and treats 0.0 and -0.0 as different,
                // which keeps equals consistent with floatToIntBits in hashCode.
                if (java.lang.Float.compare(other.countTime, countTime) != 0) {
                    return false
                }

                if (lastModificationDate != other.lastModificationDate) {
                    return false
                }

                if (billable != other.billable) {
                    return false
                }

                if (billed != other.billed) {
                    return false
                }

                if (approved != other.approved) {
                    return false
                }

                if (locked != other.locked) {
                    return false
                }

                if (canEdit != other.canEdit) {
                    return false
                }

                if (canDelete != other.canDelete) {
                    return false
                }

                if (projectId != other.projectId) {
                    return false
                }

                if (projectName != other.projectName) {
                    return false
                }

                if (taskId != other.taskId) {
                    return false
                }

                return if (taskName != other.taskName) {
                    false
                } else if (parentTaskId != other.parentTaskId) {
                    false
                } else {
                    result
                }
            }
        } else {
            return result
        }
    }

    override fun getViewType(): Int {
        return AdapterConstant.TIME_LOG
    }

    // Uses the same fields as equals, combined with the usual 31 multiplier, so equal entries
    // always hash the same.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + java.lang.Float.floatToIntBits(countTime)
        result = 31 * result + lastModificationDate.hashCode()
        result = 31 * result + if (billable) 1 else 0
        result = 31 * result + if (billed) 1 else 0
        result = 31 * result + if (approved) 1 else 0
        result = 31 * result + if (locked) 1 else 0
        result = 31 * result + if (canEdit) 1 else 0
        result = 31 * result + if (canDelete) 1 else 0
        result = 31 * result + projectId.hashCode()
        result = 31 * result + projectName.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + taskName.hashCode()
        result = 31 * result + parentTaskId.hashCode()
        return result
    }

    // These strings are the database column names, so renaming one changes the schema that ORMLite
    // reads and writes.
    companion object {
        const val ID = "id"
        const val USER_ID = "user_id"
        const val DATE = "date"
        const val DESCRIPTION = "description"
        const val COUNT_TIME = "count_time"
        const val LAST_MODIFICATION_DATE = "lastModificationDate"
        const val IS_BILLABLE = "is_billable"
        const val IS_BILLED = "is_billed"
        const val APPROVED = "approved"
        const val LOCKED = "locked"
        const val CAN_EDIT = "can_edit"
        const val CAN_DELETE = "can_delete"
        const val PROJECT_ID = "project_id"
        const val PROJECT_NAME = "project_name"
        const val TASK_ID = "task_id"
        const val TASK_NAME = "task_name"
        const val PARENT_TASK_ID = "parent_task_id"

        @JvmField
        val CREATOR: Parcelable.Creator<TimeLog> = object : Parcelable.Creator<TimeLog> {
            override fun createFromParcel(source: Parcel): TimeLog {
                    return TimeLog(source)
                }

            override fun newArray(size: Int): Array<TimeLog?> {
                    return arrayOfNulls(size)
                }
        }
    }

    // A null string is read back as empty, and any boolean int other than 1 is read back as false.
    constructor(source: Parcel) : this(source.readLong(), source.readLong(), source.readLong(), source.readString()
            ?: "", source.readFloat(), source.readLong(), 1 == source.readInt(), 1 == source.readInt(), 1 == source.readInt(), 1 == source.readInt(), 1 == source.readInt(), 1 == source.readInt(), //CAN_DELETE
            source.readLong(), source.readString() ?: "", source.readLong(), source.readString() ?: "", source.readLong())
}
