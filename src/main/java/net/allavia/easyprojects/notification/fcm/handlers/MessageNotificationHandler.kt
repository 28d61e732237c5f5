/*
 * Handles message-type pushes in one of two ways. If the task-details screen is current and its
 * task matches the last shown task id saved in preferences, the message is fetched from the REST
 * API. Then it is saved to the database on an I/O thread and posted on the main thread as a sticky
 * EventBus event for the open screen. Otherwise the task is found in the database, or fetched
 * through the repository if its id is absent. Then a system notification is built from either the
 * single notification or the task's stored message and attachment notifications. Every failure in
 * that path goes to the error handler, including a missing task or an empty list.
 */
package net.allavia.easyprojects.notification.fcm.handlers

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.db.SaveMessages
import net.allavia.easyprojects.domain.Repository
import net.allavia.easyprojects.enums.NotificationType
import net.allavia.easyprojects.events.MessagesEvent
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.notifications.Notification
import net.allavia.easyprojects.notification.fcm.NotificationController
import net.allavia.easyprojects.notification.fcm.NotificationErrorHandler
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CurrentActivityUtil
import net.allavia.easyprojects.utils.UrlUtil

import org.greenrobot.eventbus.EventBus

class MessageNotificationHandler(
    private val notificationController: NotificationController,
    private val errorHandler: NotificationErrorHandler
) : NotificationHandler {

    /**
     * Only used when the task id is not yet in the database.
     */
    private val repository: Repository by lazy { DataRepository() }

    override fun handleNotification(notification: Notification) {
        val baseUrl = UrlUtil.getValidBaseUrl()
        if(baseUrl.isNotEmpty()) {
            // True only when the current activity value is neither null nor empty.
            val isOpen = EPApplication.getInstance().currentActivity != null
                    && !EPApplication.getInstance().currentActivity.isNullOrEmpty()
            // Gives -1 when the key has never been written.
            val lastTaskId =
                EPApplication.getInstance().appPreferences.getLong("show_last_task_details_task_id", -1)

            // All three must hold. For example, with details open for task 7, a push for task 9
            // takes the notification branch below.
            if(isOpen
                && CurrentActivityUtil.isCurrentActivity(CurrentActivityUtil.formatTaskDetailsClassName())
                && notification.taskId == lastTaskId){

                val message = EPApplication.getInstance().restApiWithAuth
                    .getMessageById(notification.messageId)

                    message
                        .map {
                            // SaveMessages takes a list, so the single fetched message is wrapped
                            // in a one-element list.
                            val messageList: List<Messages?> = java.util.ArrayList(listOf(it))
                            // Because the save runs inside map, it happens on the I/O scheduler,
                            // before the result moves to the main thread.
                            SaveMessages(messageList, notification.taskId.toInt(), false).save()
                            it
                        }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                    {
                        // A sticky post keeps the last event, so a subscriber that registers later
                        // still receives it.
                        EventBus.getDefault()
                            .postSticky(MessagesEvent.UI.NotificationAddMessageInList(it))
                    },
                    {
                        errorHandler.handleError(it, notification)
                    })

            } else {
                // Only the synchronous idExists check can throw SQLException here. Errors from the
                // asynchronous fetch arrive through the subscriber's error callback instead.
                try {
                    if(EPApplication.getInstance().helper.tasksDao.idExists(notification.taskId.toString())){
                        showNotification(notification, notification.taskId.toString())
                    } else {
                        // showNotification then reads the task from the database by the fetched
                        // id. If that read returns nothing, its else branch reports the error.
                        val task = repository.getTaskById(notification.taskId)
                        task.subscribe({
                            showNotification(notification, it.id.toString())
                        },
                            {
                                errorHandler.handleError(it, notification)
                            })
                    }

                } catch (e: SQLException) {
                    errorHandler.handleError(e, notification)
                }
            }
        }
    }

    private fun showNotification(notification: Notification, parentId: String){

        val task = getTaskByIdFromDB(parentId)

        // APPROVAL shows only this notification. Every other type shows all of the task's stored
        // MESSAGE and ATTACHMENT notifications, whether or not this one is among them.
        val listNotification: List<Notification>? = when (notification.type) {
            NotificationType.APPROVAL -> {
                val list: ArrayList<Notification> = ArrayList()
                list.add(notification)
                list
            }
            else -> {
                getListNotificationForComments(parentId)
            }
        }
        // A null list from a SQL error and an empty list both end in the error branch below.
        if (task != null && listNotification != null && listNotification.isNotEmpty()) {

            // The handler's own simple class name is passed as the source argument.
            val intent = ActivityDetailsActivity.newIntentShowMsg(
                EPApplication.getInstance(),
                task.id.toLong(),
                this.javaClass.simpleName,
                "notification",
                notification.messageId)

            val intentRoot = Intent(EPApplication.getInstance(), RootActivity::class.java)
            intentRoot.putExtra("notification", "message_notification")
            intentRoot.putExtra("notification_task_id", task.id)
            intentRoot.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

            val taskStackBuilder = TaskStackBuilder.create(EPApplication.getInstance())
            taskStackBuilder.addParentStack(ActivityDetailsActivity::class.java)
            taskStackBuilder.addNextIntent(intentRoot)
            taskStackBuilder.addNextIntent(intent)

            val pendingIntent: PendingIntent?
            pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // The list is sorted newest first, so last() is the oldest stored notification.
                // With ids 15 (newer) and 10 (older) the request code is 10, so later pushes for
                // the same task reuse it. FLAG_UPDATE_CURRENT then replaces that PendingIntent's
                // extras.
                taskStackBuilder.getPendingIntent(
                    listNotification.last().id.toInt(),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                taskStackBuilder.getPendingIntent(
                    listNotification.last().id.toInt(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            notificationController.sendNotification(
                notification.type,
                pendingIntent!!,
                listNotification)
            AmplitudeUtils.logPushNotificationSession()

        } else {
            errorHandler.handleError(
                Throwable("Task or listNotification is NULL"),
                notification)
        }
    }

    /**
     * Selects rows where task_id equals the id and type is MESSAGE or ATTACHMENT, ordered by time
     * descending (false means descending). Returns an empty list when none match and null on
     * SQLException.
     */
    private fun getListNotificationForComments(taskID: String): List<Notification>?{
        return try {
            val helper = EPApplication.getInstance().helper
            val dao = helper.notificationDao
            val builder = dao.queryBuilder()
                .orderBy("time", false)
            val where = builder.where()
            where.and(where.eq("task_id", taskID),
                where.or(
                    where.eq("type", NotificationType.MESSAGE),
                    where.eq("type", NotificationType.ATTACHMENT)
                ))
            val results = builder.query()
            results
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns null when no row matches or when the query throws SQLException, which is printed.
     */
    private fun getTaskByIdFromDB(taskId: String): Task?{
        return try {
            val helper = EPApplication.getInstance().helper
            val dao = helper.getTasksDao()
            dao.queryForId(taskId)
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }
}
