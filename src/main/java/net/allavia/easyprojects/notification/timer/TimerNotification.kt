package net.allavia.easyprojects.notification.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.timer.Timer
import net.allavia.easyprojects.db.timer.TimerDao
import net.allavia.easyprojects.service.TimerService
import net.allavia.easyprojects.ui.myAssignments.MyAssignmentsFragment
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.ui.timers.TimersActivity

class TimerNotification {

    companion object {
        /**
         * Show and hide share this ID, so there is one timer notification at a time and each show
         * replaces it in place.
         */
        const val TIMER_NOTIFICATION_ID = 101
        private val notificationManager = EPApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        const val MAX_TIMER_HOURS = 99
        const val MAX_TIMER_MIN = 59
        const val MAX_TIMER_SEC = 59


        /**
         * Metodo que construye un objeto de tipo Notification para mostrar los datos de un timer
         *
         * @param timer Objeto con los datos del timer
         *
         * @return Objeto de tipo Notification
         */
        fun getTimerNotification(timer : Timer?) : Notification? {
            // Stays null only when no timer is given.
            var notification: Notification? = null

            timer?.let {
                val context = EPApplication.getInstance()
                val remoteView = RemoteViews(context.packageName, R.layout.notification_item_timer).apply {
                    setTextViewText(R.id.tvTaskName, timer.taskName)

                    if (timer.isActive) {
                        setTextColor(R.id.tvDuration, ContextCompat.getColor(context, R.color.color_primary_accent))
                    }else {
                        setTextColor(R.id.tvDuration, ContextCompat.getColor(context, R.color.color_secondary_text))
                    }

                }

                if (updateTime(remoteView, timer)) {
                    setColorText(context, remoteView, timer)
                } else {
                    // Stores the cap as the count: 59,000 + 3,540,000 + 356,400,000 = 359,999,000
                    // ms, which is 99:59:59.
                    val updatedTimer = setMaxValueTimer(timer)
                    // Falls back to the passed timer when the DAO returns no updated one, so the
                    // color still has a timer to follow.
                    setColorText(context, remoteView, updatedTimer ?: timer)
                    TimerService.stop(EPApplication.getInstance(), updatedTimer)
                }

                val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId = "ID"
                    val channelName = "Name"
                    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                        setSound(null, null)
                        enableLights(false)
                        enableVibration(false)
                    }
                    // Recreating a channel with an existing ID does not change its sound, light or
                    // vibration settings, so repeated calls keep the first ones.
                    notificationManager.createNotificationChannel(channel)
                    NotificationCompat.Builder(context, channel.id)
                } else {
                    NotificationCompat.Builder(context)
                }

                val mainIntent = RootActivity.createIntent(context)

                val detailsIntent = ActivityDetailsActivity.newIntentShowInfoTask(
                    context,
                    timer.taskId.toLong(),
                    MyAssignmentsFragment::class.java.name,
                    "active my assignments")

                val timerIntent = TimersActivity.newIntent(context, true)

                // Tapping opens the timers screen, and Back goes through the task details and then
                // the root screen.
                val resultPendingIntent = TaskStackBuilder.create(context)
                    .run {
                        addNextIntent(mainIntent)
                        addNextIntent(detailsIntent)
                        addNextIntent(timerIntent)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            getPendingIntent(0, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        } else {
                            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                    }

                notification = builder
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setCustomContentView(remoteView)
                    .setOngoing(timer.isActive)
                    .setContentIntent(resultPendingIntent)
                    .setSound(null)
                    .setVibrate(null)
                    .setOnlyAlertOnce(true)
                    .build()
            }
            return notification
        }

        /**
         * Método para mostrar una notification
         *
         * @param timer Objeto con los datos del timer
         */
        fun showTimerNotification(timer: Timer?) {
            timer?.let {
                val notification = getTimerNotification(timer)
                notificationManager.notify(TIMER_NOTIFICATION_ID, notification)
            }
        }

        /**
         * Método para ocultar una notification
         */
        fun hideNotification() {
            notificationManager.cancel(TIMER_NOTIFICATION_ID)
        }

        /**
         * Método para actualizar el valor del tiempo en el text view
         *
         * @param remoteView Objeto al que se l acambiara el tiempo
         * @param timer Objeto con los datos del timer
         */
        private fun updateTime(remoteView: RemoteViews, timer: Timer) : Boolean {
            // A running timer adds the time since it started, so startTime must be on the
            // elapsedRealtime clock. A paused timer shows only its stored countTime.
            val startTime = if (timer.isActive) SystemClock.elapsedRealtime() - timer.startTime else 0L
            val countTime = startTime + timer.countTime
            val seconds = (countTime / 1000) % 60
            val minutes = ((countTime / 1000) / 60) % 60
            val hours = ((countTime / 1000) / 60) / 60
            var text: String

            // At 99 hours or more the text is pinned to 99:59:59 and false is returned, so the
            // caller pauses the timer and stops the service.
            return if (hours < MAX_TIMER_HOURS) {
                // Under one hour only minutes and seconds are shown. For example, 125,000 ms shows
                // 02:05 and 3,725,000 ms shows 01:02:05.
                text = if (hours > 0)
                    String.format("%1$02d:%2\$02d:%3\$02d", hours, minutes, seconds)
                else
                    String.format("%1\$02d:%2\$02d", minutes, seconds)
                remoteView.setTextViewText(R.id.tvDuration, text)
                true
            } else {
                remoteView.setTextViewText(R.id.tvDuration, String.format("%1\$02d:%2\$02d:%3\$02d",
                    MAX_TIMER_HOURS, MAX_TIMER_MIN, MAX_TIMER_SEC))
                false
            }
        }

        /**
         * Método para modificar el color para mostrar el tiempo si el timer esta activo
         *
         * @param context Contexto para obtener los recursos de color
         * @param remoteView Objeto al que se le cambiara el color
         * @param timer Objeto con los datos del timer
         */
        private fun setColorText(context: Context, remoteView: RemoteViews, timer: Timer) {
            if (timer.isActive) {
                remoteView.setTextColor(R.id.tvDuration, ContextCompat.getColor(context, R.color.color_primary_accent))
            } else {
                remoteView.setTextColor(R.id.tvDuration, ContextCompat.getColor(context, R.color.color_secondary_text))
            }
        }

        /**
         * Método para configurar el tiempo maximo del timer
         *
         * @param timer Objeto con los datos del timer
         *
         * @return Objeto de tipo Timer con los datos actualizados en la base de datos
         */
        private fun setMaxValueTimer(timer: Timer) = TimerDao.pauseTimer(timer.taskId,
            ((MAX_TIMER_SEC * 1000L) + (MAX_TIMER_MIN * 60 * 1000L) + (MAX_TIMER_HOURS * 60 * 60 * 1000L)))
    }
}
