/*
 * Turns server timestamp strings in yyyy-MM-dd'T'HH:mm:ss form and epoch milliseconds into
 * Calendars, comparisons and display text for notifications, approvals, tasks, time logs and
 * messages. Instance methods build Calendars in the zone held by currentTimeZone and, except
 * converterToLong, parse strings in the device zone. Wording is picked by testing same day,
 * previous day, same week or same year through private helpers. Those helpers compare formatted
 * text, so instants match when they fall on the same calendar day. The companion keeps shared
 * SimpleDateFormat instances whose zone each caller resets before use, and the open methods let a
 * subclass replace the wording.
 */
package net.allavia.easyprojects.utils

import android.text.TextUtils
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.model.timeLogs.getHoursTimeLogDuration
import net.allavia.easyprojects.model.timeLogs.getMinutesTimeLogDuration

open class CustomDateFormatter {

    /**
     * Read once when the object is built, so Calendars made from it keep that zone even if the
     * device zone changes later; the companion methods call TimeZone.getDefault() afresh instead.
     */
    private val currentTimeZone: TimeZone = TimeZone.getDefault()

    //HELPER FOR COMPARATION DATES
    fun isPassedOneWeek(): Boolean {
        // A stored -1 means no first login was recorded: the current time is written and false
        // returned, so the first call never reports a week. Otherwise elapsed milliseconds are
        // divided by 86,400,000 and truncated, so 6 days 23 hours gives 6 and false, while exactly
        // 7 days gives true.
        val firstLoginLong =
            EPApplication.getInstance().appPreferences.getLong("date_first_login_in_app", -1L)
        if (firstLoginLong == -1L) {
            setDateFirstLogin()
            return false
        }
        val currentDate = Calendar.getInstance(currentTimeZone)
        val firstLoginDate = Calendar.getInstance(currentTimeZone)
        firstLoginDate.timeInMillis = firstLoginLong

        return (currentDate.timeInMillis - firstLoginDate.timeInMillis) / (1000 * 60 * 60 * 24) >= 7
    }

    /**
     * Stores epoch milliseconds under the key isPassedOneWeek reads; the Calendar zone does not
     * alter that value.
     */
    private fun setDateFirstLogin() {
        EPApplication.getInstance().appPreferences.put(
            "date_first_login_in_app",
            getCurrentTime()
        )
    }

