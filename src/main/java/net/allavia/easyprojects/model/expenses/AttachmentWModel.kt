/*
 * Describes one uploaded file: its id, download URL, length, name, type and thumbnail. Gson reads
 * it from JSON, and it can be passed between components as a Parcel or by Java serialization. Here
 * the parcel constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package net.allavia.easyprojects.model.expenses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AttachmentWModel() : Parcelable, Serializable {

    @SerializedName("Id")
    var id: Long = -1

    @SerializedName("DownloadUrl")
    var downloadUrl: String = ""

    @SerializedName("FileLength")
    var fileLength: Long = -1

    @SerializedName("FileName")
    var fileName: String = ""

    @SerializedName("FileType")
    var fileType: String = ""

    @SerializedName("ThumbnailUrl")
    var thumbnailUrl: String = ""

    @SerializedName("HasThumbnail")
    var hasThumbnail: Boolean = false

    /**
     * Reads must mirror writeToParcel step by step. If two reads of the same type were swapped,
     * the values would land in the wrong fields without any error. A string read where a long was
     * written would corrupt every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        downloadUrl = parcel.readString() ?: ""
        fileLength = parcel.readLong()
        fileName = parcel.readString() ?: ""
        fileType = parcel.readString() ?: ""
        // The Boolean travels as one byte, written as 1 or 0. Any non-zero byte reads back as
        // true.
        hasThumbnail = parcel.readByte() != 0.toByte()
        thumbnailUrl = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(downloadUrl)
        parcel.writeLong(fileLength)
        parcel.writeString(fileName)
        parcel.writeString(fileType)
        parcel.writeByte(if (hasThumbnail) 1 else 0)
        parcel.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AttachmentWModel> {
        override fun createFromParcel(parcel: Parcel): AttachmentWModel =
                AttachmentWModel(parcel)

        override fun newArray(size: Int): Array<AttachmentWModel?> =
                arrayOfNulls(size)
    }
}
