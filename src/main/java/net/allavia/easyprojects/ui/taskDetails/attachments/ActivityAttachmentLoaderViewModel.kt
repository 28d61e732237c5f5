/*
 * Tracks the attachments of one activity that are still downloading. On construction it queries
 * the attachments table for this task's rows whose loading_id is not -1, stores them in
 * loadingAttachments keyed by id, and asks DownloadManager about those download ids. If
 * DownloadManager returns at least one row, this instance registers with the shared
 * LoadFileHandler and starts it, so progress reaches the inherited base logic. onResume
 * deliberately does nothing.
 */
package net.allavia.easyprojects.ui.taskDetails.attachments

import android.app.DownloadManager

import androidx.collection.ArrayMap

import com.j256.ormlite.stmt.QueryBuilder

import java.sql.SQLException
import java.util.concurrent.Executors

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.common.details.DetailsAttachmentLoaderViewModel
import net.allavia.easyprojects.widgets.loadFile.LoadFileHandler

/**
 * ViewModel that tracks loading progress of activity attachments
 */
class ActivityAttachmentLoaderViewModel(activityId: Long) : DetailsAttachmentLoaderViewModel() {

    init {
        executorService = Executors.newFixedThreadPool(1)
        loadingAttachments = ArrayMap()
        try {
            val attachmentsDao = EPApplication.getInstance().getHelper().attachmentsDao
            val queryBuilder: QueryBuilder<Attachments, Long> = attachmentsDao.queryBuilder()
            val where = queryBuilder.where()
            where.ne("loading_id", "-1").and().eq("task_id", activityId)
            queryBuilder.selectColumns("loading_id")
            val results = queryBuilder.query()
            val loadingIds = LongArray(results.size)
            for (i in results.indices) {
                loadingIds[i] = results[i].loadingId!!
                loadingAttachments.put(results[i].id.toLong(), results[i])
            }
            // With no downloading attachment, DownloadManager is not queried and no handler is
            // started.
            if (loadingIds.isNotEmpty()) {
                val query = DownloadManager.Query().setFilterById(*loadingIds)
                val c = downloadManager!!.query(query)
                if (c.moveToFirst()) {
                    loadFileHandler = LoadFileHandler.getInstance()
                    loadFileHandler?.registerObserver(this)
                    loadFileHandler?.start()
                }
                // The cursor is closed whether or not any download row was found.
                c.close()
            }
        } catch (e: SQLException) {
            // An SQL failure is only logged, so loadingAttachments may end up empty or partly
            // filled.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        // Do nothing here
    }
}
