/*
 * Resumes tracking of a project's attachment downloads when the view model is built. The
 * constructor queries stored attachments for the project whose task_id is 0 and whose loading_id
 * is not "-1", and caches each by id in loadingAttachments. It then asks the DownloadManager about
 * those loading ids. Only if it knows at least one does the view model register with the shared
 * LoadFileHandler and start it.
 */
package net.allavia.easyprojects.ui.projectDetails.attachments

import android.app.DownloadManager
import androidx.collection.ArrayMap
import java.sql.SQLException
import java.util.concurrent.Executors
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.common.details.DetailsAttachmentLoaderViewModel
import net.allavia.easyprojects.widgets.loadFile.LoadFileHandler

internal class ProjectAttachmentLoaderViewModel(projectId: Long) :
    DetailsAttachmentLoaderViewModel() {

    init {
        executorService = Executors.newFixedThreadPool(1)
        loadingAttachments = ArrayMap()

        try {
            val qb = EPApplication.getInstance().helper.attachmentsDao.queryBuilder()
            // Keeps only rows that have a loading id and no task, scoped to this project.
            qb.where().ne("loading_id", "-1").and().eq(
                "task_id",
                0
            ).and().eq("project_id", projectId)
            qb.selectColumns("loading_id")

            val attachments = qb.query()

            val ids = LongArray(attachments.size)

            for (i in ids.indices) {
                ids[i] = attachments[i].loadingId
                loadingAttachments[attachments[i].id] = attachments[i]
            }

            // Resume tracking only if some of the stored downloads are still known to the DownloadManager
            if (ids.isNotEmpty()) {
                val query = DownloadManager.Query().setFilterById(*ids)
                val cursor = downloadManager.query(query)
                // moveToFirst returns false on an empty cursor, so the handler stays null.
                if (cursor.moveToFirst()) {
                    loadFileHandler = LoadFileHandler.getInstance()
                    loadFileHandler?.registerObserver(this)
                    loadFileHandler?.start()
                }
                cursor.close()
            }
        } catch (e: SQLException) {
            // A query failure only prints the trace, and the view model still gets built.
            e.printStackTrace()
        }
    }

    override fun onResume() {
    }
}
