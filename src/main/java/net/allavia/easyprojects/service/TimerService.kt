/*
 * Keeps a foreground service alive that reposts the active timer's notification once per second.
 * The companion's start and stop store the timer in a volatile static field shared with the
 * service and send a start or stop intent only when the serviceActive flag actually changes.
 * onStartCommand starts the notification and a repeating java.util.Timer task for the
 * START_SERVICE action and tears everything down for any other intent. On teardown the
 * notification is posted once more from the last stored timer, so a paused timer stays visible.
 */
package net.allavia.easyprojects.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import net.allavia.easyprojects.notification.timer.TimerNotification

class TimerService : Service() {

    override fun onCreate() {
        super.onCreate()
        startServiceWithNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent arrives when the system restarts this START_STICKY service, and it is
        // treated like a stop request.
        if (intent != null && intent.action == START_SERVICE) {
            startServiceWithNotification()
        } else stopTimerService()

        return START_STICKY
    }

    private fun startServiceWithNotification() {
        // onCreate already started the work, so the onStartCommand that follows with START_SERVICE
        // returns here instead of calling startForeground again and creating a second Timer.
        if (isServiceRunning) return
        isServiceRunning = true

        startForeground(101, TimerNotification.getTimerNotification(timer))
        startCounter()
    }

    override fun onDestroy() {
        isServiceRunning = false
        super.onDestroy()
        stopTimerService()
    }

    private fun startCounter() {
        // Cancels any earlier Timer first, so only one repeating task ever updates the
        // notification.
        counter?.cancel()
        counter = null
        counter = Timer()

        // Delay 0 and period 1000 ms: the first refresh runs at once, then every second on the
        // Timer's own background thread.
        counter!!.schedule(object : TimerTask() {

            override fun run() {
                // Reads the volatile field once, so the null check and the call see the same value
                // even if stop() changes it meanwhile.
                val current = timer
                if (current != null) {
                    TimerNotification.showTimerNotification(current)
                }
            }
        }, 0, 1000)
    }

    private fun stopTimerService() {
        isServiceRunning = false

        // stopForeground(true) removes the notification; the repost below brings it back as an
        // ordinary notification.
        stopForeground(true)
        stopSelf()

        stopCounter()
        if (timer != null) {
            TimerNotification.showTimerNotification(timer!!)
        }
    }

    private fun stopCounter() {
        if (counter != null) {
            counter!!.cancel()
            counter = null
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {

        private const val START_SERVICE = "START_SERVICE"
        /**
         * Lives in the companion, so the one repeating task is shared by every service instance.
         */
        private var counter: Timer? = Timer()
        @Volatile
        private var timer: net.allavia.easyprojects.db.timer.Timer? = null
        /**
         * Changed only by start and stop, so repeated start calls just swap the stored timer
         * without sending another intent.
         */
        private val serviceActive = AtomicBoolean(false)
        var isServiceRunning = false

        fun start(context: Context, activeTimer: net.allavia.easyprojects.db.timer.Timer?) {
            this.timer = activeTimer

            if (!serviceActive.get()) {
                serviceActive.set(true)
                val startIntent = Intent(context, TimerService::class.java)
                startIntent.action = START_SERVICE
                context.startService(startIntent)
            }
        }

        /**
         * Passing null hides the notification; a non-null timer is kept and reposted by
         * stopTimerService.
         */
        fun stop(context: Context, pauseTimer: net.allavia.easyprojects.db.timer.Timer?) {
            this.timer = pauseTimer
            if (TimerService.timer == null) {
                TimerNotification.hideNotification()
            }

            if (serviceActive.get()) {
                serviceActive.set(false)

                context.stopService(Intent(context, TimerService::class.java))
            }
        }
    }
}
