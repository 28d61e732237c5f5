/*
 * Single entry point each push handler implements to act on a notification.
 */
package net.allavia.easyprojects.notification.fcm.handlers

import net.allavia.easyprojects.model.notifications.Notification

interface NotificationHandler {
    fun handleNotification(notification: Notification)
}
