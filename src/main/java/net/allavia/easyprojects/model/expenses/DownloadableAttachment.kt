package net.allavia.easyprojects.model.expenses

/**
 * Contract for attachments that track their download URL, loading id and progress.
 */
interface DownloadableAttachment {
    var id: Long
    var fileName: String
    var downloadUrl: String
    var loadingId: Long
    var progress: Int
}
