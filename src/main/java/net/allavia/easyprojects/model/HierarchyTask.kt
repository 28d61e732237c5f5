package net.allavia.easyprojects.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One task of a project's task tree (GET api/v1/projects/{id}/tasks/hierarchy), as offered when a
 * parent task is chosen. parentId -1 means the task sits at the top level.
 */
data class HierarchyTask(
        @SerializedName("Id") var id: Long = 0L,
        @SerializedName("Name") var name: String = "",
        @SerializedName("ProjectId") var projectId: Long = 0L
) : Parcelable {

    @SerializedName("ParentId")
    var parentId: Long = -1L

    /**
     * Reads must follow writeToParcel's order: id, name, projectId, then parentId.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString() ?: "",
            source.readLong()
    ) {
        parentId = source.readLong()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeLong(projectId)
        dest.writeLong(parentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HierarchyTask> = object : Parcelable.Creator<HierarchyTask> {
            override fun createFromParcel(source: Parcel): HierarchyTask = HierarchyTask(source)

            override fun newArray(size: Int): Array<HierarchyTask?> = arrayOfNulls(size)
        }
    }
}
