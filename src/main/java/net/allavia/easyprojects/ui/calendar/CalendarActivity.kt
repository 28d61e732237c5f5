/*
 * Lets the user pick a task's start and end dates on two pager pages, one CalendarPageFragment per
 * date, and returns the chosen dates and durations as the activity result. Dates come from saved
 * state or the intent. Taps come back through the fragment listener callbacks and are checked
 * against holidays, weekends, the access mode and date order before being stored. Every change is
 * redrawn on both pages and the tab titles, then passed to CalendarViewModel, whose LiveData can
 * overwrite the dates, show errors or finish the screen. The two pages also copy each other's
 * scroll position when scrolling stops.
 */
package net.allavia.easyprojects.ui.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityCalendarBinding
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.ui.calendar.pager.CalendarPageFragment
import net.allavia.easyprojects.ui.calendar.pager.CalendarPagerAdapter
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.clearTime
import net.allavia.easyprojects.utils.getMonthName
import net.allavia.easyprojects.utils.isDayBefore
import net.allavia.easyprojects.utils.isDayEquals
import net.allavia.easyprojects.utils.isDayLessOrEquals
import java.util.Calendar

class CalendarActivity : EpAppCompatActivity(), CalendarPageFragment.OnCalendarDatesChangeListener {

    /**
     * Set to START or END by onDateSelected when that date is changed; UNKNOWN until the user
     * edits a date.
     */
    enum class LastEditDateFiled {
        START, END, UNKNOWN
    }

    private lateinit var binding: ActivityCalendarBinding
    private lateinit var calendarViewModel: CalendarViewModel
    private lateinit var calendarPagerAdapter: CalendarPagerAdapter
    /**
     * A null start or end date means the date is not set; the Clear button and saved or incoming
     * extras can make it null.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Zero from the intent is stored as null; both durations are cleared whenever either date is
     * cleared.
     */
    private var durationDays: Int? = null
    private var durationHours: Double? = null
    /**
     * Stays -1 when the intent carries no task_id.
     */
    private var taskId: Long = -1

    private var startDateFragment: CalendarPageFragment? = null
    private var endDateFragment: CalendarPageFragment? = null
    private var schedule: Schedule? = null
    /**
     * A match found here is looked up by the same index in schedule.holidays to get its name, so
     * the two lists are read as position-aligned.
     */
    private var holidays = arrayListOf<Calendar>()
    private var lastEditDateFiled: LastEditDateFiled = LastEditDateFiled.UNKNOWN
    /**
     * Reset in onScrolled and set after one copy in onStopScroll, so the scroll state is copied
     * once per scroll.
     */
    private var isStateSync: Boolean = false //sync scroll state when changing pages
    private var isInitStartDate = true
    /**
     * Records which page reported the latest scroll; onStopScroll copies from that page to the
     * other.
     */
    private var isCurrentStartDate = true

