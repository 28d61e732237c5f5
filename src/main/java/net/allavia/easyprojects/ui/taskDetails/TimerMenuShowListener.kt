/*
 * Turns a timer-list callback into the model's timer-show event, without using the list contents.
 */
package net.allavia.easyprojects.ui.taskDetails

import net.allavia.easyprojects.db.timer.Timer

class TimerMenuShowListener(private val model: ActivityDetailsViewModel) : (List<Timer>) -> Unit {

    override fun invoke(list: List<Timer>) {
        model._timerShowEvent.call()
    }
}
