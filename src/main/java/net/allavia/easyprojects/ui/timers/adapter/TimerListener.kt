/*
 * Callbacks for a tapped timer row and for its pause/resume, reset and add-entry buttons.
 */
package net.allavia.easyprojects.ui.timers.adapter

import net.allavia.easyprojects.db.timer.Timer

interface TimerListener {
    fun onTimerClick(timer: Timer)
    fun onPauseResumeClick(timer: Timer)
    fun onResetClick(timer: Timer)
    fun onAddTimerEntryClick(timer: Timer)
}
