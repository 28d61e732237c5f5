/*
 * Displays one timer row. bind copies the names and active state, writing only the binding fields
 * that changed, and then formats the elapsed time. The three buttons report to a listener that the
 * adapter installs; it carries no timer, so the adapter looks the timer up by position.
 * updateTimerTime is also called on its own each second to redraw just the time.
 */
package net.allavia.easyprojects.ui.timers.adapter

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.databinding.ItemTimerBinding
import net.allavia.easyprojects.db.timer.Timer

class TimerViewHolder(private val binding: ItemTimerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var timerViewHolderListener: TimerViewHolderListener? = null

    init {
        binding.tvAddTimeEntry.setOnClickListener {
            timerViewHolderListener?.onAddTimerEntryClick()
        }
        binding.tvReset.setOnClickListener {
            timerViewHolderListener?.onResetClick()
        }
        binding.clPauseResume.setOnClickListener {
            timerViewHolderListener?.onPauseResumeClick()
        }
    }

    fun setTimerViewHolderListener(timerViewHolderListener: TimerViewHolderListener) {
        this.timerViewHolderListener = timerViewHolderListener
    }

    fun bind(timer: Timer) {
        if (binding.taskName != timer.taskName)
            binding.taskName = timer.taskName
        if (binding.projectName != timer.taskProject)
            binding.projectName = timer.taskProject
        if (binding.isActive != timer.isActive)
            binding.isActive = timer.isActive
        updateTimerTime(timer)
    }

    /**
     * Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, then 5 s and 2 min after the modulo, so
     * it shows "01:02:05"; 125,000 ms shows "02:05" because the hour is 0.
     */
    private fun updateTime(millisecond : Long, timer: Timer){
        var sec = millisecond / 1000
        var min = sec / 60
        var hour = min / 60
        sec %= 60
        min %= 60
        // cap the display at 99 hours and pause a running timer
        if (hour >= 99) {
            if (timer.isActive)
                // Only a new list from the repository clears isActive, so this fires on every
                // refresh of a running timer until that list arrives.
                timerViewHolderListener?.onPauseResumeClick()
            sec = 59
            min = 59
            hour = 99
        }
        binding.duration = if (hour > 0) {
            String.format("%1\$02d:%2\$02d:%3\$02d", hour, min, sec)
        } else {
            String.format("%1\$02d:%2\$02d", min, sec)
        }
    }

    fun updateTimerTime(timer: Timer){
        if (timer.isActive) {
            // Running time is the time since startTime on the elapsedRealtime clock plus any
            // earlier countTime, so startTime must be taken from that same clock.
            val millis = (SystemClock.elapsedRealtime() - timer.startTime) + if (timer.countTime != 0L) timer.countTime else 0L
            updateTime(millis, timer)
        } else if (timer.isReset) {
            // A reset timer shows 00:00 whatever countTime holds.
            updateTime(0, timer)
        } else {
            updateTime(timer.countTime, timer)
        }
    }

    interface TimerViewHolderListener{
        fun onAddTimerEntryClick()
        fun onResetClick()
        fun onPauseResumeClick()
    }
}
