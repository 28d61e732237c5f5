/*
 * Receives the time chosen in the picker; implemented by the hosting activity.
 */
package net.allavia.easyprojects.ui.addTimeLog.dialogs.time

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

interface OnTimePickListener {
    fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int)
}
