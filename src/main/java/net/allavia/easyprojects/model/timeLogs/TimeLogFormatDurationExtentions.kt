/*
 * Reads a Float as a number of hours and splits it into whole hours and minutes rounded from the
 * fractional part.
 */
package net.allavia.easyprojects.model.timeLogs

import kotlin.math.roundToInt

fun Float.formatTimeLogDuration(): String {
    var result = ""

    val hours = this.toInt()
    val minutes = (this % 1 * 60).roundToInt()

    // For example, 2.0 gives "2h", 0.25 gives "15m", 1.5 gives "1h 30m", and 0.0 falls through to
    // "0h 0m".
    result = when {
        minutes == 0 && hours != 0 -> hours.toString() + "h"
        minutes != 0 && hours == 0 -> minutes.toString() + "m"
        else -> hours.toString() + "h " + minutes.toString() + "m"
    }

    return result
}

fun Float.getMinutesTimeLogDuration(): Int {
    val minutes = (this % 1 * 60).roundToInt()
    return when {
        minutes == 0 && this.toInt() != 0 -> 0
        else -> minutes
    }
}

fun Float.getHoursTimeLogDuration(): Int {
    return this.toInt()
}
