/*
 * Describes one attachment with its paths, name, type, version and thumbnail details, filled by
 * Gson from PascalCase keys. It is shown as an adapter row whose view type is
 * EXPENSES_EDIT_CF_ATTACHMENT. The overridden id, fileName and downloadUrl are only aliases for
 * attachmentId, name and downloadPath, so a write through either name changes the same backing
 * field.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class AttachmentInfoObjectWModel : ViewType, Serializable, DownloadableAttachment {
    @SerializedName("CanHaveThumbnail")
    var canHaveThumbnail: Boolean = false
    override var progress: Int = 0

    @SerializedName("AttachmentId")
    var attachmentId: Long = -1L

    @SerializedName("DownloadPath")
    var downloadPath: String = ""

    @SerializedName("Name")
    var name: String = ""

    @SerializedName("OpenPath")
    var openPath: String = ""

    @SerializedName("ThumbnailPath")
    var thumbnailPath: String = ""

    @SerializedName("ThumbnailPathTemplate")
    var thumbnailPathTemplate: String = ""

    @SerializedName("Type")
    var objectType: String = ""

    @SerializedName("Version")
    var version: Int = -1

    /**
     * This field, tempAttachmentId, isShowDivider and isEditingAllowed have no SerializedName, so
     * Gson matches them by their Kotlin names. Each keeps its default when a response lacks that
     * name.
     */
    var localFilePath: String = ""

    var tempAttachmentId: Long = -1L

    var isShowDivider: Boolean = true
    override var loadingId: Long = -1L

    var isEditingAllowed = true

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_CF_ATTACHMENT

    override var id: Long
        get() = attachmentId
        set(value) {
            attachmentId = value
        }

    override var fileName: String
        get() = name
        set(value) {
            name = value
        }

    override var downloadUrl: String
        get() = downloadPath
        set(value) {
            downloadPath = value
        }
}
