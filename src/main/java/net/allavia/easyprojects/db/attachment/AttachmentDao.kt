/*
 * Stores the attachments of a message that is being sent, then moves them to the message the
 * server returns. saveUploadingAttachments inserts each file as LOADING under the temporary
 * message. updateSendMessageAttachments is called later with that temporary message id and the
 * returned message, and moves the rows across in a series of updates.
 */
package net.allavia.easyprojects.db.attachment

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.UpdateBuilder
import java.sql.SQLException
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.enums.AttachmentState
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages

class AttachmentDao(private val attachmentsDao: Dao<Attachments, Long?>) {

    /**
     * A null or empty list does nothing. The Long task and project ids are converted to Int for
     * the fields, and loadingId is set to -1 on every row.
     */
    @Throws(SQLException::class)
    fun saveUploadingAttachments(attachments: List<Attachments>?, messages: Messages, taskId: Long = 0, projectId: Long = 0) {
        if (attachments?.isNotEmpty() == true) {
            for (attachment in attachments) {
                attachment.state = AttachmentState.LOADING
                attachment.taskId = taskId.toInt()
                attachment.projectId = projectId.toInt()
                attachment.messages = messages
                attachment.loadingId = -1
                attachmentsDao.create(attachment)
            }
        }
    }

    /**
     * Order matters: the first update moves rows from loadingMessageId to the new message id, and
     * every later update selects by that new id. State becomes INIT on all rows except those in
     * ERROR, so failed uploads keep their state.
     */
    fun updateSendMessageAttachments(loadingMessageId: Long?, message: Messages, taskId: Long = 0, projectId: Long = 0) {
        val messageId = message.id
        var upb: UpdateBuilder<Attachments, Long> = EPApplication.getInstance().helper!!.attachmentsDao.updateBuilder()
        upb.where().eq("message_id", loadingMessageId)
        upb.updateColumnValue("message_id", messageId)
        upb.updateColumnValue("task_id", taskId)
        upb.update()
        upb = EPApplication.getInstance().helper!!.attachmentsDao.updateBuilder()
        upb.where().eq("message_id", messageId).and().ne("state", AttachmentState.ERROR)
        upb.updateColumnValue("state", AttachmentState.INIT)
        upb.update()
        upb = EPApplication.getInstance().helper!!.attachmentsDao.updateBuilder()
        upb.where().eq("message_id", messageId)
        upb.updateColumnValue("loading_id", -1L)
        upb.update()
        // Each row is matched to the server's attachment by file name within the message and takes
        // its id.
        for (attachment in message.attachments!!) {
            upb = EPApplication.getInstance().helper!!.attachmentsDao.updateBuilder()
            upb.where().eq("message_id", messageId).and().eq("file_name", attachment.fileName)
            upb.updateColumnValue("id", attachment.id)
            upb.update()
        }
    }

}
