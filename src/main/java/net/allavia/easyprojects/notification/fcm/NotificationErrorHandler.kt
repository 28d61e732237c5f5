/*
 * Declares a callback that receives an error together with its notification.
 */
package net.allavia.easyprojects.notification.fcm

import net.allavia.easyprojects.model.notifications.Notification

interface NotificationErrorHandler{
    fun handleError(e: Throwable, notification: Notification)
}
