/*
 * Stores chat messages for tasks and projects with OrmLite. A message with task_id 0 counts as a
 * project-level message, and every project method filters on that. A typical send goes through
 * three states. A TEMP row holds the unsent draft. Sending writes a LOADING row whose id is the
 * current millisecond time, and that id is returned to the caller. Once a server message exists,
 * the update methods replace that temporary id with the real one and set the state to INIT.
 */
package net.allavia.easyprojects.db.message

import com.j256.ormlite.dao.Dao

import net.allavia.easyprojects.db.SaveMessages
import net.allavia.easyprojects.enums.MessageState
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.utils.CustomDateFormatter

class MessageDao(private val messagesDao: Dao<Messages, Long>) {
    /**
     * Returns the task's messages oldest first by post_date, leaving out TEMP drafts.
     */
    fun getMessagesByTaskId(taskId: Long): MutableList<Messages> {
        val builder = messagesDao.queryBuilder()
        builder.where().eq("task_id", taskId).and().ne("state", MessageState.TEMP)
        builder.orderBy("post_date", true)
        return builder.query()
    }

    /**
     * Project-level messages only: rows whose task_id is 0, ordered oldest first.
     */
    fun getMessagesByProjectId(projectId: Long): MutableList<Messages> {
        val builder = messagesDao.queryBuilder()
        builder.where().eq("project_id", projectId).and().eq("task_id", 0)
        builder.orderBy("post_date", true)
        return builder.query()
    }

    /**
     * Deletes only the TEMP draft rows of the task; sent and loading messages stay.
     */
    fun deleteTempMessage(taskId: Long) {
        val deleteBuilder = messagesDao.deleteBuilder()
        val where = deleteBuilder.where()
        where.eq("task_id", taskId).and().eq("state", MessageState.TEMP)
        deleteBuilder.delete()
    }

    fun deleteMessage(messageId: Long) {
        val deleteBuilder = messagesDao.deleteBuilder()
        val where = deleteBuilder.where()
        where.eq("id", messageId)
        deleteBuilder.delete()
    }

    /**
     * The id is the current time in milliseconds, and createOrUpdate overwrites any row that
     * already has that id. No postDate is set for a draft.
     */
    fun saveTempMessage(taskId: Long, user: User, currentMessage: String) {
        val message = Messages()
        message.id = System.currentTimeMillis()
        message.user = user
        message.userId = user.id
        message.taskId = taskId.toInt()
        message.state = MessageState.TEMP
        message.messageText = currentMessage
        messagesDao.createOrUpdate(message)
    }

    private fun getSendingMessages(taskId: Int): List<Messages>? {
        val builder = messagesDao.queryBuilder()
        builder.where().eq("task_id", taskId).and().eq("state", MessageState.LOADING)
        return builder.query()
    }

    /**
     * Returns the millisecond id it assigned, for example 1700000000000. The caller passes that
     * value back as loadingMessageId to updateSendMessage.
     */
    fun saveSendingMessage(taskId: Long, user: User, currentMessage: String): Long {
        val message = Messages()
        val currentTimeMillis = System.currentTimeMillis()
        message.id = currentTimeMillis
        message.user = user
        message.userId = user.id
        message.taskId = taskId.toInt()
        message.state = MessageState.LOADING
        message.messageText = currentMessage
        message.postDate = CustomDateFormatter.getCurrentDateCalendar()
        messagesDao.createOrUpdate(message)

        return currentTimeMillis
    }

    fun getTempMessage(taskId: Long): MutableList<Messages> {
        val builder = messagesDao.queryBuilder()
        builder.where().eq("task_id", taskId).and().eq("state", MessageState.TEMP)
        return builder.query()
    }

    /**
     * Finds the LOADING row by its temporary id and rewrites both its primary key and its state.
     * Afterwards the row carries message.id with state INIT.
     */
    fun updateSendMessage(message: Messages, loadingMessageId: Long?) {
        val builder = messagesDao.updateBuilder()
        builder.updateColumnValue("id", message.id)
        builder.updateColumnValue("state", MessageState.INIT)
        builder.where().eq("id", loadingMessageId)
        builder.update()
    }

