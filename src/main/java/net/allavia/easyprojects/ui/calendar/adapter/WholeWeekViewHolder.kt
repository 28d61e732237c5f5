/*
 * Draws a week whose seven days all fall in one month as a single row of cells. bind stores the
 * days, writes each day-of-month number, and hands each cell and its connector to setVisibleDay. A
 * tap maps the cell back to its position and passes that day's Calendar to onDayClick.
 */
package net.allavia.easyprojects.ui.calendar.adapter

import android.view.View
import android.widget.TextView
import java.util.Calendar
import net.allavia.easyprojects.databinding.ItemWholeWeekBinding

class WholeWeekViewHolder(
    binding: ItemWholeWeekBinding,
    private var onDayClick: (Calendar) -> Unit
) : WeekViewHolder(binding.root) {

    private val listWeekDays = ArrayList<TextView>()
    private var days: MutableList<CalendarAdapter.CalendarDay> = mutableListOf()
    private var middleViews = ArrayList<View>()

    init {

        with(binding) {
            listWeekDays.add(tvSunday)
            listWeekDays.add(tvMonday)
            listWeekDays.add(tvTuesday)
            listWeekDays.add(tvWednesday)
            listWeekDays.add(tvThursday)
            listWeekDays.add(tvFriday)
            listWeekDays.add(tvSaturday)

            middleViews.add(vSundayMonday)
            middleViews.add(vMondayTuesday)
            middleViews.add(vTuesdayWednesday)
            middleViews.add(vWednesdayThursday)
            middleViews.add(vThursdayFriday)
            middleViews.add(vFridaySaturday)

            for (day in listWeekDays) {
                day.setOnClickListener {
                    // Unlike the split-week row, there is no date check here, because each cell
                    // shows exactly one bound day.
                    onDayClick.invoke(days[listWeekDays.indexOf(day)].calendar)
                }
            }
        }
    }

    fun bind(days: MutableList<CalendarAdapter.CalendarDay>) {
        this.days = days
        for (i in days.indices) {
            val weekDay = listWeekDays[i]
            // Connectors are hidden before styling so one shown by an earlier bind of this
            // recycled holder does not linger; Saturday gets null.
            val middleView = if (i < middleViews.size) middleViews[i].apply { visibility = View.GONE } else null

            weekDay.text = days[i].calendar.get(Calendar.DATE).toString()
            setVisibleDay(weekDay, middleView, days[i])

        }
    }


}
