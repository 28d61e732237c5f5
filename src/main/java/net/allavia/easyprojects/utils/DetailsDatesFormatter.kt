/*
 * Turns a task's optional start and end date strings and its duration into a title and a value
 * string for display. The public method parses both dates, reads the current year and formats the
 * duration with DurationUtils. The private method then chooses which dates to show and whether
 * each one carries its year, and returns everything in DetailsDates.
 */
package net.allavia.easyprojects.utils

import java.util.Calendar
import java.util.Calendar.YEAR

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication

class DetailsDatesFormatter(
    val formatter: CustomDateFormatter = CustomDateFormatter()
) {

    /**
     * A date for which getDateCalendar returns null is treated as missing. The current year is
     * read from the default calendar at call time.
     */
    fun getDetailsDatesFormatterValue(
        startDate: String?,
        endDate: String?,
        durationDays: Int,
        durationHours: Double
    ): DetailsDates {
        return getDetailsFormattedDates(
            CustomDateFormatter.getDateCalendar(startDate),
            CustomDateFormatter.getDateCalendar(endDate),
            Calendar.getInstance().get(Calendar.YEAR),
            DurationUtils.format(durationDays, durationHours)
        )
    }

    private fun getDetailsFormattedDates(
        formatStartDate: Calendar?,
        formatEndDate: Calendar?,
        currentYear: Int,
        duration: String
    ): DetailsDates {
        var dates = DetailsFormattedDates()
        var title = StringBuilder()
        val value = StringBuilder()
        if (formatStartDate != null && formatEndDate != null) {
            title.append(
                EPApplication.getInstance().resources.getString(R.string.start_end_dates)
            )
            // Both dates carry their years when the range crosses a year. A same-year range in the
            // current year omits the year. A same-year range in another year shows the year only
            // on the end date, e.g. 5 Mar to 10 Apr of a past year.
            if (formatStartDate.get(YEAR) != formatEndDate.get(YEAR)) {
                dates = DetailsFormattedDates(
                    formattedStartDate = formatter.getDateCreateTaskWithYear(formatStartDate),
                    formattedEndDate = formatter.getDateCreateTaskWithYear(formatEndDate)
                )
            } else if (formatStartDate.get(YEAR) == formatEndDate.get(YEAR) && formatStartDate.get(YEAR) == currentYear) {
                dates = DetailsFormattedDates(
                    formattedStartDate = formatter.getDateCreateTask(formatStartDate),
                    formattedEndDate = formatter.getDateCreateTask(formatEndDate)
                )
            } else if (formatStartDate.get(YEAR) == formatEndDate.get(YEAR) && formatStartDate.get(YEAR) != currentYear) {
                dates = DetailsFormattedDates(
                    formattedStartDate = formatter.getDateCreateTask(formatStartDate),
                    formattedEndDate = formatter.getDateCreateTaskWithYear(formatEndDate)
                )
            } else {
                throw Exception("Dates format invalid")
            }

            // Produces "start - end" and appends the duration in parentheses only when it is
            // non-blank; for example, 1 day and 2.5 hours adds " (1d 2.5h)".
            value.append(dates.formattedStartDate + " - " + dates.formattedEndDate)

            if (duration.isNotBlank()) {
                value.append(" (")
                value.append(duration)
                value.append(")")
            }
        } else if (formatStartDate != null) {
            title.append(
                EPApplication.getInstance().resources.getString(R.string.startDate)
            )
            dates = if (formatStartDate.isYearEqual()) {
                DetailsFormattedDates(
                    formattedStartDate = formatter.getDateCreateTask(formatStartDate)
                )
            } else {
                DetailsFormattedDates(
                    formattedStartDate = formatter.getDateCreateTaskWithYear(formatStartDate)
                )
            }

            value.append(
                EPApplication.getInstance().resources.getString(
                    R.string.only_start_date,
                    dates.formattedStartDate
                )
            )
        } else if (formatEndDate != null) {
            title.append(
                EPApplication.getInstance().resources.getString(R.string.endDate)
            )
            dates = if (formatEndDate.isYearEqual()) {
                DetailsFormattedDates(
                    formattedEndDate = formatter.getDateCreateTask(formatEndDate)
                )
            } else {
                DetailsFormattedDates(
                    formattedEndDate = formatter.getDateCreateTaskWithYear(formatEndDate)
                )
            }

            value.append(
                EPApplication.getInstance().resources.getString(
                    R.string.only_end_date,
                    dates.formattedEndDate
                )
            )
        } else if (duration.isNotBlank()) {
            title.append(EPApplication.getInstance().resources.getString(R.string.duration))
            value.append(duration)
        }

        return DetailsDates(dates, title.toString(), value.toString())
    }

    data class DetailsDates(
        val dates: DetailsFormattedDates,
        val title: String,
        val value: String
    )

    /**
     * Each field stays null when its date is absent, so callers can tell which dates were shown.
     */
    data class DetailsFormattedDates(
        val formattedStartDate: String? = null,
        val formattedEndDate: String? = null
    )

}