    /**
     * first() throws NoSuchElementException when no non-TEMP row has this id.
     */
    fun getMessagesById(messageId: Long): Messages {
        val builder = messagesDao.queryBuilder()
        builder.where().eq("id", messageId).and().ne("state", MessageState.TEMP)
        return builder.query().first()
    }

    /**
     * Null is ignored. Otherwise the single message is wrapped in a one-element list and handed to
     * SaveMessages with its own taskId and the flag false.
     */
    fun saveMessage(message: Messages?) {
        if (message != null) {
            val messages = ArrayList<Messages>()
            messages.add(message)

            SaveMessages(messages, message.taskId, false).save()
        }
    }

    /**
     * Marks an existing row as LOADING by id, for example when a send is retried. The call has no
     * effect if the id is absent.
     */
    fun setMessageLoadingState(messageId: Long) {
        val builder = messagesDao.updateBuilder()
        builder.where().eq("id", messageId)

        builder.updateColumnValue("state", MessageState.LOADING)
        builder.update()
    }

    /**
     * Clears every project-level row of the project, whatever its state, and then saves each given
     * message in list order.
     */
    fun saveProjectMessages(messages: List<Messages>, projectId: Long) {
        val deleteBuilder = messagesDao.deleteBuilder()
        val where = deleteBuilder.where()
        where.eq("project_id", projectId).and().eq("task_id", 0)
        deleteBuilder.delete()

        for (it in messages)
            saveMessage(it)
    }

    /**
     * Deletes only the stored copy that has the same id, so other project messages are kept. It
     * then saves the new copy through saveMessage.
     */
    fun saveProjectMessage(message: Messages) {
        val deleteBuilder = messagesDao.deleteBuilder()
        val where = deleteBuilder.where()
        where.eq("project_id", message.projectId).and().eq("task_id", 0).and()
            .eq("id", message.id)
        deleteBuilder.delete()
        saveMessage(message)
    }

    fun getTempProjectMessage(projectId: Long): MutableList<Messages> {
        val builder = messagesDao.queryBuilder()
        builder.where().eq("project_id", projectId).and().eq("state", MessageState.TEMP).and()
            .eq("task_id", 0)
        return builder.query()
    }

    fun deleteTempProjectMessage(projectId: Long) {
        val deleteBuilder = messagesDao.deleteBuilder()
        val where = deleteBuilder.where()
        where.eq("project_id", projectId).and().eq("state", MessageState.TEMP).and()
            .eq("task_id", 0)
        deleteBuilder.delete()
    }

    /**
     * Same as saveTempMessage, but task_id is forced to 0 so the draft belongs to the project.
     */
    fun saveTempProjectMessage(projectId: Long, user: User, currentMessage: String) {
        val message = Messages()
        message.id = System.currentTimeMillis()
        message.user = user
        message.userId = user.id
        message.taskId = 0
        message.projectId = projectId.toInt()
        message.state = MessageState.TEMP
        message.messageText = currentMessage
        messagesDao.createOrUpdate(message)
    }

    /**
     * Project counterpart of saveSendingMessage. It sets task_id to 0 and returns the millisecond
     * id to pass to updateProjectSendMessage.
     */
    fun saveProjectSendingMessage(projectId: Long, user: User, currentMessage: String): Long {
        val message = Messages()
        val currentTimeMillis = System.currentTimeMillis()
        message.id = currentTimeMillis
        message.user = user
        message.userId = user.id
        message.taskId = 0
        message.projectId = projectId.toInt()
        message.state = MessageState.LOADING
        message.messageText = currentMessage
        message.postDate = CustomDateFormatter.getCurrentDateCalendar()
        messagesDao.createOrUpdate(message)

        return currentTimeMillis
    }

    /**
     * Does the same column rewrite as updateSendMessage: the row whose id is loadingMessageId
     * takes message.id and state INIT.
     */
    fun updateProjectSendMessage(message: Messages, loadingMessageId: Long?) {
        val builder = messagesDao.updateBuilder()
        builder.updateColumnValue("id", message.id)
        builder.updateColumnValue("state", MessageState.INIT)
        builder.where().eq("id", loadingMessageId)
        builder.update()
    }
}
