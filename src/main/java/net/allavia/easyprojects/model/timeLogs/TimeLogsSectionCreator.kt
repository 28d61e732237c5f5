/*
 * Turns time logs into a display list with a date header before each run of same-day logs, and
 * sets each header's total to the summed countTime beneath it. State persists across
 * divideToSection calls, so successive batches form one list: a batch that starts on the previous
 * batch's last day gets no header and adds its leading logs to that earlier header.
 */
package net.allavia.easyprojects.model.timeLogs

import java.util.Calendar
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class TimeLogsSectionCreator {
    /**
     * Date of the last log seen by any call; null only until the very first log, which always
     * opens a header.
     */
    private var lastDateTimeLog: Long? = null
    private val totalCounter: TotalCounter = TotalCounter()
    private var lastSection: TimeLogSectionEntity? = null
    private var lastSectionTotal: Float = 0f

    fun divideToSection(timeLogsList: List<TimeLog>): List<ViewType> {
        val gottenList = ArrayList<ViewType>()

        val currentDateCalendar = Calendar.getInstance()
        val tempDateCalendar = Calendar.getInstance()

        for (timeLog in timeLogsList) {
            if (lastDateTimeLog == null) {
                lastDateTimeLog = timeLog.date
                currentDateCalendar.timeInMillis = lastDateTimeLog!!
                gottenList.add(TimeLogSectionEntity(currentDateCalendar.timeInMillis, true))
                gottenList.add(timeLog)
            } else {
                currentDateCalendar.timeInMillis = lastDateTimeLog!!
                tempDateCalendar.timeInMillis = timeLog.date!!
                // Day matching uses the default time zone; a new header carries the log's own
                // timestamp, not midnight.
                val isTheSameDay = currentDateCalendar[Calendar.YEAR] == tempDateCalendar[Calendar.YEAR]
                        && currentDateCalendar[Calendar.MONTH] == tempDateCalendar[Calendar.MONTH]
                        && currentDateCalendar[Calendar.DAY_OF_MONTH] == tempDateCalendar[Calendar.DAY_OF_MONTH]

                if (!isTheSameDay) {
                    gottenList.add(TimeLogSectionEntity(tempDateCalendar.timeInMillis, true))
                }

                lastDateTimeLog = timeLog.date
                currentDateCalendar.timeInMillis = lastDateTimeLog!!

                gottenList.add(timeLog)
            }
        }

        val tempList = ArrayList<ViewType>()

        // Reversed so each log is summed before the header that precedes it in the result.
        for (i in gottenList.size - 1 downTo 0) {
            tempList.add(gottenList[i])
        }

        var newestSection: TimeLogSectionEntity? = null
        var newestSectionTotal = 0f

        // Walk backwards so each section header receives the sum of the logs below it
        for (type in tempList) {
            when (type.getViewType()) {
                // time log item
                AdapterConstant.TIME_LOG -> totalCounter.addToTotal((type as TimeLog).countTime)
                // time log section header
                AdapterConstant.SECTION_TIME_LOGS -> {
                    val sectionTotal = totalCounter.getTotalForSections()
                    (type as TimeLogSectionEntity).total = sectionTotal
                    // The first header met in reverse is this batch's last header.
                    if (newestSection == null) {
                        newestSection = type
                        newestSectionTotal = sectionTotal
                    }
                }
            }
        }

        // Logs before this list's first header continue the last day of an earlier call
        val carried = totalCounter.getTotalForSections()
        // E.g. batch one with day A 2, day A 1, day B 3 gives H_A=3 and H_B=3; batch two with day
        // B 2, day C 1 gives [2, H_C, 1], carried=2, so H_B, already returned, becomes 5.
        val previous = lastSection
        if (previous != null) {
            lastSectionTotal += carried
            previous.total = lastSectionTotal
        }
        // A batch with no header keeps the old lastSection, so its total keeps growing.
        if (newestSection != null) {
            lastSection = newestSection
            lastSectionTotal = newestSectionTotal
        }

        return gottenList
    }

    inner class TotalCounter {
        private var total: Float = 0.toFloat()

        fun addToTotal(partition: Float) {
            total += partition
        }

        /**
         * Returns and resets, so each header gets only the logs since the previous header.
         */
        fun getTotalForSections(): Float {
            val toReturn = total
            total = 0f
            return toReturn
        }
    }
}
