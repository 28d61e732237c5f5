/*
 * Reads, sends and drafts task chat messages by combining the inherited message and attachment
 * DAOs with REST calls. getMessages emits cached rows first. It then fetches from the server,
 * saves the reply, marks the task's feeds read, clears its notifications and emits the refreshed
 * local list. Sending takes two calls: sendMessageLocal stores a placeholder row plus uploading
 * attachments and returns its id, and sendMessage passes that id on so the server reply can
 * replace the placeholder. A draft is kept as one temp message per task and is deleted whenever a
 * message is sent.
 */
package net.allavia.easyprojects.repository.activity

import android.app.NotificationManager
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.SaveFeeds
import net.allavia.easyprojects.db.SaveMessages
import net.allavia.easyprojects.db.SaveReadFeeds
import net.allavia.easyprojects.db.user.UserDao
import net.allavia.easyprojects.enums.NotificationType
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.model.feeds.ReadFeedsChatEntity
import net.allavia.easyprojects.model.notifications.Notification
import net.allavia.easyprojects.repository.details.DetailsMessagesRepository
import net.allavia.easyprojects.utils.CustomDateFormatter

class ActivityMessagesRepository : DetailsMessagesRepository() {

    fun getMessages(taskId: Long): Observable<List<Messages>> {
        // The local read swallows SQLException so the server fetch still starts, which means
        // subscribers may receive zero, one or two lists.
        return Observable.create(ObservableOnSubscribe<List<Messages>> { emitter ->
            try {
                emitter.onNext(messageDao.getMessagesByTaskId(taskId))
            } catch (e: SQLException) {
            }
            // Tying the server subscription to the emitter means disposing the observer also
            // cancels the network call, and a server error ends the stream even after cached data
            // was shown.
            emitter.setDisposable(getMessagesFromServer(taskId).subscribe({
                emitter.onNext(it)
            }, {
                emitter.onError(it)
            }))
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getMessagesLocal(taskId: Long): Single<List<Messages>> {
        return Single.fromCallable<List<Messages>> {
            messageDao.getMessagesByTaskId(taskId)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getMessagesFromServer(taskId: Long): Single<List<Messages>> {
        // The reply is persisted by SaveMessages before map runs, with taskId narrowed to Int.
        return api.getMessages(taskId)
                .doOnSuccess { SaveMessages(it, taskId.toInt(), true).save() }
                .map {
                    // If any local step throws SQLException, the raw server list is returned
                    // instead of the re-read one.
                    var list = it
                    try {
                        readAllFeedChat(taskId)
                        // This runs fire-and-forget with an empty error handler, so the result
                        // never waits on it and its failures are dropped.
                        taskVisited(taskId).subscribe({}, {})
                        // The list is re-read so callers get what is stored locally rather than
                        // the raw response.
                        list = messageDao.getMessagesByTaskId(taskId)
                    } catch (e: SQLException) {
                    }
                    return@map list
                }
    }

    fun getTempMessage(taskId: Long): Single<List<Messages>> {
        return Single.fromCallable<List<Messages>> {
            messageDao.getTempMessage(taskId)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun taskVisited(taskId: Long): Completable {
        return EPApplication.getInstance().restApiWithAuth.taskVisited(taskId.toInt())
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateTempMessage(taskId: Long, currentMessage: String): Completable {
        return Completable.fromAction {
            // The draft is deleted first, so an empty string simply clears it. A new draft is
            // saved only when a current user exists.
            messageDao.deleteTempMessage(taskId)
            if (!currentMessage.isEmpty()) {
                UserDao.currentUser?.let {
                    messageDao.saveTempMessage(taskId, it, currentMessage)
                }
            }
        }

    }

    fun sendMessageLocal(taskId: Long, message: String,
                         approvals: List<Pair<Int, String>>?,
                         attachments: List<Attachments>?): Single<Pair<Long?, List<Messages>>> {
        // This delete runs at call time on the caller's thread, not when the Single is subscribed.
        messageDao.deleteTempMessage(taskId)
        return Single.fromCallable<Pair<Long?, List<Messages>>> {
            // With no current user, id stays null and only the task's list is returned.
            var id: Long? = null
            UserDao.currentUser?.let {
                id = messageDao.saveSendingMessage(taskId, it, message)
                messageDao.getMessagesById(id!!).apply {
                    attachmentDao.saveUploadingAttachments(attachments, this, taskId)
                }
            }
            // The placeholder id is meant to be handed to sendMessage as loadingMessageId.
            Pair(id, messageDao.getMessagesByTaskId(taskId))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendMessage(taskId: Long, message: String, approversId: List<Int>?, attachments: List<Attachments>?, loadingMessageId: Long?): Single<List<Messages>> {
        messageDao.deleteTempMessage(taskId)

        // Only attachment ids are sent to the server.
        return sendMessageToServer(taskId, message, loadingMessageId, approversId, attachments?.map {
            it.id
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun sendMessageToServer(taskId: Long, message: String, loadingMessageId: Long?,
                                    approversId: List<Int>?, attachmentsId: List<Long>?): Single<List<Messages>> {
        // Null approver or attachment lists are left out of the body, while Text is always set.
        // For example, approvers [3,7] with no attachments gives {"Approvers":[3,7],"Text":"hi"}.
        val obj = JsonObject()
        val gson = Gson()

        approversId?.let {
            obj.add("Approvers", gson.toJsonTree(it))
        }
        attachmentsId?.let {
            obj.add("Attachments", gson.toJsonTree(it))
        }
        obj.addProperty("Text", message)
        return EPApplication.getInstance().restApiWithAuth.sendMessageSingle(taskId, obj)
                .doOnSuccess {
                    try {
                        // The counter is bumped through raw SQL. Only
                        // android.database.SQLException is caught here, not the java.sql one.
                        EPApplication.getInstance().helper.writableDatabase
                                .execSQL("UPDATE tasks SET msg_count = msg_count+1 WHERE id = '$taskId'")
                    } catch (e: android.database.SQLException) {
                        e.printStackTrace()
                    }
                    // The placeholder row and its attachments are rebound to the server message
                    // before the message itself is saved.
                    messageDao.updateSendMessage(it, loadingMessageId)
                    attachmentDao.updateSendMessageAttachments(loadingMessageId, it, taskId)
                    SaveMessages(listOf(it), taskId.toInt(), false).save()
                }
                .map {
                    messageDao.getMessagesByTaskId(taskId)
                }
    }

    /*
        Read All feeds of a task
     */
    @Throws(SQLException::class)
    private fun readAllFeedChat(taskId: Long) {
        // Selects the task's feed entries, except TaskAssigned ones.
        val feedsChats = EPApplication.getInstance().helper.feedEntityDao.queryBuilder().where()
                .`in`("task_id", taskId).and().ne("type", "TaskAssigned").query()
        val list = ArrayList<ReadFeedsChatEntity>()
        // Stores one read timestamp for the task's chat.
        list.add(ReadFeedsChatEntity(taskId, CustomDateFormatter().getCurrentTime()))
        val saveReadFeeds = SaveReadFeeds()
        saveReadFeeds.saveReadFeedsChat(list)
        // Each feed entity is flagged read and updated one at a time.
        for (feedEntity in feedsChats) {
            feedEntity.isRead = true
            val saveFeeds = SaveFeeds()
            saveFeeds.updateDao(feedEntity)
        }
        clearNotification(taskId)
    }

    /*
        Remove all chat notifications for task
     */
    @Throws(SQLException::class)
    private fun clearNotification(taskId: Long) {
        // Querying before deleting keeps the removed notifications' feedIds available for
        // cancelling system notifications. Assignment notifications are left in both steps.
        val notifications = EPApplication.getInstance().helper.notificationDao.queryBuilder().where()
                .eq("task_id", taskId)
                .and().ne("type", NotificationType.ASSIGNMENT).query()
        val deleteBuilder = EPApplication.getInstance().helper.notificationDao.deleteBuilder()
        deleteBuilder.where().eq("task_id", taskId)
                .and().ne("type", NotificationType.ASSIGNMENT)
        deleteBuilder.delete()
        clearSystemFeed(taskId, notifications)
    }

    /*
        Remove system feed for task notification
    */
    private fun clearSystemFeed(taskId: Long, list: List<Notification>) {
        val notificationManager = EPApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (notification in list) {
            // Cancels by tag (the task id as text) and id (feedId narrowed to Int), so only system
            // notifications posted with that same pair disappear.
            notificationManager.cancel(taskId.toString(), notification.feedId.toInt())
        }
    }


}
