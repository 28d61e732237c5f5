/*
 * Holds edited duration and dates; any field may be null.
 */
package net.allavia.easyprojects.model.calendar

data class DatesOnEdit(
        val Days: Int?,
        val Hours: Double?,
        val StartDate: String?,
        val EndDate: String?
)
