/*
 * Shows one scrollable calendar list for picking either the start or the end date of a range.
 * onCreateView reloads dates, mode and schedule data from the fragment arguments, and
 * onActivityCreated builds the CalendarAdapter from them. The adapter's callbacks are forwarded to
 * the hosting activity when it implements OnCalendarDatesChangeListener. updateDates writes into
 * the fields, the arguments and the adapter together, so a rebuilt view shows the latest dates.
 * The scroll position is read and restored through the list's LinearLayoutManager.
 */
package net.allavia.easyprojects.ui.calendar.pager

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import net.allavia.easyprojects.databinding.FragmentPagerCalendarBinding
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.ui.calendar.adapter.CalendarAdapter

class CalendarPageFragment : Fragment(), CalendarFragment {
    /**
     * Says which end of the range this page edits. It is sent back with date selections and scroll
     * events so one listener can tell the two pages apart.
     */
    private var isStartDate = true
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Stays null when no schedule was passed; the adapter then gets an empty list instead.
     */
    private var holidays: ArrayList<Calendar>? = null
    private var weekendsAsWorkdays: Boolean = false
    private var calendarAdapter: CalendarAdapter? = null
    /**
     * Assigned in onCreateView, so calling getScrollState or setScrollState before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPagerCalendarBinding
    /**
     * Set only when the attached context implements the interface and cleared in onDetach, so
     * events with no such host are dropped.
     */
    private var listener: OnCalendarDatesChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across configuration changes, but the view is still
        // rebuilt and re-reads the arguments.
        retainInstance = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPagerCalendarBinding.inflate(inflater, container, false)
        // The arguments are read instead of the fields because updateDates keeps them current.
        // With no arguments, both dates are null and the page is in start-date mode.
        startDate = arguments?.getSerializable(START_DATE_KEY) as Calendar?
        endDate = arguments?.getSerializable(END_DATE_KEY) as Calendar?
        isStartDate = arguments?.getBoolean(IS_START_DATE_KEY, true) ?: true
        val schedule = arguments?.getSerializable(SCHEDULE_KEY) as Schedule?
        schedule?.let {
            // Without a schedule, holidays stay null and weekendsAsWorkdays stays false.
            holidays = schedule.getHolidaysAsCalendar()
            weekendsAsWorkdays = schedule.isWeekendsAsWorkdays
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lambdas read listener each time they run, so a listener that changes after this
        // point still gets the events. Date picks are tagged with this page's isStartDate.
        calendarAdapter = CalendarAdapter(startDate, endDate, 1, isStartDate, holidays
            ?: ArrayList(), weekendsAsWorkdays , { date -> listener?.onDateSelected(date, isStartDate) }, { date -> listener?.onMonthChanged(date) }) { isStopped -> listener?.onStopScroll(isStopped) }
        with(binding.rvCalendar) {
            layoutManager = LinearLayoutManager(context)
            adapter = calendarAdapter
        }
        with(binding) {
            // Opens the list at its middle item so the user can scroll both ways. For example, 240
            // items open at position 120.
            rvCalendar.scrollToPosition(rvCalendar.adapter!!.itemCount / 2)
            rvCalendar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    listener?.onScrolled(isStartDate)
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCalendarDatesChangeListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun updateDates(startDate: Calendar?, endDate: Calendar?) {
        this.startDate = startDate
        this.endDate = endDate
        // Keeping the arguments in step means a view recreated later loads these dates rather than
        // the ones first passed in.
        arguments?.putSerializable(START_DATE_KEY, startDate)
        arguments?.putSerializable(END_DATE_KEY, endDate)
        // Before onActivityCreated the adapter is null and only the fields and arguments change.
        calendarAdapter?.updateDates(startDate, endDate)
    }

    override fun getScrollState(): Parcelable? {
        // Returns the layout manager's saved position, which setScrollState can apply again later.
        return binding.rvCalendar?.let { (it.layoutManager as LinearLayoutManager).onSaveInstanceState() }
    }

    override fun setScrollState(scrollState: Parcelable?) {
        binding.rvCalendar?.let { (it.layoutManager as LinearLayoutManager).onRestoreInstanceState(scrollState) }
    }

    interface OnCalendarDatesChangeListener {
        fun onDateSelected(date: Calendar, isStart: Boolean)
        fun onScrolled(isStartDate: Boolean)
        fun onMonthChanged(date: Calendar)
        fun onStopScroll(isStartDate: Boolean)
    }

    companion object {
        private const val START_DATE_KEY = "StartDate"
        private const val END_DATE_KEY = "EndDate"
        private const val IS_START_DATE_KEY = "IS_START_DATE"
        private const val SCHEDULE_KEY = "SCHEDULE"

        /**
         * The values go into the arguments so that they survive fragment recreation and are picked
         * up in onCreateView.
         */
        fun newInstance(startDate: Calendar?, endDate: Calendar?, isStartDate: Boolean, schedule: Schedule?): CalendarPageFragment {
            val fragment = CalendarPageFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(START_DATE_KEY, startDate)
                putSerializable(END_DATE_KEY, endDate)
                putSerializable(IS_START_DATE_KEY, isStartDate)
                putSerializable(SCHEDULE_KEY, schedule)
            }
            return fragment
        }
    }
}
