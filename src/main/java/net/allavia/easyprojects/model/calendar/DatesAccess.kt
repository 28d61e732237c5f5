/*
 * Immutable holder of the access types for an activity's start date, end date and duration, and
 * whether editing a start or end date shifts the activity.
 */
package net.allavia.easyprojects.model.calendar

data class DatesAccess(
        val StartDateAccessType: String,
        val EndDateAccessType: String,
        val DurationAccessType: String,
        val IsStartDateWillShiftActivity: Boolean,
        val IsEndDateWillShiftActivity: Boolean
)
