/*
 * Supplies a RecyclerView with one row per week, counted outward from a starting date, and gives
 * each of the seven days a font and a state for drawing a date range. getItem and getWeekItems
 * both find a row's week by shifting startingPointDate by whole weeks from the middle position.
 * getItemViewType picks a partial or whole week layout, and onBindViewHolder casts the holder by
 * that same type. A scroll listener, added on attach and removed on detach, reports month changes
 * and scroll stops, and updateDates swaps the range and rebinds every row.
 */
package net.allavia.easyprojects.ui.calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import net.allavia.easyprojects.databinding.ItemPartialWeekBinding
import net.allavia.easyprojects.databinding.ItemWholeWeekBinding
import net.allavia.easyprojects.utils.isDayAfter
import net.allavia.easyprojects.utils.isDayBefore
import net.allavia.easyprojects.utils.isDayEquals
import net.allavia.easyprojects.utils.isDayEqualsWithOffset
import net.allavia.easyprojects.utils.isDayLessOrEquals
import net.allavia.easyprojects.utils.isMonthEquals
import net.allavia.easyprojects.utils.isToday

/**
 * onDayClick gets the tapped day, onMonthChange gets a date in the month now at the top, and
 * onStopScroll gets isStartDate when scrolling settles; offsetYear scales the row count on each
 * side of the starting week.
 */
