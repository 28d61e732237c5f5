/*
 * Builds and posts a system notification for one or more parsed Notifications, then replaces its
 * large icon with the sender's avatar. sendNotification sets up a channel on Android O and later,
 * and fills a builder with a title, sound, vibration and either one big text or an inbox of rows.
 * It posts the result under the last item's task id as tag and its feed id as id. Posting again
 * with the same tag and id replaces the shown notification, so the avatar step reuses the builder
 * and posts again, either at once from a drawn drawable or later when Glide delivers the remote
 * picture.
 */
package net.allavia.easyprojects.notification.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.enums.NotificationType
import net.allavia.easyprojects.enums.NotificationType.*
import net.allavia.easyprojects.model.notifications.Notification
import net.allavia.easyprojects.ui.common.avatars.ColorGenerator
import net.allavia.easyprojects.ui.common.avatars.TextDrawable
import net.allavia.easyprojects.utils.GlideUtils
import net.allavia.easyprojects.utils.NotificationCircleBitmapUtils

class NotificationController {

    /**
     * list must not be empty: list[0] supplies the title, and the last item supplies the ids and
     * the avatar data. With a single item both are the same item. An empty list throws
     * IndexOutOfBoundsException.
     */
    fun sendNotification(
        type: NotificationType,
        pendingIntent: PendingIntent,
        list: List<Notification>
    ) {

        val title = getTitle(list[0], type)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Vibration pattern: wait 100 ms, then vibrate for 250 ms.
        val pattern = longArrayOf(100, 250)

        val nb: NotificationCompat.Builder
        val app = EPApplication.getInstance()
        val mNotificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Channels exist only from Android O onward. The channel is created on every call with
            // the same id, and the system keeps one channel for that id.
            val mChannel = NotificationChannel("ID",
                    "Name", NotificationManager.IMPORTANCE_DEFAULT)
            mNotificationManager.createNotificationChannel(mChannel)

            nb = NotificationCompat.Builder(app, mChannel.id)

        } else {

            nb = NotificationCompat.Builder(app)
        }

        val largeIcon = BitmapFactory.decodeResource(EPApplication.getInstance().resources, R.mipmap.ic_launcher)

