package net.allavia.easyprojects.repository

import android.os.SystemClock
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.activity.ActivityDao
import net.allavia.easyprojects.db.timer.Timer
import net.allavia.easyprojects.db.timer.TimerDao
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.service.TimerService
import net.allavia.easyprojects.utils.AmplitudeUtils

class TimerRepository {

    /**
     * remove reset timers and return the rest, active ones first
     */
    fun getTimers(): Single<List<Timer>> {
        return Single.fromCallable {
            // drop reset timers and store the remaining ones sorted with active timers first
            TimerDao.deleteResetTimers()
            // Boolean sorts true above false and the sort is stable, so active timers lead and the
            // rest keep their stored order. setAll then persists that order.
            val timers = TimerDao.all.sortedByDescending { it.isActive }
            TimerDao.all = timers
            timers
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * if start timer: if there are timers that are active pause them and start new one
     */
    fun startTimer(taskId: Int) = Single.fromCallable<List<Timer>> {

        // if there is current timer active, pause it
        pauseActiveTimers()

        // get timer for this activity
        var timer = TimerDao.getTimerByTaskId(taskId)
        // Only a newly created timer logs the start event.
        if (timer == null) {
            timer = TimerDao.createNewTimer(taskId)
            // track new Amplitude event
            AmplitudeUtils.logTimerStart("activity details")
        }

        // The start point uses elapsedRealtime, the same clock pauseTimer subtracts from, so wall
        // clock changes don't affect the count.
        resumeTimer(timer)
        TimerDao.all
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * start timer for a specific activity
     */
    private fun resumeTimer(timer: Timer) {
        TimerDao.resumeTimer(timer.taskId, SystemClock.elapsedRealtime())
    }

    fun resetTimer(taskId: Int) = Single.fromCallable<List<Timer>> {

        // reset timer by task ID
        TimerDao.resetTimer(taskId)
        TimerService.stop(EPApplication.getInstance(), null)
        TimerDao.all
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * if pause: pause timer from given index
     * if replay: start timer from given index and pause others
     */
    fun pauseResume(timer: Timer) = Single.fromCallable<List<Timer>> {

        // if pause
        if (timer.isActive || !isCorrectTime(timer)) {
            // A timer that has reached 99 hours takes this branch even when inactive, so it is
            // never resumed here.
            val modifiedTimer = pauseTimer(timer)
            TimerService.stop(EPApplication.getInstance(), modifiedTimer)
        // if resume
        } else {
            // Pausing the others first keeps at most one timer active.
            pauseActiveTimers()
            resumeTimer(timer)
        }
        TimerDao.all

    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun isCorrectTime(timer: Timer): Boolean {
        // The total is the running stretch, if active, plus the earlier counted time. Integer
        // division floors, so the check passes up to 98:59:59 and fails from 99 hours (356,400,000
        // ms).
        val timeInMiliSec = (if (timer.isActive) SystemClock.elapsedRealtime() - timer.startTime else 0L) +
                (if (timer.countTime != 0L) timer.countTime else 0L)
        return timeInMiliSec / 1000 / 60 / 60 < 99
    }

    /**
     * check for timers marked as active
     */
    private fun pauseActiveTimers() {
        TimerDao.all.filter { it.isActive }.forEach { pauseTimer(it) }
    }

    /**
     * stop given timer
     * also pauses them in database
     */
    private fun pauseTimer(timer: Timer): Timer? {
        val pauseTime = SystemClock.elapsedRealtime()
        // Timing is read from the stored row, not the passed object, which may be stale. A missing
        // row returns null.
        val timerByTaskId = TimerDao.getTimerByTaskId(timer.taskId)
        timerByTaskId?.let {
            // Counts accumulate: a timer started at 10,000 ms and paused at 70,000 ms, with 30,000
            // ms counted earlier, gives 90,000 ms.
            val countedTimeFromPause = pauseTime - it.startTime + it.countTime
            return TimerDao.pauseTimer(timer.taskId, countedTimeFromPause)
        }
        return null
    }

    fun isActiveTimerExists() = Single.fromCallable { TimerDao.getActiveTimer() != null }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun isTimerForActivityExists(taskId: Int) = Single.fromCallable { TimerDao.getTimerByTaskId(taskId) != null }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * stop timer and retrieve logged time count
     */
    fun stopTimer(timer: Timer) = Single.fromCallable<Pair<Task?, Long>> {
        // update database
        if (timer.isActive) {
            val modifiedTimer = pauseTimer(timer)
            TimerService.stop(EPApplication.getInstance(), modifiedTimer)
        }

        // count duration in millis
        val timerByTaskId = TimerDao.getTimerByTaskId(timer.taskId)
        // This is read after the pause, so the count includes the last run. A missing timer gives
        // 0, and the timer stays stored.
        val durationInMillis = (timerByTaskId?.countTime) ?: 0L

        // get task for this timer
        Pair(ActivityDao.getByTaskId(timer.taskId), durationInMillis)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * delete given timer
     */
    fun deleteTimer(taskId: Int) = Single.fromCallable<List<Timer>> {
        TimerDao.deleteTimer(taskId)
        TimerService.stop(EPApplication.getInstance(), null)
        TimerDao.all
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
