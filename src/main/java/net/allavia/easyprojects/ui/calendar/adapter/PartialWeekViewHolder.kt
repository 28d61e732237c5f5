/*
 * Draws a calendar week that crosses a month boundary as two rows of seven day cells. Days dated 7
 * or later go in the "last" row for the ending month, and days dated 1 to 6 go in the "first" row
 * for the new month. bind stores the days and, for each weekday position, shows the cell in the
 * matching row, hides its twin in the other row, and passes styling to setVisibleDay. The click
 * listeners read the latest bound list and apply the same date test, so each date is reported only
 * from the cell that shows it.
 */
package net.allavia.easyprojects.ui.calendar.adapter

import android.view.View
import android.widget.TextView
import java.util.Calendar
import net.allavia.easyprojects.databinding.ItemPartialWeekBinding
import net.allavia.easyprojects.utils.getMonthName

class PartialWeekViewHolder(
    private val binding: ItemPartialWeekBinding,
    private var onDayClick: (Calendar) -> Unit
) : WeekViewHolder(binding.root) {

    /**
     * Cells for the ending month in Sunday-to-Saturday order; a cell's index here is its index
     * into days.
     */
    private val listLastWeekDays = ArrayList<TextView>()
    /**
     * Six connectors: entry i joins day i to day i+1, so Saturday has none.
     */
    private var oldWeekMiddleViews = ArrayList<View>()
    private val listFirstWeekDays = ArrayList<TextView>()
    private var newWeekMiddleViews = ArrayList<View>()
    /**
     * Holds the list from the latest bind and is empty until then.
     */
    private var days: MutableList<CalendarAdapter.CalendarDay> = mutableListOf()

    init {

        with(binding) {
            listLastWeekDays.add(tvLastSunday)
            listLastWeekDays.add(tvLastMonday)
            listLastWeekDays.add(tvLastTuesday)
            listLastWeekDays.add(tvLastWednesday)
            listLastWeekDays.add(tvLastThursday)
            listLastWeekDays.add(tvLastFriday)
            listLastWeekDays.add(tvLastSaturday)

            oldWeekMiddleViews.add(vLastSundayMonday)
            oldWeekMiddleViews.add(vLastMondayTuesday)
            oldWeekMiddleViews.add(vLastTuesdayWednesday)
            oldWeekMiddleViews.add(vLastWednesdayThursday)
            oldWeekMiddleViews.add(vLastThursdayFriday)
            oldWeekMiddleViews.add(vLastFridaySaturday)

            for (day in listLastWeekDays) {
                day.setOnClickListener {
                    // indexOf maps the tapped cell back to its weekday position in the bound list.
                    val calendar = days[listLastWeekDays.indexOf(day)].calendar
                    // Only days at the end of a month belong to the "last" row
                    if (calendar.get(Calendar.DATE) >= 7) {
                        onDayClick.invoke(calendar)
                    }
                }
            }

            listFirstWeekDays.add(tvFirstSunday)
            listFirstWeekDays.add(tvFirstMonday)
            listFirstWeekDays.add(tvFirstTuesday)
            listFirstWeekDays.add(tvFirstWednesday)
            listFirstWeekDays.add(tvFirstThursday)
            listFirstWeekDays.add(tvFirstFriday)
            listFirstWeekDays.add(tvFirstSaturday)

            newWeekMiddleViews.add(vFirstSundayMonday)
            newWeekMiddleViews.add(vFirstMondayTuesday)
            newWeekMiddleViews.add(vFirstTuesdayWednesday)
            newWeekMiddleViews.add(vFirstWednesdayThursday)
            newWeekMiddleViews.add(vFirstThursdayFriday)
            newWeekMiddleViews.add(vFirstFridaySaturday)

            for (day in listFirstWeekDays) {
                day.setOnClickListener {
                    val calendar = days[listFirstWeekDays.indexOf(day)].calendar
                    // Only days at the start of a month belong to the "first" row
                    if (calendar.get(Calendar.DATE) < 7) {
                        onDayClick.invoke(calendar)
                    }
                }
            }

        }

    }

    /**
     * days is read by position, so it must hold at most seven entries with Sunday first, or the
     * cell lists are overrun.
     */
    fun bind(days: MutableList<CalendarAdapter.CalendarDay>) {
        this.days = days
        for (i in days.indices) {
            val lastWeekDay = listLastWeekDays[i]
            // Connectors are hidden first, so only setVisibleDay can show one again; position 6
            // gets null.
            val oldWeekMiddleView =
                if (i < oldWeekMiddleViews.size) oldWeekMiddleViews[i].apply { visibility = View.GONE } else null
            val firstWeekDay = listFirstWeekDays[i]
            val newWeekMiddleView =
                if (i < newWeekMiddleViews.size) newWeekMiddleViews[i].apply { visibility = View.GONE } else null

            // Example: for 28, 29, 30, 31, 1, 2, 3, the first four fill the "last" row and the
            // other three fill the "first" row.
            if (days[i].calendar.get(Calendar.DATE) < 7) {
                setLastFirstDay(
                    firstWeekDay,
                    newWeekMiddleView,
                    lastWeekDay,
                    oldWeekMiddleView,
                    days[i]
                )
            } else {
                setLastFirstDay(
                    lastWeekDay,
                    oldWeekMiddleView,
                    firstWeekDay,
                    newWeekMiddleView,
                    days[i]
                )
            }

        }

        // The week ends exactly on the last day of the month, so the next month has no days here
        if (days[0].calendar.getActualMaximum(Calendar.DATE) == days[0].calendar.get(Calendar.DATE)+6){
            // Example: days[0] is the 25th of a 31-day month, and 25 + 6 = 31, so every day
            // belongs to the ending month and the "first" row is removed. The next bind resets
            // each cell through setLastFirstDay.
            for (day in listFirstWeekDays) {
                day.visibility = View.GONE
            }
        }

        // The clone keeps the bound day's calendar unchanged; the label names the month after the
        // week's first day.
        val nextMonth: Calendar = days[0].calendar.clone() as Calendar
        nextMonth.add(Calendar.MONTH, 1)

        binding.tvMonth.text = nextMonth.getMonthName()

    }

    private fun setLastFirstDay(
        visibleTextView: TextView,
        visibleMiddleView: View?,
        goneTextView: TextView,
        goneMiddleView: View?,
        calendarDay: CalendarAdapter.CalendarDay
    ) {
        visibleTextView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the twin's layout space.
        goneTextView.visibility = View.INVISIBLE
        visibleMiddleView?.visibility = View.GONE
        goneMiddleView?.visibility = View.GONE

        visibleTextView.text = calendarDay.calendar.get(Calendar.DATE).toString()
        setVisibleDay(visibleTextView, visibleMiddleView, calendarDay)
    }

}
