/*
 * Holds one assignee's id, name, avatar hash and role, and implements Parcelable so it can be
 * written into a Parcel and rebuilt from it.
 */
package net.allavia.easyprojects.ui.addActivity.adapter

import android.os.Parcel
import android.os.Parcelable

data class AssigneeModel(var id: Int = -1, var name: String = "", var avatarHash: String = "", var roleId: Long = -1,
                         var roleName: String ="") :Parcelable{

    class Creator : Parcelable.Creator<AssigneeModel>{
        /**
         * Reads the fields in the same order writeToParcel writes them: int, two strings, long,
         * string.
         */
        override fun createFromParcel(source: Parcel): AssigneeModel = AssigneeModel(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString()!!
        )
        override fun newArray(size: Int): Array<AssigneeModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssigneeModel> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.avatarHash)
        dest.writeLong(this.roleId)
        dest.writeString(this.roleName)
    }



    override fun describeContents(): Int {
        return 0
    }

}