    /**
     * Compared against "Mandatory" and "ReadOnly"; any other value leaves the date editable,
     * including the text "null" that toString gives when the extra is missing.
     */
    private var startDateAccess: String = ""
    private var endDateAccess: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar)
        calendarViewModel = ViewModelProvider(this).get(CalendarViewModel::class.java)
        initToolbar()
        // Saved dates win over the intent so edits survive recreation; all other extras are read
        // from the intent every time.
        if (savedInstanceState != null) {
            startDate = savedInstanceState.getSerializable("StartDate") as Calendar?
            endDate = savedInstanceState.getSerializable("EndDate") as Calendar?
        } else {
            startDate = intent.getSerializableExtra("StartDate") as Calendar?
            endDate = intent.getSerializableExtra("EndDate") as Calendar?
        }
        // Defaults to true, which opens the start-date page.
        isInitStartDate = intent.getBooleanExtra("IS_START_DATE", true)
        taskId = intent.getLongExtra("task_id", -1)
        // For example DURATION_DAYS 0 becomes null, while 3 stays 3; hours follow the same rule.
        val i = intent.getIntExtra("DURATION_DAYS", 0)
        durationDays = if (i == 0) null else i
        val h = intent.getDoubleExtra("DURATION_HOURS", 0.toDouble())
        durationHours = if (h == 0.toDouble()) null else h
        // SCHEDULE is required: the non-null cast throws if the extra is absent, and holidays are
        // built from it.
        schedule = intent.getSerializableExtra("SCHEDULE") as Schedule
        holidays = schedule!!.getHolidaysAsCalendar()
        startDateAccess = intent.getStringExtra("START_DATE_ACCESS").toString()
        endDateAccess = intent.getStringExtra("END_DATE_ACCESS").toString()

        calendarViewModel.setTaskId(taskId)

        // Fragments already restored by the fragment manager are reused by tag; otherwise new ones
        // are made, with true marking the start page.
        startDateFragment = supportFragmentManager.findFragmentByTag("START_FRAGMENT_TAG") as CalendarPageFragment?
                ?: CalendarPageFragment.newInstance(startDate, endDate, true, schedule)
        endDateFragment = supportFragmentManager.findFragmentByTag("END_FRAGMENT_TAG") as CalendarPageFragment?
                ?: CalendarPageFragment.newInstance(startDate, endDate, false, schedule)
        // This order makes page 0 the start date and page 1 the end date, which currentItem and
        // the Clear button rely on.
        val fragments = arrayListOf(startDateFragment!!, endDateFragment!!)
        calendarPagerAdapter = CalendarPagerAdapter(fragments, startDate, endDate, supportFragmentManager)

        binding.viewPager.adapter = calendarPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.currentItem = if (isInitStartDate) 0 else 1

        binding.btnCancel.setOnClickListener {
            finish()
        }
        binding.btnClear.setOnClickListener {
            // A Mandatory or ReadOnly date only shows a message; otherwise the current page's date
            // and both durations are cleared.
            when (binding.viewPager.currentItem) {
                0 -> {
                    if (startDateAccess == "Mandatory") {
                        showSnackbar(binding.coordinatorLayout, getString(R.string.dates_required), Snackbar.LENGTH_SHORT)
                    } else if (startDateAccess == "ReadOnly") {
                        showSnackbar(binding.coordinatorLayout, getString(R.string.start_date_not_changed), Snackbar.LENGTH_SHORT)
                    } else {
                        startDate = null
                        durationDays = null
                        durationHours = null
                    }
                }
                1 -> {
                    if (endDateAccess == "Mandatory") {
                        showSnackbar(binding.coordinatorLayout, getString(R.string.dates_required), Snackbar.LENGTH_SHORT)
                    } else if (endDateAccess == "ReadOnly") {
                        showSnackbar(binding.coordinatorLayout, getString(R.string.end_date_not_changed), Snackbar.LENGTH_SHORT)
                    } else {
                        endDate = null
                        durationDays = null
                        durationHours = null
                    }
                }
            }
            // Runs even when nothing was cleared, which only redraws the unchanged dates.
            updateCalendar()
        }
        // The screen is not closed here; it finishes only when the view model posts
        // taskCalendarFinish.
        binding.btnOk.setOnClickListener {
            calendarViewModel.datesOk(durationDays, durationHours,
                    CustomDateFormatter.getDateCalendar(startDate), CustomDateFormatter.getDateCalendar(endDate))
        }
        // Whatever pair the view model posts replaces both dates and redraws them.
        calendarViewModel.taskStartEndDates.observe(this) {
            it?.let {
                startDate = it.first
                endDate = it.second
                updateCalendar()
            }
        }
        calendarViewModel.errorMessage.observe(this) {
            it?.let {
                showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
            }
        }
        // The pair holds the (start, end) dates first and the (days, hours) durations second; they
        // are written back into the launching intent under the same keys getIntent uses.
        calendarViewModel.taskCalendarFinish.observe(this) {
            it?.let {
                intent.putExtra("StartDate", it.first.first)
                intent.putExtra("EndDate", it.first.second)
                intent.putExtra("DURATION_DAYS", it.second.first)
                intent.putExtra("DURATION_HOURS", it.second.second)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // Bound to the layout so it can reflect that dates are being processed.
        calendarViewModel.taskDatesProcessing.observe(this) {
            it?.let {
                binding.taskDatesProcessing = it
            }
        }
    }

    /**
     * Shows a close icon in place of the up arrow; tapping it behaves like Back.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_close)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The time of day is cleared before any comparison. A holiday tap only shows the holiday name.
     * A weekend tap is ignored unless the schedule treats weekends as workdays, and it is also
     * ignored when there is no schedule.
     */
    override fun onDateSelected(date: Calendar, isStart: Boolean) {
        date.clearTime()
        val index = holidays.indexOfFirst {
            it.isDayEquals(date)
        }
        if (index != -1) {
            val name = schedule?.holidays?.get(index)?.Name
            if (name != null) {
                showSnackbar(binding.coordinatorLayout, name, Snackbar.LENGTH_SHORT)
            }
        } else {
            val dayOfWeek = date.get(Calendar.DAY_OF_WEEK)
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                val schedule = schedule ?: return
                if (!schedule.isWeekendsAsWorkdays) {
                    return
                }
            }
            if (isStart) {
                // Re-selecting the current start day does nothing, so no update is sent.
                if (startDate != null && date.isDayEquals(startDate!!)) return
                if (startDateAccess == "ReadOnly") {
                    showSnackbar(binding.coordinatorLayout, getString(R.string.start_date_not_changed), Snackbar.LENGTH_SHORT)
                    return
                } else {
                    // The start may equal the end but not follow it: with the end on the 10th,
                    // picking the 10th is accepted and picking the 12th is rejected.
                    if (endDate != null && !date.isDayLessOrEquals(endDate!!)) {
                        showSnackbar(binding.coordinatorLayout, getString(R.string.start_follow_end), Snackbar.LENGTH_SHORT)
                        return
                    } else {
                        if (startDate == null) {
                            // Analytics are logged only when a start date is set where none
                            // existed before.
                            AmplitudeUtils.logStartDateOptionalAdded()
                        }
                        lastEditDateFiled = LastEditDateFiled.START
                        startDate = date
                        updateDates("StartDate")
                    }
                }
            } else {
                if (endDate != null && date.isDayEquals(endDate!!)) return
                if (endDateAccess == "ReadOnly") {
                    showSnackbar(binding.coordinatorLayout, getString(R.string.end_date_not_changed), Snackbar.LENGTH_SHORT)
                    return
                } else {
                    // The end may equal the start but not precede it: with the start on the 10th,
                    // picking the 9th is rejected.
                    if (startDate != null && date.isDayBefore(startDate!!)) {
                        showSnackbar(binding.coordinatorLayout, getString(R.string.end_precede_start), Snackbar.LENGTH_SHORT)
                        return
                    } else {
                        if (endDate == null) {
                            AmplitudeUtils.logEndDateOptionalAdded()
                        }
                        lastEditDateFiled = LastEditDateFiled.END
                        endDate = date
                        updateDates("EndDate")
                    }
                }
            }
        }
    }

    /**
     * Redraws locally first, then sends the values with the edited field's name, "StartDate" or
     * "EndDate", to the view model.
     */
    private fun updateDates(currentEditedField: String) {
        updateCalendar()
        calendarViewModel.datesSelected(durationDays, durationHours, CustomDateFormatter.getDateCalendar(startDate),
                CustomDateFormatter.getDateCalendar(endDate), currentEditedField)
    }

    /**
     * Keeps the toolbar title on the month that the calendar currently shows.
     */
    override fun onMonthChanged(date: Calendar) {
        if (supportActionBar != null)
            supportActionBar!!.title = date.getMonthName()
    }

    override fun onScrolled(isStartDate: Boolean) {
        isStateSync = false
        isCurrentStartDate = isStartDate
    }

    /**
     * Only the first stop after a scroll copies the position, from the scrolled page to the other
     * one.
     */
    override fun onStopScroll(isStartDate: Boolean) {
        if (!isStateSync) {
            if (isCurrentStartDate) {
                endDateFragment?.setScrollState(startDateFragment?.getScrollState())
            } else {
                startDateFragment?.setScrollState(endDateFragment?.getScrollState())
            }
            isStateSync = true
        }
    }

    /**
     * Both pages get the same pair, so each one shows the full range and the tab titles stay
     * consistent.
     */
    private fun updateCalendar() {
        startDateFragment?.updateDates(startDate, endDate)
        endDateFragment?.updateDates(startDate, endDate)
        calendarPagerAdapter.updateTitles(startDate, endDate)
    }

    /**
     * Only the dates are saved; durations, schedule and access modes are read again from the
     * intent in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("StartDate", startDate)
        outState.putSerializable("EndDate", endDate)
        super.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * The extra keys must match those read in onCreate. The default access "Optional" leaves
         * both dates editable, and a duration of 0 is read back as no duration.
         */
        fun getIntent(context: Context,
                      startDate: Calendar?,
                      endDate: Calendar?,
                      isStartDate: Boolean,
                      taskId: Long,
                      durationDays: Int,
                      durationHours: Double,
                      schedule: Schedule,
                      startDateAccess: String = "Optional",
                      endDateAccess: String = "Optional"): Intent {
            return Intent(context, CalendarActivity::class.java).apply {
                putExtra("StartDate", startDate)
                putExtra("EndDate", endDate)
                putExtra("IS_START_DATE", isStartDate)
                putExtra("task_id", taskId)
                putExtra("DURATION_DAYS", durationDays)
                putExtra("DURATION_HOURS", durationHours)
                putExtra("SCHEDULE", schedule)
                putExtra("START_DATE_ACCESS", startDateAccess)
                putExtra("END_DATE_ACCESS", endDateAccess)
            }
        }
    }
}
