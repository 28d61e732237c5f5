/*
 * Starts attachment downloads through the system download manager, tracks their progress and
 * publishes the local file once a download is done. loadAttachment returns an existing file at
 * once or enqueues a request, stores the download id on the attachment and in the database, and
 * adds the attachment to loadingAttachments. It then registers with the shared load-file handler,
 * whose update calls either stop the handler when nothing is loading or queue a GetProgress pass
 * on executorService. attachmentLoaded, given a download id, clears that id in the database and in
 * the map and emits the file through fileLoaded.
 */
package net.allavia.easyprojects.ui.common.details

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData

import java.io.File
import java.sql.SQLException
import java.util.concurrent.ExecutorService

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.expenses.DownloadableAttachment
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.widgets.loadFile.LoadFileHandler
import net.allavia.easyprojects.widgets.loadFile.LoadFileObserver

open class DetailsAttachmentLoaderViewModel : BaseViewModel(),
    LoadFileObserver {

    protected var downloadManager: DownloadManager = EPApplication.getInstance()
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * This class never assigns it; while it is null, update queues no progress pass.
     */
    protected var executorService: ExecutorService? = null
    /**
     * Keyed by attachment id; holds attachments whose download was enqueued here and not yet
     * matched in attachmentLoaded.
     */
    protected var loadingAttachments: ArrayMap<Long, DownloadableAttachment> = ArrayMap()
    protected var loadFileHandler: LoadFileHandler? = null

    private val _fileLoaded = SingleLiveEvent<File>()
    val fileLoaded: LiveData<File> get() = _fileLoaded

    fun loadAttachment(attachment: DownloadableAttachment) {
        val q = DownloadManager.Query()
        q.setFilterById(attachment.loadingId)

        val c = downloadManager.query(q)
        // A row means the download manager still knows this id, so nothing more is done; only when
        // no row matches does the code look for the file or start a new download.
        if (!c.moveToFirst()) {
            val mFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    attachmentSubPath(attachment))

            if (mFile.exists()) {
                _fileLoaded.value = mFile
            } else {
                if(EPApplication.isNetworkStateConnection()) {
                    _errorMessage.value =
                        EPApplication.getInstance().getString(R.string.attach_will_opened)
                    val dir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .path + "/EasyProjects_Files/"
                    )
                    if (!dir.exists()) {
                        dir.mkdir()
                    }

                    val uri = Uri.parse(attachment.downloadUrl)

                    val request = DownloadManager.Request(uri)
                    request.setAllowedOverRoaming(false)
                    request.setTitle(attachment.fileName)
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        attachmentSubPath(attachment)
                    )

                    // The returned id is kept on the attachment so GetProgress and
                    // attachmentLoaded can match it later.
                    attachment.loadingId = downloadManager.enqueue(request)

                    try {
                        // Only Attachments rows are written to the database; other downloadable
                        // types keep the id in memory only.
                        if(attachment is Attachments)
                            EPApplication.getInstance().helper.attachmentsDao.update(attachment)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }

                    loadingAttachments[attachment.id] = attachment

                    loadFileHandler = LoadFileHandler.getInstance()

                    // The handler is a shared instance; it is registered and started only when
                    // isStatus is false, and update stops it only when isStatus is true.
                    if (!loadFileHandler!!.isStatus) {
                        loadFileHandler!!.registerObserver(this)
                        loadFileHandler!!.start()
                    }
                } else {
                    _errorMessage.value =
                        EPApplication.getInstance().getString(R.string.no_internet)
                }
            }
        }

        c.close()
    }

    /**
     * With updateDao set, every attachments row whose loading_id equals loadedId is reset to -1.
     * Then each matching map entry gets progress 100 and id -1, has its file emitted if present,
     * and is removed. A null loadedId changes no map entry.
     */
    fun attachmentLoaded(loadedId: Long?, updateDao: Boolean = true) {
        if (updateDao) {
            try {
                val attachmentsUpdateBuilder = EPApplication.getInstance()
                        .helper.getAttachmentsDao().updateBuilder()
                attachmentsUpdateBuilder.where().eq("loading_id",
                        loadedId)
                attachmentsUpdateBuilder.updateColumnValue("loading_id", -1L)
                attachmentsUpdateBuilder.update()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        // Looping through an explicit iterator lets matched entries be removed during the loop.
        val iterator = loadingAttachments.entries.iterator()
        while(iterator.hasNext()) {
            val entry = iterator.next()
            val id = entry.value.loadingId
            if (loadedId != null && id == loadedId) {
                entry.value.progress = 100
                entry.value.loadingId = -1L
                val mFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        attachmentSubPath(entry.value))

                if (mFile.exists()) {
                    AmplitudeUtils.logAttachmentDownloaded()
                    // postValue lets this run off the main thread, unlike the value setter used in
                    // loadAttachment.
                    _fileLoaded.postValue(mFile)
                }
                iterator.remove()
            }
        }
    }

    /**
     * Example: id 42 and fileName "docs/report.pdf" give "/EasyProjects_Files/42_report.pdf"; the
     * id prefix keeps apart files that share a name.
     */
    private fun attachmentSubPath(attachment: DownloadableAttachment): String {
        val name = attachment.fileName.toString().substringAfterLast('/')
        return "/EasyProjects_Files/" + attachment.id + "_" + name
    }

    /**
     * Reads each attachment's download progress from the download manager; an id with no row, or
     * with a total size of zero or less, leaves progress unchanged.
     */
    private inner class GetProgress internal constructor(private val loadVisibleAttach: ArrayMap<Long, DownloadableAttachment>) : Runnable {

        override fun run() {
            for (entyEntry in loadVisibleAttach.entries) {
                val q = DownloadManager.Query()
                q.setFilterById(entyEntry.value.loadingId)

                val c = downloadManager.query(q)
                var progress: Int

                if (c.moveToFirst()) {
                    val sizeIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    val totalIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val size = c.getInt(sizeIndex)
                    val total = c.getInt(totalIndex)

                    if (total > 0) {
                        // Multiplying as Long keeps large byte counts from overflowing Int; for
                        // example, 512 of 2048 bytes gives 25.
                        progress = (size * 100L / total).toInt()
                        entyEntry.value.progress = progress
                    }
                }
                c.close()
            }
        }
    }

    override fun onResume() {

    }

    override fun onCleared() {
        super.onCleared()
        if (loadFileHandler != null) {
            loadFileHandler!!.removeObserver(this)
            loadFileHandler!!.stop()
        }
    }

    /**
     * Called by the handler once registered. With no loading attachments and isStatus true, it
     * unregisters and stops the handler; otherwise it queues a progress pass.
     */
    override fun update() {
        if (loadingAttachments.isEmpty()) {
            if (loadFileHandler != null && loadFileHandler!!.isStatus) {
                loadFileHandler!!.removeObserver(this)
                loadFileHandler!!.stop()
                return
            }
        }
        executorService?.execute(GetProgress(loadingAttachments))
    }
}