class CalendarAdapter(
    private var startDate: Calendar?,
    private var endDate: Calendar?,
    private var offsetYear: Int,
    private var isStartDate: Boolean,
    private var holidays: List<Calendar> = ArrayList(),
    private var weekendsAsWorkdays: Boolean = false,
    private var onDayClick: (Calendar) -> Unit,
    private var onMonthChange: (Calendar) -> Unit,
    private var onStopScroll: (Boolean) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Month last reported while scrolling; it stays null until the first scroll, so that scroll
     * always reports.
     */
    private var currentMonthCalendar: Calendar? = null

    /**
     * Anchor of every row and never reassigned, so each position keeps its week after updateDates.
     */
    private var startingPointDate: Calendar
    /**
     * Starts at NO_POSITION so the first valid top position counts as a change.
     */
    private var lastVisibleItemPosition: Int = RecyclerView.NO_POSITION


    init {
        // This is the caller's startDate or endDate object, not a copy, so the next line changes
        // that Calendar too.
        startingPointDate = startDate ?: endDate ?: Calendar.getInstance()
        // Only the week fields of Calendar use firstDayOfWeek; the arithmetic below reads
        // DAY_OF_WEEK, where Sunday is always 1.
        startingPointDate.firstDayOfWeek = Calendar.SUNDAY
        // Reports the starting month once, before any view exists.
        onMonthChange(startingPointDate)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onStopScroll(isStartDate)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

            // Work is done only when the top row changes, so scrolls within one row add nothing.
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != firstVisibleItemPosition) {
                lastVisibleItemPosition = firstVisibleItemPosition
                val visibleMonth = getItem(lastVisibleItemPosition)
                // The position is saved before this check, so later scrolls within the same month
                // stop here without calling onMonthChange again.
                if (currentMonthCalendar != null && isMonthEquals(visibleMonth, currentMonthCalendar!!)) return

                currentMonthCalendar = visibleMonth
                onMonthChange(visibleMonth)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == PARTIAL_WEEK) {
            val binding = ItemPartialWeekBinding.inflate(inflater, parent, false)
            PartialWeekViewHolder(binding) { calendar ->
                onDayClick(calendar)
            }
        } else {
            val binding = ItemWholeWeekBinding.inflate(inflater, parent, false)
            WholeWeekViewHolder(binding) { calendar ->
                onDayClick(calendar)
            }
        }
    }

    /**
     * Example: offsetYear 2 gives 2 * 520 * 2 = 2080 rows, with the starting week at position 1040
     * and equal counts before and after it.
     */
    override fun getItemCount(): Int {
        return offsetYear * WEEK_COUNT_TO_SHOW * 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder having built the holder for this same view type.
        if (getItemViewType(position) == PARTIAL_WEEK) {
            (holder as PartialWeekViewHolder).bind(getWeekItems(position))
        } else {
            (holder as WholeWeekViewHolder).bind(getWeekItems(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        val calendar = getItem(position)

        // Sunday of the row's week as a day of this month. Example: Wednesday the 15th gives 15 -
        // 4 + 1 = 12, so endDayOfWeek is 19.
        val firstDayOfWeek = calendar[Calendar.DAY_OF_MONTH] - calendar[Calendar.DAY_OF_WEEK] + 1
        val endDayOfWeek = firstDayOfWeek + daysCount
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // A Sunday of zero or less means the week starts in the previous month; that case, or an
        // endDayOfWeek beyond daysInMonth, takes the partial layout.
        return if (endDayOfWeek <= daysInMonth && firstDayOfWeek > 0) WHOLE_WEEK else PARTIAL_WEEK
    }

    // The middle position (offsetYear * WEEK_COUNT_TO_SHOW) is the week of startingPointDate
    fun getItem(position: Int): Calendar {
        // Cloning leaves the shared anchor unshifted; each call returns a new Calendar on the same
        // weekday as startingPointDate.
        val calendar = (startingPointDate.clone() as Calendar).apply {
            val weekPosition = (position - (offsetYear * WEEK_COUNT_TO_SHOW)) * daysCount
            add(Calendar.DAY_OF_MONTH, weekPosition)
        }
        return calendar
    }

    /**
     * Finds the week exactly as getItem does, then builds its seven days.
     */
    private fun getWeekItems(position: Int): MutableList<CalendarDay> {
        val items = ArrayList<CalendarDay>(daysCount)

        val calendar = (startingPointDate.clone() as Calendar).apply {
            val weekPosition = (position - (offsetYear * WEEK_COUNT_TO_SHOW)) * daysCount
            add(Calendar.DAY_OF_MONTH, weekPosition)
        }

        // The day of the month just before that week's Sunday. Example: Wednesday the 3rd gives 3
        // - 4 = -1, so Sunday is day 0.
        val firstDayOfWeek = calendar[Calendar.DAY_OF_MONTH] - calendar[Calendar.DAY_OF_WEEK]

        // Days below 1 or past the month's end rely on Calendar leniency, the default, to roll
        // into the adjacent month, so day 0 becomes the previous month's last day.
        for (i in 1 until 8) {
            val day = CalendarDay(calendar = (calendar.clone() as Calendar).apply {
                set(Calendar.DAY_OF_MONTH, firstDayOfWeek + i)
            }).apply {
                // Today outranks the weekend rule; with weekendsAsWorkdays false, Sunday (i 1) and
                // Saturday (i 7) are shown disabled.
                this.calendarDayFont = when {
                    isToday(this.calendar) -> CalendarDayFont.CURRENT
                    !weekendsAsWorkdays && i == 1 -> CalendarDayFont.DISABLED
                    !weekendsAsWorkdays && i == 7 -> CalendarDayFont.DISABLED
                    else -> CalendarDayFont.DEFAULT
                }
                this.calendarDayState = getDayState(this, this.calendar, i)
            }
            items.add(day)
        }

        return items
    }

    /**
     * Chooses how a day is drawn against the startDate–endDate range; the first match wins, in
     * this order: holidays, weekends that are not workdays, days outside the range, days strictly
     * inside, then a second pass for range ends and for days the inner checks skipped.
     */
    private fun getDayState(
        day: CalendarDay,
        calendar: Calendar,
        i: Int
    ): CalendarDayState {
        // A holiday shows as CELEBRATION even inside the range or on a weekend.
        if (holidays.any { isDayEquals(it, calendar) }) {
            return CalendarDayState.CELEBRATION
        }

        if (!weekendsAsWorkdays) {
            if (i == 1 || i == 7) return CalendarDayState.DEFAULT
        }

        when {
            startDate == null && endDate == null -> return CalendarDayState.DEFAULT
            startDate != null && isDayBefore(calendar, startDate!!) -> return CalendarDayState.DEFAULT
            endDate != null && isDayAfter(calendar, endDate!!) -> return CalendarDayState.DEFAULT
            // Both dates cannot be null here, so when startDate is null endDate is set, and
            // likewise startDate in the next check.
            startDate == null && isDayBefore(calendar, endDate!!) -> return CalendarDayState.DEFAULT
            endDate == null && isDayAfter(calendar, startDate!!) -> return CalendarDayState.DEFAULT
            startDate != null && endDate != null -> {
                if (isDayAfter(calendar, startDate!!) && isDayBefore(
                        calendar,
                        endDate!!
                    )
                ) {
                    // Friday with weekends off, or Saturday with weekends as workdays, drops to
                    // the second pass; the next check does the same for Monday or Sunday.
                    if (!(!weekendsAsWorkdays && i == 6 || weekendsAsWorkdays && i == 7)) {
                        if (!(!weekendsAsWorkdays && i == 2 || weekendsAsWorkdays && i == 1)) {
                            // Inside the range, the month's last day or a day matching a holiday
                            // at offset 1 is CIRCLE, the month's first day or a match at offset -1
                            // is START_PARTIAL, and any other day is MIDDLE_RECT.
                            return if (day.calendar[Calendar.DAY_OF_MONTH] == day.calendar.getActualMaximum(
                                    Calendar.DAY_OF_MONTH
                                ) || holidays.any { isDayEqualsWithOffset(it, calendar, 1) }
                            ) {
                                CalendarDayState.CIRCLE
                            } else if (day.calendar[Calendar.DAY_OF_MONTH] == day.calendar.getActualMinimum(
                                    Calendar.DAY_OF_MONTH
                                )
                                || holidays.any { isDayEqualsWithOffset(it, calendar, -1) }
                            ) {
                                CalendarDayState.START_PARTIAL
                            } else {
                                CalendarDayState.MIDDLE_RECT
                            }

                        }
                    }
                }
            }
        }

        return when {
            // Compares full Calendar values, time of day included, unlike the day-level helpers.
            startDate != null && calendar >= startDate!! -> {

                return when {
                    // Without an endDate the day shows as CIRCLE only while picking the start
                    // date, otherwise EMPTY.
                    endDate == null -> {
                        if (isStartDate) {
                            CalendarDayState.CIRCLE
                        } else {
                            CalendarDayState.EMPTY
                        }
                    }
                    // The week's last workday, Friday or Saturday depending on weekendsAsWorkdays,
                    // closes a drawn segment with CIRCLE.
                    weekendsAsWorkdays && i == 7 || !weekendsAsWorkdays && i == 6 -> {
                        CalendarDayState.CIRCLE
                    }
                    isDayEquals(calendar, endDate!!) -> {
                        CalendarDayState.CIRCLE
                    }
                    holidays.any { isDayEqualsWithOffset(it, calendar, 1) } || day.calendar[Calendar.DAY_OF_MONTH] == day.calendar.getActualMaximum(
                        Calendar.DAY_OF_MONTH
                    ) -> {
                        CalendarDayState.CIRCLE
                    }
                    // Other days before endDate, such as the Monday or Sunday skipped above, open
                    // a segment with START_PARTIAL.
                    endDate != null
                            && isDayBefore(calendar, endDate!!)
                            -> {
                        CalendarDayState.START_PARTIAL
                    }
                    else -> {
                        CalendarDayState.DEFAULT
                    }
                }
            }
            endDate != null && isDayLessOrEquals(calendar, endDate!!) -> {
                return when {
                    startDate != null -> {
                        // && binds tighter than ||, so Monday (i 2) passes whatever
                        // weekendsAsWorkdays is, and Sunday passes only when weekends are
                        // workdays.
                        if (!isDayEquals(
                                calendar,
                                startDate!!
                            ) && (weekendsAsWorkdays && i == 1 || i == 2)
                        ) {
                            CalendarDayState.START_PARTIAL
                        } else {
                            if (isStartDate) {
                                CalendarDayState.EMPTY
                            } else {
                                CalendarDayState.CIRCLE
                            }
                        }
                    }
                    isStartDate -> {
                        CalendarDayState.EMPTY
                    }
                    else -> {
                        CalendarDayState.CIRCLE
                    }
                }
            }
            else -> return CalendarDayState.DEFAULT
        }
    }

    /**
     * startingPointDate is kept, so rows keep their weeks; every row is rebound with states from
     * the new dates.
     */
    fun updateDates(startDate: Calendar?, endDate: Calendar?) {
        this.startDate = startDate
        this.endDate = endDate
        notifyDataSetChanged()
    }

    /**
     * getWeekItems sets the state and font after construction, then the holder's bind receives the
     * list.
     */
    class CalendarDay(
        var calendarDayState: CalendarDayState = CalendarDayState.DEFAULT,
        var calendarDayFont: CalendarDayFont = CalendarDayFont.DEFAULT,
        var calendar: Calendar
    )

    enum class CalendarDayState {
        CELEBRATION, START_PARTIAL, MIDDLE_RECT, CIRCLE, EMPTY, DEFAULT
    }

    enum class CalendarDayFont {
        CURRENT, DISABLED, DEFAULT
    }

    companion object {
        private const val PARTIAL_WEEK = 0
        private const val WHOLE_WEEK = 1

        private const val daysCount = 7

        /**
         * Rows on each side of the starting week per unit of offsetYear.
         */
        private const val WEEK_COUNT_TO_SHOW = 520
    }
}
