/*
 * Receives the date chosen in the picker; implemented by the hosting activity.
 */
package net.allavia.easyprojects.ui.addTimeLog.dialogs.date

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

interface OnDatePickListener {
    fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
}
