/*
 * Turns an assignment push into a system notification that opens the task's details screen.
 * Nothing happens unless a base URL is set. In that case the task is fetched through the
 * repository and then read again by its id through the database helper's task DAO. If that read
 * finds it, a back stack of the root screen and the details screen is wrapped in a PendingIntent
 * and passed to the controller. Fetch errors go to the error handler, but a task the DAO doesn't
 * return ends quietly, with no notification and no error.
 */
package net.allavia.easyprojects.notification.fcm.handlers

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.domain.Repository
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.notifications.Notification
import net.allavia.easyprojects.notification.fcm.NotificationController
import net.allavia.easyprojects.notification.fcm.NotificationErrorHandler
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.UrlUtil

class AssignmentNotificationHandler(
    private val notificationController: NotificationController,
    val errorHandler: NotificationErrorHandler
    ) : NotificationHandler{

    /**
     * Built on first use, so no repository is created until a notification arrives while a base
     * URL is set.
     */
    private val repository: Repository by lazy { DataRepository() }

    override fun handleNotification(notification: Notification) {
        showAssignmentNotification(notification)
    }

    private fun showAssignmentNotification(notification: Notification){
        val baseUrl = UrlUtil.getValidBaseUrl()
        // An empty base URL drops the push silently; the error handler is not called.
        if (baseUrl.isNotEmpty()) {
            val task =  repository.getTaskById(notification.taskId)
            task.subscribe({
                // The DAO result is what gets shown; if it is null, nothing is shown.
                val task = getTaskByIdFromDB(it.id.toString())
                if (task != null) {

                    // The controller takes a list, so the single notification is wrapped in a
                    // one-element list.
                    val listNotification: ArrayList<Notification> = ArrayList()
                    listNotification.add(notification)

                    val intent = ActivityDetailsActivity.newIntentShowInfoTask(
                        EPApplication.getInstance(),
                        task.id.toLong(),
                        "MyAssignmentsFragment",
                        "inbox")

                    val intentRoot = Intent(EPApplication.getInstance(), RootActivity::class.java)
                    intentRoot.putExtra("notification", "assignment_notification")
                    intentRoot.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

                    val taskStackBuilder = TaskStackBuilder.create(EPApplication.getInstance())
                    // The parents declared for the details activity come first, then the root
                    // screen, then the details screen, so Back from details leads to the root
                    // screen.
                    taskStackBuilder.addParentStack(ActivityDetailsActivity::class.java)

                    taskStackBuilder.addNextIntent(intentRoot)
                    taskStackBuilder.addNextIntent(intent)

                    // The request code is the notification id, so each id gets its own
                    // PendingIntent. toInt keeps only the low 32 bits, so id 4294967338 gives code
                    // 42. On S and above only FLAG_MUTABLE is passed here, while older versions
                    // pass FLAG_UPDATE_CURRENT.
                    val pendingIntent: PendingIntent?
                    pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        taskStackBuilder.getPendingIntent(
                            listNotification.last().id.toInt(),
                            PendingIntent.FLAG_MUTABLE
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
                    // A push session is logged only after a notification has actually been sent.
                    AmplitudeUtils.logPushNotificationSession()

                }
            },{
                // Any fetch failure is reported with the original throwable.
                errorHandler.handleError(it, notification)
            })
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws SQLException, which is
     * printed and not rethrown.
     */
    private fun getTaskByIdFromDB(taskId: String): Task?{
        return try {
            val helper = EPApplication.getInstance().helper
            helper.tasksDao.queryForId(taskId)
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }
}
