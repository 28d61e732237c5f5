/*
 * Loads the timer list on every resume and publishes it through LiveData. While one timer is
 * active, it also posts that timer's index once a second so the list can redraw its elapsed time.
 * Reset, pause/resume and delete each send their repository result through updateTimers, which
 * stops the old counter before starting a new one. Stopping a timer emits the task and a Long as a
 * one-shot event instead of a new list. Call onDestroy to cancel the counter's background thread.
 */
package net.allavia.easyprojects.ui.timers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.TimerTask
import net.allavia.easyprojects.db.timer.Timer
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.repository.TimerRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils

class TimersViewModel : BaseViewModel() {

    private val timerRepository = TimerRepository()

    private val _timers= MutableLiveData<List<Timer>>()
    val timers: LiveData<List<Timer>>
        get() = _timers

    private val _addTimeEntry= SingleLiveEvent <Pair<Task?, Long>>()
    val addTimeEntry: LiveData<Pair<Task?, Long>>
        get() = _addTimeEntry

    private val _timerToUpdate= SingleLiveEvent <Int>()
    val timerToUpdate: LiveData<Int>
        get() = _timerToUpdate

    /**
     * Created here, but startCounter cancels and replaces it, and stopCounter clears it, so at
     * most one counter runs at a time.
     */
    private var counter: java.util.Timer? = java.util.Timer()
    /**
     * Sent to analytics only with the first successful load.
     */
    var isFromNotification = false

    override fun onResume() {
        loadTimers()
    }

    private fun loadTimers() {
        setLoading(true)
        val apiCall = timerRepository.getTimers()
            .doAfterTerminate { setLoading(false) }
        compositeDisposable.add(apiCall.subscribe(
            { updateTimers(it)
                // The flag is cleared after the first success, so later resumes refresh the list
                // without logging the opening event again.
                if (isFirstInit) {
                    AmplitudeUtils.logTimersOpened(it.size, isFromNotification)
                    isFirstInit = false
                }
            },
            { t -> handleError(t) }
        ))
    }

    private fun updateTimers(newTimers: List<Timer>?) {
        _timers.value = newTimers
        // The old counter stops first, so a counter never keeps posting an index from a list that
        // has been replaced.
        stopCounter()
        // null when no timer is active
        val activeTimer = newTimers?.indexOfFirst { it.isActive }?.takeIf { it >= 0 }
        activeTimer?.let { startCounter(activeTimer) }
    }

    fun resetTimer(taskId: Int) {
        val apiCall = timerRepository.resetTimer(taskId)
        compositeDisposable.add(apiCall.subscribe(
            {
                AmplitudeUtils.logTimerReset()
                updateTimers(it)
            },
            { t -> handleError(t) }
        ))
    }

    fun pauseResume(timer: Timer) {
        val apiCall = timerRepository.pauseResume(timer)
        compositeDisposable.add(apiCall.subscribe(
            { updateTimers(it) },
            { t -> handleError(t) }
        ))
    }

    fun addTimerEntry(timer: Timer) {
        val apiCall = timerRepository.stopTimer(timer)
        compositeDisposable.add(apiCall.subscribe(
            { _addTimeEntry.value = it },
            { t -> handleError(t) }
        ))
    }

    fun deleteAddTimeEntryTimer(taskId: Long) {
        // Disposing does not terminate a pending load, so its doAfterTerminate never runs and
        // loading is switched off here by hand.
        compositeDisposable.clear()
        setLoading(false)
        val apiCall = timerRepository.deleteTimer(taskId.toInt())
        compositeDisposable.add(apiCall.subscribe(
            { updateTimers(it) },
            { t -> handleError(t) }
        ))
    }

    private fun startCounter(activeTimerIndex: Int) {
        counter?.let {
            it.cancel()
            counter = null
        }
        // No initial delay and a 1000 ms period, so the first tick is immediate.
        counter = java.util.Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's own thread, so it must use postValue rather
                    // than setting the value directly.
                    _timerToUpdate.postValue(activeTimerIndex)
                }
            }, 0, 1000)
        }
    }

    private fun stopCounter() {
        counter?.cancel()
        counter = null
    }

    fun onDestroy() {
        stopCounter()
    }
}
