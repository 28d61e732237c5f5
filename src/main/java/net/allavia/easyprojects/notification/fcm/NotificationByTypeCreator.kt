/*
 * Turns a push message's string data map into a Notification, with the fields chosen by the "Type"
 * key. Each of the four handled types builds a new Notification, parses its ids with
 * java.lang.Long.valueOf, copies names and text as strings, and stamps the time of receipt. A null
 * map or any other Type value leaves the result null.
 */
package net.allavia.easyprojects.notification.fcm

import com.google.gson.Gson
import net.allavia.easyprojects.enums.NotificationType
import net.allavia.easyprojects.model.notifications.Notification

class NotificationByTypeCreator {

    private val TAG = lazy { javaClass.name }

    /**
     * Returns null when data is null or its "Type" is not one of the four handled values. If an id
     * key is absent or not a number, Long.valueOf throws NumberFormatException, and that exception
     * leaves this method.
     */
    fun createNotification(data: Map<String, String>?): Notification? {

        var notification: Notification? = null

        data?.let {

            when (it.get("Type")) {

                "TaskMessageAdded" -> {
                    notification = Notification()
                    // FeedId fills both id and feedId, so in every branch the two are equal.
                    notification!!.id = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.type = NotificationType.MESSAGE
                    notification!!.taskId = java.lang.Long.valueOf(it.get("TaskId"))
                    notification!!.messageId = java.lang.Long.valueOf(it.get("MessageId"))
                    notification!!.userId = java.lang.Long.valueOf(it.get("PostedByUserId"))
                    // Kotlin's toString on a missing key gives the text "null" instead of failing,
                    // so an absent name or text shows up as that word.
                    notification!!.userName = it.get("PostedByUserName").toString()
                    notification!!.message = it.get("MessageText").toString()
                    notification!!.taskName = it.get("TaskName").toString()
                    notification!!.feedId = java.lang.Long.valueOf(it.get("FeedId"))
                    // time is the device clock when the map is parsed, not a value taken from the
                    // payload.
                    notification!!.time = System.currentTimeMillis()
                }

                "TaskAssigned" -> {
                    notification = Notification()
                    notification!!.id = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.type = NotificationType.ASSIGNMENT
                    notification!!.taskId = java.lang.Long.valueOf(it.get("TaskId"))
                    notification!!.taskName = it.get("TaskName").toString()
                    // For assignments the user comes from the assigning user's keys, and no
                    // message text or messageId is read.
                    notification!!.userId = java.lang.Long.valueOf(it.get("AssignedByUserId"))
                    notification!!.userName = it.get("AssignedByUserName").toString()
                    notification!!.feedId = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.time = System.currentTimeMillis()
                }

                "TaskAttachmentAdded" -> {
                    notification = Notification()
                    notification!!.id = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.type = NotificationType.ATTACHMENT

                    notification!!.taskId = java.lang.Long.valueOf(it.get("TaskId"))
                    notification!!.messageId = java.lang.Long.valueOf(it.get("MessageId"))

                    notification!!.userId = java.lang.Long.valueOf(it.get("PostedByUserId"))
                    notification!!.userName = it.get("PostedByUserName").toString()
                    notification!!.taskName = it.get("TaskName").toString()

                    notification!!.feedId = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.time = System.currentTimeMillis()

                    // FileNames holds a JSON array of strings, and a missing key becomes an empty
                    // string.
                    val filesArray = it.get("FileNames") ?: ""
                    val gson = Gson()
                    // Gson parses the array into an ArrayList whose toString is, for example,
                    // "[a.pdf, b.png]". Stripping every bracket leaves "a.pdf, b.png", and
                    // brackets inside a file name are removed as well.
                    var filesArrayList = gson.fromJson(filesArray, ArrayList::class.java)
                        .toString()
                        .replace("\\[".toRegex(), "")
                        .replace("]".toRegex(), "")
                    notification!!.files = filesArrayList
                }

                "TaskApprovalRequested" -> {
                    notification = Notification()
                    notification!!.id = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.type = NotificationType.APPROVAL
                    notification!!.taskId = java.lang.Long.valueOf(it.get("TaskId"))
                    notification!!.taskName = it.get("TaskName").toString()
                    notification!!.messageId = java.lang.Long.valueOf(it.get("MessageId"))
                    // For approvals the user comes from the requesting user's keys.
                    notification!!.userId = java.lang.Long.valueOf(it.get("RequestedByUserId"))
                    notification!!.userName = it.get("RequestedByUserName").toString()
                    notification!!.feedId = java.lang.Long.valueOf(it.get("FeedId"))
                    notification!!.time = System.currentTimeMillis()
                }
            }
        }
        return notification
    }
}
