/*
 * Holds a timeout in milliseconds and the wall-clock time it started from, and reports whether the
 * timeout has passed. It is Parcelable so it can live in a saved-state Bundle. writeToParcel and
 * the Parcel constructor must keep the same Int-then-Long order.
 */
package net.allavia.easyprojects.dialogs.loading

import android.os.Parcel
import android.os.Parcelable

class TimeBeforeShowCancel : Parcelable {

    private val timeBeforeCancel: Int
    private val currentTime: Long

    constructor(timeBeforeCancel: Int, currentTime: Long) {
        this.timeBeforeCancel = timeBeforeCancel
        this.currentTime = currentTime
    }

    constructor(source: Parcel) {
        timeBeforeCancel = source.readInt()
        currentTime = source.readLong()
    }

    /**
     * True only once strictly more than timeBeforeCancel ms have passed. With 3000, elapsed 3000
     * gives false and 3001 gives true.
     */
    val isNeedShowCancel: Boolean
        get() = timeBeforeCancel < System.currentTimeMillis() - currentTime

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.timeBeforeCancel)
        dest.writeLong(this.currentTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeBeforeShowCancel> = object : Parcelable.Creator<TimeBeforeShowCancel> {
            override fun createFromParcel(source: Parcel): TimeBeforeShowCancel {
                return TimeBeforeShowCancel(source)
            }

            override fun newArray(size: Int): Array<TimeBeforeShowCancel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