        nb.setColor(ContextCompat.getColor(EPApplication.getInstance(), R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setVibrate(pattern)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)

        // A single item shows its row in full with BigTextStyle. With several items, each one
        // becomes an inbox line formatted by its own type under a shared summary, and the count is
        // set as the notification number.
        if (1 == list.size) {
            val notificationMessage = getMessageRow(list[0], type)
            nb.setContentText(notificationMessage)
            nb.setStyle(NotificationCompat.BigTextStyle().bigText(notificationMessage))
        } else {

            val inboxStyle = NotificationCompat.InboxStyle()

            for (notif in list) {
                inboxStyle.addLine(getMessageRow(notif, notif.type))
            }

            val summaryText = EPApplication.getInstance().getString(R.string.have_new_comments)
            nb.setContentText(summaryText)
            inboxStyle.setSummaryText(summaryText)

            nb.setNumber(list.size)
            nb.setStyle(inboxStyle)
        }

        // feedId and userId are Longs narrowed with toInt, which keeps only their low 32 bits.
        val myId = list.last().feedId.toInt()
        val notificationId = list.last().taskId.toString()
        val userId = list.last().userId.toInt()
        val userName = list.last().userName
        val avatarHash = list.last().avatarHash

        var notification = nb.build()
        // The first post uses the launcher icon, so the notification appears without waiting for
        // an avatar.
        applyNotification(notificationId, myId, notification, mNotificationManager, true)

        // Load image with Glide
        if(userId != 0){

            // A userId of 0 skips the avatar step entirely. A userId of -1 or an empty name falls
            // back to the default avatar; otherwise a round drawable is built from the user's
            // name.
            val drawableUser = if(userName.isNotEmpty() && userId != -1)
            {
                getDrawableUser("user_$userId", userName)
            } else
            {
                EPApplication.getInstance().getDrawable(R.drawable.ic_default_avatar)!!
            }

            // An empty hash or "Empty avatar" means there is no remote picture, so the fallback
            // drawable is used directly. Using the hash as the Glide signature means a changed
            // hash does not reuse the image cached for the same URL.
            if(!avatarHash.isEmpty() && avatarHash != "Empty avatar" && userId != -1) {

                val resId = GlideUtils.getInstance().getAvatarUrl(userId)

                val requestOptions = RequestOptions()
                        .override(100, 100)
                        .fitCenter()
                        .signature(ObjectKey(avatarHash))
                        .placeholder(EPApplication.getInstance().getDrawable(R.drawable.ic_default_avatar))
                        .circleCrop()
                        .error(drawableUser)

                // Glide requests have to start on the main thread, so the load is posted to the
                // main looper.
                val h = Handler(Looper.getMainLooper())
                h.post {
                    Glide.with(EPApplication.getInstance().applicationContext)
                            .asBitmap()
                            .load(resId)
                            .apply(requestOptions)
                            .into(object : SimpleTarget<Bitmap>() {

                                // Only a successful load posts again. The reused builder carries
                                // over every other setting, and the same tag and id replace the
                                // earlier notification. If the load fails, nothing is posted again
                                // and the launcher icon stays.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    nb.setLargeIcon(getCircleBitmap(EPApplication.getInstance(), resource))
                                    notification = nb.build()
                                    applyNotification(notificationId, myId, notification, mNotificationManager, true)
                                }
                            })
                }
            } else {

                // The fallback drawable is rendered at 100x100, the same size requested from
                // Glide.
                val bitmap = convertToBitmap(drawableUser, 100, 100)
                nb.setLargeIcon(getCircleBitmap(EPApplication.getInstance(), bitmap))
                notification = nb.build()
                applyNotification(notificationId, myId, notification, mNotificationManager, true)
            }
        }
    }

    private fun getDrawableUser(id: String, nameUser: String): TextDrawable {

        val color: Int // The color of the shape
        val generator = ColorGenerator.MATERIAL
        color = generator.getColor(id)

        // The drawable is round and shows nameUser in upper case on the chosen colour.
        val myDrawable = TextDrawable.builder()
            .beginConfig()
            .toUpperCase()
            .endConfig()
            .round()
            .build(nameUser, color)
        return myDrawable
    }

    /**
     * With stacking, the tag and id together identify the notification, so items that share a feed
     * id but belong to different tasks stay separate. Without stacking, only the id counts. Every
     * call in this class passes true.
     */
    fun applyNotification(
        tag: String,
        id: Int,
        notification: android.app.Notification,
        notificationManager: NotificationManager,
        isNeedStackNotifications: Boolean
    ) {
        if (isNeedStackNotifications) {
            notificationManager.notify(tag, id, notification)
        } else {
            notificationManager.notify(id, notification)
        }
    }

    /**
     * Fills the type's format string with userName and a second value. That value is the task name
     * for assignments and approvals, the message text for messages, and the file list for
     * attachments. Any other type yields an empty string.
     */
    private fun getMessageRow(notification: Notification, type: NotificationType): String {

        var notificationMessage = StringBuilder()

        when (type) {
            ASSIGNMENT -> {
                val assignedMessage = String.format(
                    EPApplication.getInstance().resources.getString(R.string.notification_assigned_message),
                    notification.userName, notification.taskName)
                notificationMessage.append(assignedMessage)
            }
            APPROVAL -> {
                val assignedMessage = String.format(
                        EPApplication.getInstance().resources.getString(R.string.notification_approval_message),
                        notification.userName, notification.taskName)
                notificationMessage.append(assignedMessage)
            }
            MESSAGE -> {
                val rowMessage = String.format(
                    EPApplication.getInstance().resources.getString(R.string.notification_message_message),
                    notification.userName, notification.message
                )
                notificationMessage.append(rowMessage)
            }
            ATTACHMENT -> {
                val rowMessage = String.format(
                    EPApplication.getInstance().resources.getString(R.string.notification_attachment_message),
                    notification.userName, notification.files
                )
                notificationMessage.append(rowMessage)
            }
            else -> {}
        }

        return notificationMessage.toString()
    }

    /**
     * Assignments and approvals get a fixed title, and every other type uses the given item's task
     * name.
     */
    private fun getTitle(notification: Notification, type: NotificationType): String {
        when (type) {
            ASSIGNMENT -> {
                return EPApplication.getInstance().resources.getString(R.string.notification_assigned_title)
            }
            APPROVAL -> {
                return EPApplication.getInstance().resources.getString(R.string.notification_approval_title)
            }
            else -> return notification.taskName
        }
    }

    fun getCircleBitmap(app: Context, bitmap: Bitmap): Bitmap {
        val notificationCircleBitmapUtils = NotificationCircleBitmapUtils()

        return notificationCircleBitmapUtils.getCircleBitmap(app, bitmap)
    }

    /**
     * ARGB_8888 keeps transparency, so the area outside a round drawable stays clear. Setting the
     * bounds to the full size scales the drawable to fill the bitmap.
     */
    private fun convertToBitmap(drawable: Drawable, widthPixels: Int, heightPixels: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, widthPixels, heightPixels)
        drawable.draw(canvas)

        return bitmap
    }

}
