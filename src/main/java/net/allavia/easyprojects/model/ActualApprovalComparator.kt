/*
 * Sorts approvals by their date strings, which CustomDateFormatter converts to Long values.
 */
package net.allavia.easyprojects.model

import net.allavia.easyprojects.utils.CustomDateFormatter

class ActualApprovalComparator : Comparator<ActualApproval> {
    private val formatter = CustomDateFormatter()

    // Newest first
    override fun compare(o1: ActualApproval, o2: ActualApproval): Int {
        val firstDate = formatter.converterToLong(o1.date)
        val secondDate = formatter.converterToLong(o2.date)
        // The arguments are compared in reverse order: if o1 converts to 200 and o2 to 100, the
        // result is negative, so o1 sorts first.
        return secondDate.compareTo(firstDate)
    }
}
