/*
 * A list header for the time logs of one date, shown with view type SECTION_TIME_LOGS. total and
 * isVisible are mutable so callers can set the summed hours and show or hide the header after it
 * is created.
 */
package net.allavia.easyprojects.model.timeLogs

import java.io.Serializable
import java.util.Calendar
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class TimeLogSectionEntity(val date: Long, var isVisible: Boolean = true, var total: Float = 0.0f) : ViewType, Serializable {

    /**
     * The date is read in the default time zone with a zero-based month, and super.toString()
     * appends the class name and identity hash.
     */
    override fun toString(): String {
        val result: String
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        result = "total:" + total + "; year:" + calendar[Calendar.YEAR] + "; month:" +
                calendar[Calendar.MONTH] + "; day:" + calendar[Calendar.DAY_OF_MONTH] + "  : " +
                super.toString()

        return result
    }

    override fun getViewType(): Int {
        return AdapterConstant.SECTION_TIME_LOGS
    }
}
