/*
 * Declares how a calendar page accepts new range dates and exports or restores its scroll
 * position.
 */
package net.allavia.easyprojects.ui.calendar.pager

import android.os.Parcelable
import java.util.Calendar

interface CalendarFragment {
    fun updateDates(startDate: Calendar?, endDate: Calendar?)
    fun getScrollState(): Parcelable?
    fun setScrollState(scrollState: Parcelable?)
}
