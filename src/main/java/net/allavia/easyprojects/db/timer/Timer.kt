/*
 * Stores one task timer as an ORMLite row and passes it between Android components as a
 * Parcelable. The column names come from the constants in TimerDao, so the table mapping and the
 * DAO queries share one set of names. writeToParcel and createFromParcel must write and read the
 * same fields in the same order with the same types, because a Parcel carries only positional
 * values.
 */
package net.allavia.easyprojects.db.timer

import android.os.Parcel
import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = TimerDao.tableName)
data class Timer(

    @DatabaseField(columnName = TimerDao.idColumn, id = true)
    var id: Long? = null,

    @DatabaseField(columnName = TimerDao.taskNameColumn)
    var taskName: String = "",

    @DatabaseField(columnName = TimerDao.taskProjectColumn)
    var taskProject: String = "",

    @DatabaseField(columnName = TimerDao.isActiveColumn)
    var isActive: Boolean = false,

    @DatabaseField(columnName = TimerDao.isPauseColumn)
    var isPause: Boolean = false,

    @DatabaseField(columnName = TimerDao.isResetColumn)
    var isReset: Boolean = false,

    @DatabaseField(columnName = TimerDao.taskIdColumn)
    var taskId: Int = -1,

    @DatabaseField(columnName = TimerDao.startTimeColumn)
    var startTime: Long = 0,

    @DatabaseField(columnName = TimerDao.countTimeColumn)
    var countTime: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (id flag, optional id, two strings, three flag ints, taskId, two longs) must
     * match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading flag tells whether an id follows
        when {
            id == null -> out.writeInt(0)

            else -> {
                out.writeInt(1)
                out.writeLong(id!!)
            }
        }
        out.writeString(taskName)
        out.writeString(taskProject)
        // Booleans go out as 1 or 0 and are read back as != 0.
        out.writeInt(if (isActive) 1 else 0)
        out.writeInt(if (isPause) 1 else 0)
        out.writeInt(if (isReset) 1 else 0)
        out.writeInt(taskId)
        out.writeLong(startTime)
        out.writeLong(countTime)
    }

    companion object CREATOR : Parcelable.Creator<Timer> {
        override fun createFromParcel(parcel: Parcel): Timer {
            // The id flag is read first, so the id is read only when the flag is nonzero. For
            // example, id 7 is written as int 1 followed by long 7, while a null id is written as
            // the single int 0.
            return Timer(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                taskName = parcel.readString()!!,
                taskProject = parcel.readString()!!,
                isActive = parcel.readInt() != 0,
                isPause = parcel.readInt() != 0,
                isReset = parcel.readInt() != 0,
                taskId = parcel.readInt(),
                startTime = parcel.readLong(),
                countTime = parcel.readLong()
            )
        }

        /**
         * Required by Parcelable.Creator for unparcelling arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Timer?> {
            return arrayOfNulls(size)
        }
    }
}
