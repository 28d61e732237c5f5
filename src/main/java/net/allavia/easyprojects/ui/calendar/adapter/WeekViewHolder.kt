/*
 * Base class for this adapter's week rows: setVisibleDay turns a CalendarDay's state into text
 * color, background drawable and connector visibility for one day cell. Callers write the day
 * number and hide the connector beforehand. This method only ever shows the connector, for
 * MIDDLE_RECT and START_PARTIAL, and leaves it alone when it is null, as for the Saturday cell.
 */
package net.allavia.easyprojects.ui.calendar.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.utils.FontManager

abstract class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected fun setVisibleDay(
        dayTextView: TextView,
        middleView: View?,
        calendarDay: CalendarAdapter.CalendarDay
    ) {

        // Only DEFAULT clears the background and sets a typeface. Every other state keeps the
        // typeface the recycled view last had, so a cell styled CURRENT and then rebound as CIRCLE
        // stays medium.
        when (calendarDay.calendarDayState) {

            CalendarAdapter.CalendarDayState.DEFAULT -> {
                dayTextView.background = null
                // The font value picks color and weight: CURRENT gets the secondary accent in
                // medium, DISABLED the secondary text color in regular, and DEFAULT the primary
                // text color in regular.
                when (calendarDay.calendarDayFont) {
                    CalendarAdapter.CalendarDayFont.DEFAULT -> {
                        dayTextView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_primary_text
                            )
                        )
                        dayTextView.typeface = FontManager.getRobotoRegular(itemView.context)
                    }
                    CalendarAdapter.CalendarDayFont.CURRENT -> {
                        dayTextView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_secondary_accent
                            )
                        )
                        dayTextView.typeface = FontManager.getRobotoMedium(itemView.context)
                    }
                    CalendarAdapter.CalendarDayFont.DISABLED -> {
                        dayTextView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_secondary_text
                            )
                        )
                        dayTextView.typeface = FontManager.getRobotoRegular(itemView.context)
                    }
                }

            }

            // EMPTY and CELEBRATION each pair an accent text color with their own drawable and
            // never touch the connector.
            CalendarAdapter.CalendarDayState.EMPTY -> {
                dayTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_secondary_accent
                    )
                )
                dayTextView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.background_empty_day
                )
            }

            // CIRCLE and START_PARTIAL share the circle drawable and white text; START_PARTIAL
            // also shows the connector toward the next day.
            CalendarAdapter.CalendarDayState.CIRCLE -> {
                dayTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                dayTextView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.background_circle_day
                )
            }

            // MIDDLE_RECT clears the cell's background and shows the connector to the next day; at
            // position 6 the connector is null, so only the text color and background change.
            CalendarAdapter.CalendarDayState.MIDDLE_RECT -> {
                dayTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                dayTextView.background = null
                middleView?.visibility = View.VISIBLE
            }

            CalendarAdapter.CalendarDayState.START_PARTIAL -> {
                dayTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                dayTextView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.background_circle_day
                )
                middleView?.visibility = View.VISIBLE
            }

            CalendarAdapter.CalendarDayState.CELEBRATION -> {
                dayTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_tertiary_accent
                    )
                )
                dayTextView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.background_calebration_day
                )
            }

        }
    }

}