    /**
     * Returns -1 when dateStart is later than dateEnd, 1 when it is earlier, and 0 when they are
     * equal or either string is empty, so the sign is the reverse of compareTo; a start one hour
     * after the end gives -1.
     */
    fun compareDates(dateStart: String, dateEnd: String): Int {
        var res = 0
        // With no explicit zone this parses in the device zone; a malformed non-empty string
        // throws ParseException to the caller.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        if (!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            val dateUtc: Calendar = Calendar.getInstance(currentTimeZone)
            val dateServerUtc: Calendar = Calendar.getInstance(currentTimeZone)
            dateUtc.time = simpleDateFormat.parse(dateStart)
            dateServerUtc.time = simpleDateFormat.parse(dateEnd)
            if (dateUtc.time.after(dateServerUtc.time)) {
                res = -1
            } else if (dateUtc.time.before(dateServerUtc.time)) {
                res = 1
            }
        }
        return res
    }

    /**
     * Same sign rule as compareDates: -1 if calendarOne is later, 1 if earlier, 0 only when both
     * instants match to the millisecond.
     */
    private fun compareDatesCalendar(calendarOne: Calendar, calendarTwo: Calendar): Int {
        var res = 0
        if (calendarOne.time.after(calendarTwo.time)) {
            res = -1
        } else if (calendarOne.time.before(calendarTwo.time)) {
            res = 1
        }
        return res
    }

    fun compareDatesTimeLogs(
        dateOld: Long,
        timeOld: Float,
        calendarNew: Calendar
    ): Boolean {

        // -1 in either argument marks a missing value and yields false.
        if (dateOld != -1L && timeOld != -1f) {
            val timeLogHours = getHoursTimeLogDuration(timeOld)
            val timeLogMinutes = getMinutesTimeLogDuration(timeOld)
            val dateServerResultCalendar = Calendar.getInstance(currentTimeZone)

            // The day comes from dateOld while hour and minute are overwritten from timeOld
            // through the timeLogs helpers; seconds are zeroed but milliseconds stay as dateOld
            // had them, so calendarNew must carry the same milliseconds to count as equal.
            dateServerResultCalendar.timeInMillis = dateOld
            dateServerResultCalendar.set(Calendar.HOUR_OF_DAY, timeLogHours)
            dateServerResultCalendar.set(Calendar.MINUTE, timeLogMinutes)
            dateServerResultCalendar.set(Calendar.SECOND, 0)

            return compareDatesCalendar(
                dateServerResultCalendar,
                calendarNew
            ) == 0
        }
        return false
    }

    /**
     * Both Calendars are rendered as day, month name and year, each in its own zone, and the texts
     * compared, so any two times on the same calendar day match regardless of hour.
     */
    private fun compareToday(dateCurrent: Calendar, dateSecond: Calendar): Boolean {
        return getDate(dateCurrent) == getDate(dateSecond)
    }

    fun compareCurrentYear(dateCurrent: Calendar, date: Calendar): Boolean {
        return getYear(dateCurrent) == getYear(date)
    }

    private fun compareYesterday(dateCurTimeZone: Calendar, dateCurServer: Calendar): Boolean {
        // Cloned so the caller's Calendar is not moved back a day; the shifted copy is then
        // checked against dateCurServer for the same day.
        val calendaYesterday: Calendar = dateCurTimeZone.clone() as Calendar
        calendaYesterday.add(Calendar.DATE, -1)
        return compareToday(calendaYesterday, dateCurServer)
    }

    private fun compareCurrentWeek(
        dateCurTimeZone: Calendar,
        dateCurServer: Calendar
    ): Boolean {
        // Works on a copy using dateCurServer's week start. Setting DAY_OF_WEEK to that start
        // moves to the first day of the current week at the current time of day; stepping back 1
        // and then forward 8 days gives exclusive bounds. With Sunday as first day and now
        // Wednesday 15:00, the bounds are the preceding Saturday 15:00 and the next Sunday 15:00.
        val calendarFirstWeekDay: Calendar = dateCurTimeZone.clone() as Calendar
        calendarFirstWeekDay.firstDayOfWeek = dateCurServer.firstDayOfWeek
        calendarFirstWeekDay.set(
            Calendar.DAY_OF_WEEK,
            calendarFirstWeekDay.firstDayOfWeek
        )
        calendarFirstWeekDay.add(Calendar.DATE, -1)
        val dateFirstDay: Date = calendarFirstWeekDay.time
        calendarFirstWeekDay.add(Calendar.DATE, 8)
        val dateLastDay: Date = calendarFirstWeekDay.time
        return dateCurServer.time.after(dateFirstDay) && dateCurServer.time.before(
            dateLastDay
        )
    }

    fun compareLastWeek(
        dateCurrent: Calendar,
        date: Calendar
    ): Boolean {
        // dateCurrent is changed in place, so callers that still need it should pass a copy. The
        // end weekday is Sunday for Monday-start weeks and Saturday for any other start.
        val firstWeekDay = date.firstDayOfWeek
        val lastWeekDay = if (firstWeekDay == Calendar.MONDAY) Calendar.SUNDAY else Calendar.SATURDAY

        dateCurrent.firstDayOfWeek = firstWeekDay
        // Going back 7 days and then walking back to the first weekday lands on the start of the
        // previous week, keeping the time of day; with a Sunday start and now Wednesday, this is
        // the Sunday 10 days earlier.
        dateCurrent.add(Calendar.DAY_OF_YEAR, -7)
        while (dateCurrent.get(Calendar.DAY_OF_WEEK) != firstWeekDay) {
            dateCurrent.add(Calendar.DAY_OF_YEAR, -1)
        }

        val dateFirstDay: Date = dateCurrent.time

        // Seven days forward reaches the start of the current week, then the walk stops at the end
        // weekday; in the Wednesday example that is the coming Saturday, 3 days ahead. Both bounds
        // are exclusive.
        dateCurrent.add(Calendar.DAY_OF_YEAR, 7)
        while (dateCurrent.get(Calendar.DAY_OF_WEEK) != lastWeekDay) {
            dateCurrent.add(Calendar.DAY_OF_YEAR, 1)
        }

        val dateLastDay: Date = dateCurrent.time
        return date.time.after(dateFirstDay) && date.time.before(
            dateLastDay
        )
    }

    /**
     * Epoch milliseconds are zone independent, so the zone here does not change the result.
     */
    fun getCurrentTime(): Long {
        return Calendar.getInstance(currentTimeZone).timeInMillis
    }

    //HELPER FOR GETTING DATES
    open fun getJustNow(): String {
        return EPApplication.getInstance().getString(R.string.fa_just_now)
    }

    open fun getDateAsMinutesAgo(minutesAgo: Long): String {
        return String.format(EPApplication.getInstance().getString(R.string.minutes_ago), minutesAgo)
    }

    open fun getDateAsHoursAgo(hoursAgo: Long): String {
        return String.format(EPApplication.getInstance().getString(R.string.hours_ago), hoursAgo)
    }

    /**
     * The word at is appended literally rather than from resources, and the time uses a 12-hour
     * clock such as 9:05 PM.
     */
    open fun getYesterdayAndTime(date: Calendar): String {
        return EPApplication.getInstance().getString(R.string.yesterday) + " at " + DateFormat.format(
            "h:mm a",
            date
        )
    }

    fun getMonth(calendarTimeZone: Calendar): String {
        return DateFormat.format("MMMM", calendarTimeZone).toString()
    }

    /**
     * Used for yesterday's notifications: time only, no date.
     */
    private fun getTimeNotification(calendarCurTimeZone: Calendar): String {
        return DateFormat.format("h:mm a", calendarCurTimeZone).toString()
    }

    open fun getDateCreateTask(date: Calendar): String {
        return DateFormat.format("MMM d", date)
            .toString()
    }

    open fun getDateCreateTaskWithYear(date: Calendar): String {
        return DateFormat.format("MMM d, yyyy", date).toString()
    }

    fun getDateTimeLog(calendarTimeZone: Calendar): String {
        return DateFormat.format("MMM d, yyyy", calendarTimeZone).toString()
    }

    open fun getDateApprovalNoCurrentYear(date: Calendar): String {
        return DateFormat.format("MMM d, yyyy 'at' h:mm a", date).toString()
    }

    private fun getDateNotificationNoCurrentYear(calendarCurTimeZone: Calendar): String {
        return DateFormat.format("MMM d, yyyy 'at' h:mm a", calendarCurTimeZone).toString()
    }

    open fun getDateApprovalCurrentYear(date: Calendar): String {
        return DateFormat.format("MMM d 'at' h:mm a", date).toString()
    }

    private fun getDateNotificationCurrentYear(calendarCurTimeZone: Calendar): String {
        return DateFormat.format("MMM d 'at' h:mm a", calendarCurTimeZone).toString()
    }

    /**
     * Text key for compareToday; the text depends on the default locale, but both sides use the
     * same one, so only equality matters.
     */
    private fun getDate(calendarCurTimeZone: Calendar): String {
        return DateFormat.format("d MMMM yyyy", calendarCurTimeZone).toString()
    }

    private fun getYear(calendarCurTimeZone: Calendar): String {
        return DateFormat.format("yyyy", calendarCurTimeZone).toString()
    }

    /**
     * Order matters: the week window also contains today and yesterday, so those are tested first;
     * anything outside the window, future timestamps included, falls into the later section.
     */
    fun getDateSectionNotifications(date: Long): String {
        val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val notificationTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)

        notificationTimeStamp.timeInMillis = date

        return if (compareToday(currentTimeStamp, notificationTimeStamp)) {
            EPApplication.getInstance().getString(R.string.inbox_today_section)
        } else if (compareYesterday(currentTimeStamp, notificationTimeStamp)) {
            EPApplication.getInstance().getString(R.string.inbox_yesterday_section)
        } else if (compareCurrentWeek(currentTimeStamp, notificationTimeStamp)) {
            EPApplication.getInstance()
                .getString(R.string.inbox_earlier_this_week_section)
        } else {
            EPApplication.getInstance().getString(R.string.later)
        }
    }

    fun getDateForNotification(date: Long): String {
        val utcTimeStamp: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val notificationTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        // Minutes elapsed since date, truncated; the UTC Calendar only supplies the current
        // instant, which is the same in any zone. 59 min 59 s gives 59 minutes, 125 minutes gives
        // 2 hours, and a future timestamp gives 0 or less, shown as just now.
        val utcCurrent: Long = (utcTimeStamp.timeInMillis - date) / (1000 * 60)
        notificationTimeStamp.timeInMillis = date
        return when {
            // Relative wording is used only on the same calendar day; yesterday shows only the
            // time, and older items show the date, with the year only outside the current year.
            compareToday(currentTimeStamp, notificationTimeStamp) -> {
                when {
                    utcCurrent <= 0 -> getJustNow()
                    utcCurrent < 60 -> getDateAsMinutesAgo(utcCurrent)
                    else -> getDateAsHoursAgo(utcCurrent / 60)
                }
            }
            compareYesterday(currentTimeStamp, notificationTimeStamp) -> getTimeNotification(
                notificationTimeStamp
            )
            compareCurrentYear(currentTimeStamp, notificationTimeStamp) -> getDateNotificationCurrentYear(
                notificationTimeStamp
            )
            else -> getDateNotificationNoCurrentYear(notificationTimeStamp)
        }
    }

    /**
     * Same branching as getDateForNotification, but yesterday becomes the yesterday label plus
     * time and the other branches go through the overridable approval formatters.
     */
    fun getDateForApprove(date: Long): String {
        val utcTimeStamp: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val notificationTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val utcCurrent: Long = (utcTimeStamp.timeInMillis - date) / (1000 * 60)
        notificationTimeStamp.timeInMillis = date

        return when {
            compareToday(currentTimeStamp, notificationTimeStamp) -> {
                when {
                    utcCurrent <= 0 -> getJustNow()
                    utcCurrent < 60 -> getDateAsMinutesAgo(utcCurrent)
                    else -> getDateAsHoursAgo(utcCurrent / 60)
                }
            }
            compareYesterday(currentTimeStamp, notificationTimeStamp) -> getYesterdayAndTime(
                notificationTimeStamp
            )
            compareCurrentYear(currentTimeStamp, notificationTimeStamp) -> getDateApprovalCurrentYear(
                notificationTimeStamp
            )
            else -> getDateApprovalNoCurrentYear(notificationTimeStamp)
        }
    }

    /**
     * Empty input returns an empty string; otherwise the string is parsed in the device zone
     * (malformed text throws) and shown with the weekday, prefixed by the year only when it
     * differs from the current one.
     */
    fun getDateForSectionMyAssignments(date: String): String {
        if (TextUtils.isEmpty(date)) return ""

        val dateFormatServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val dateToParse = Calendar.getInstance(currentTimeZone)

        dateToParse.time = dateFormatServer.parse(date)

        return if (compareCurrentYear(currentTimeStamp, dateToParse)) {
            DateFormat.format("MMM d, EEE", dateToParse).toString()
        } else {
            DateFormat.format("yyyy MMM d, EEE", dateToParse).toString()
        }
    }

    /**
     * Empty input gives false; malformed text throws ParseException.
     */
    fun isToday(date: String): Boolean {
        if (date.isEmpty()) return false
        val dateFormatServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val dateToParse = Calendar.getInstance(currentTimeZone)
        dateToParse.time = dateFormatServer.parse(date)

        return compareToday(currentTimeStamp, dateToParse)
    }

    fun isOverdue(date: String): Boolean {
        if (date.isEmpty()) return false
        val dateFormatServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
        val dateToParse = Calendar.getInstance(currentTimeZone)
        dateToParse.time = dateFormatServer.parse(date)

        // Only dates strictly before now and on an earlier calendar day count, so a time earlier
        // today or empty input is not overdue.
        if (dateToParse.before(currentTimeStamp)) {
            return !compareToday(currentTimeStamp, dateToParse)
        }
        return false
    }

    /**
     * The companion parser returns null for empty input, which becomes an empty string; otherwise
     * isYearEqual on the parsed Calendar selects year-less or year-bearing text inside the
     * planned_end_date resource.
     */
    fun getPlannedDateTask(date: String): String {
        return getDateCalendar(date)?.let {
            if (it.isYearEqual()) {
                EPApplication.getInstance()
                    .getString(R.string.planned_end_date, getDateCreateTask(it))
            } else {
                EPApplication.getInstance()
                    .getString(R.string.planned_end_date, getDateCreateTaskWithYear(it))
            }
        } ?: ""
    }

    /**
     * Returns the bare date and decides on the year with compareCurrentYear; the annotation
     * exposes ParseException to Java callers, since malformed input is not caught.
     */
    @Throws(ParseException::class)
    fun getStartOrEndDateTask(date: String): String {
        val dateFormatServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        return if (!TextUtils.isEmpty(date)) {
            val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
            val dateToParse = Calendar.getInstance(currentTimeZone)
            dateToParse.time = dateFormatServer.parse(date)
            if (compareCurrentYear(currentTimeStamp, dateToParse)) {
                getDateCreateTask(dateToParse)
            } else {
                getDateCreateTaskWithYear(dateToParse)
            }
        } else {
            ""
        }
    }

    fun isPassed30Days(date: String): Boolean {
        if (TextUtils.isEmpty(date)) return false
        val dateFormatServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val current = Calendar.getInstance(currentTimeZone)
        val dateToParse = Calendar.getInstance(currentTimeZone)

        dateToParse.time = dateFormatServer.parse(date)
        // Strictly more than 30 whole days: 30 days 23 hours truncates to 30 and gives false, 31
        // days gives true.
        return (current.timeInMillis - dateToParse.timeInMillis) / (1000 * 60 * 60 * 24) > 30
    }

    fun converterToLong(serverDate: String): Long {
        val formatterServerDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val calendarDate: Calendar = Calendar.getInstance()
        // Here the server string is read as UTC, so T00:00:00 becomes midnight UTC, not local
        // midnight.
        formatterServerDate.timeZone = TimeZone.getTimeZone("UTC")

        calendarDate.time = formatterServerDate.parse(serverDate)

        return calendarDate.timeInMillis
    }

    fun converterToString(appDateLong: Long?): String {
        // The quoted T00:00:00 is literal, so only the UTC date varies and the time is always
        // midnight. Null or -1 fall back to now. A moment at 23:30 in a zone five hours behind UTC
        // is 04:30 UTC, so the next day's date is written.
        val formatterServerDate = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
        val calendarDate: Calendar = Calendar.getInstance()
        if (appDateLong != null && appDateLong != -1L) calendarDate.timeInMillis = appDateLong
        formatterServerDate.timeZone = TimeZone.getTimeZone("UTC")

        return formatterServerDate.format(calendarDate.time)
    }

    /**
     * Empty input gives null. Otherwise the whole days from today, after clearTime, to the end
     * date are reduced by days the schedule counts off. Non-empty input either parses or throws,
     * so dateCalendar is non-null wherever it is forced.
     */
    open fun getEndDaysLeft(date: String, schedule: Schedule?): Int? {
        if (TextUtils.isEmpty(date)) return null
        var dayOff = 0
        val currentDateCalendar: Calendar = Calendar.getInstance()
        clearTime(currentDateCalendar)
        currentDateCalendar.firstDayOfWeek = Calendar.SUNDAY

        val dateCalendar = getDateCalendar(date)
        dateCalendar?.firstDayOfWeek = Calendar.SUNDAY

        schedule?.let { schedule ->
            val dateCalendarClone: Calendar = dateCalendar!!.clone() as Calendar

            val scheduleCalendarHols = schedule.getHolidaysAsCalendar()
            // Walks backward from the end date one day at a time while isDayAfter holds against
            // today; a visited day counts off when it is a Saturday or Sunday and weekends are not
            // workdays, or when it matches one of the schedule's holidays.
            while (dateCalendarClone.isDayAfter(currentDateCalendar)) {
                if (schedule.isWeekendsAsWorkdays || (dateCalendarClone[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY
                            && dateCalendarClone[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY)
                ) {
                    val isDayOff = scheduleCalendarHols.any {
                        it.isDayEquals(dateCalendarClone)
                    }
                    if (isDayOff) dayOff++                    //isDayOff
                } else {
                    dayOff++ // isWeekend
                }
                dateCalendarClone.add(Calendar.DAY_OF_MONTH, -1)
            }
        }

        val endDateMilSec = dateCalendar!!.timeInMillis
        val currentMilSecond = currentDateCalendar.timeInMillis
        val diff = endDateMilSec - currentMilSecond
        // toDays truncates toward zero, and the end date keeps its time of day while today was
        // cleared, so an end at 18:00 three days ahead gives 3; with 2 days counted off the result
        // is 1.
        val diffDays = TimeUnit.MILLISECONDS.toDays(diff).toInt()
        return diffDays - dayOff
    }

    @Throws(ParseException::class)
    fun getStartAndEndDatesTask(dateStart: String, dateEnd: String): String {
        val formatterServerDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        return when {
            TextUtils.isEmpty(dateStart) || TextUtils.isEmpty(dateEnd) -> ""
            else -> {
                val currentTimeStamp: Calendar = Calendar.getInstance(currentTimeZone)
                val startDateCalendar: Calendar = Calendar.getInstance(currentTimeZone)
                val endDateCalendar: Calendar = Calendar.getInstance(currentTimeZone)
                startDateCalendar.time = formatterServerDate.parse(dateStart)
                endDateCalendar.time = formatterServerDate.parse(dateEnd)
                val startDateYear = getYear(startDateCalendar)
                val endDateYear = getYear(endDateCalendar)
                val currentYear = getYear(currentTimeStamp)
                var pattern1 = "MMM d"
                var pattern2 = "MMM d"

                // Both dates in the current year: no year shown. Different years: both show it.
                // Same year but not the current one: only the end shows it. The first branch must
                // precede the third, since both see equal years.
                when {
                    currentYear == startDateYear && currentYear == endDateYear -> pattern2 =
                        "MMM d"
                    startDateYear != endDateYear -> {
                        pattern1 = "MMM d, yyyy"
                        pattern2 = "MMM d, yyyy"
                    }
                    startDateYear == endDateYear -> {
                        pattern1 = "MMM d"
                        pattern2 = "MMM d, yyyy"
                    }
                }
                DateFormat.format(pattern1, startDateCalendar).toString() + " — " +
                        DateFormat.format(pattern2, endDateCalendar).toString()
            }
        }
    }

    /**
     * calendarDateFormat is shared, and its zone is whatever getDateCalendar(Calendar, TimeZone),
     * getMessageSendDate or getAttachmentSendDate set last. getDateCalendar(String) sets the
     * device zone before parsing, so its result does not depend on which of those ran before it.
     */
    companion object {
        //MONTH PICKER
        private val calendarMonthSimpleDateFormat = SimpleDateFormat("MMMM yyyy")

        /**
         * Uses the shared month formatter created with the default zone and locale when the
         * companion was initialized.
         */
        fun getCalendarTitleMonth(time: Date?) = calendarMonthSimpleDateFormat.format(time)

        //CALENDAR DATE FORMATER
        private val calendarDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        /**
         * Null or empty input returns null; a malformed string throws ParseException. The result
         * is a Calendar in the device zone.
         */
        fun getDateCalendar(date: String?): Calendar? {
            var dateCalendar: Calendar? = null
            if (!TextUtils.isEmpty(date)) {
                calendarDateFormat.timeZone = TimeZone.getDefault()
                val dateParse = calendarDateFormat.parse(date)
                dateCalendar = Calendar.getInstance()
                dateCalendar.time = dateParse
            }
            return dateCalendar
        }

        fun getDateCalendar(
            date: Calendar?,
            timeZone: TimeZone = TimeZone.getDefault()
        ): String {
            // The shared zone changes before the null check, so even a null date leaves it set to
            // timeZone. Output has no zone suffix: noon in a zone two hours ahead of UTC prints as
            // 10:00:00 under UTC.
            calendarDateFormat.timeZone = timeZone
            return when {
                date == null -> ""
                else -> calendarDateFormat.format(date.time)
            }
        }

        /**
         * Serializes now in UTC, the form converterToLong reads back, and leaves the shared
         * formatter on UTC.
         */
        fun getCurrentDateCalendar(): String {
            return getDateCalendar(Calendar.getInstance(), TimeZone.getTimeZone("UTC"))
        }

        /**
         * postDate is read as UTC, then both parts are printed in the device zone; the year test
         * uses device-zone Calendars, so the year appears only outside the current local year. The
         * time is padded 12-hour text such as 09:05 PM.
         */
        fun getMessageSendDate(postDate: String): Pair<String, String> {
            val dateCalendar = Calendar.getInstance()
            calendarDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateCalendar.time = calendarDateFormat.parse(postDate)
            val pattern = if (dateCalendar.get(Calendar.YEAR) != Calendar.getInstance()
                    .get(Calendar.YEAR)
            ) {
                "MMM d, yyyy"
            } else {
                "MMM d"
            }
            val formatDate = SimpleDateFormat(pattern)
            formatDate.timeZone = TimeZone.getDefault()
            val formatTime = SimpleDateFormat("hh:mm a")
            formatTime.timeZone = TimeZone.getDefault()
            return formatDate.format(dateCalendar.time) to formatTime.format(dateCalendar.time)
        }

        /**
         * Returns the literal TODAY when isToday holds for the parsed Calendar; other dates use a
         * zero-padded day, so day 5 prints as 05, with the year added only outside the current
         * year.
         */
        fun getAttachmentSendDate(postDate: String): String {
            val dateCalendar = Calendar.getInstance()
            calendarDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateCalendar.time = calendarDateFormat.parse(postDate)
            return when {
                dateCalendar.isToday() -> "TODAY"
                else -> {
                    val pattern =
                        if (dateCalendar.get(Calendar.YEAR) != Calendar.getInstance()
                                .get(Calendar.YEAR)
                        ) "MMM dd yyyy" else "MMM dd"
                    val formatDate = SimpleDateFormat(pattern)
                    formatDate.timeZone = TimeZone.getDefault()
                    formatDate.format(dateCalendar.time)
                }
            }
        }

    }
}
