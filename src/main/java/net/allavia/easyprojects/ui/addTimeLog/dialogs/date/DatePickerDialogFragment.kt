/*
 * Shows a version-2 date picker seeded from a Calendar and forwards the picked date to the host
 * activity if it implements OnDatePickListener. newInstance passes the forwarding listener, and
 * onStart attaches it again on every start. The activity is checked only when a date is picked;
 * otherwise the pick is dropped.
 */
package net.allavia.easyprojects.ui.addTimeLog.dialogs.date

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

class DatePickerDialogFragment : DatePickerDialog() {
    init {
        version = DatePickerDialog.Version.VERSION_2
    }

    val callback: OnDateSetListener
        get() = OnDateSetListener {
            view, year, monthOfYear, dayOfMonth ->
            if (activity is OnDatePickListener) {
                (activity as OnDatePickListener)
                        .onDateSet(view, year, monthOfYear, dayOfMonth)
            }
        }

    override fun onStart() {
        super.onStart()
        setOnDateSetListener(callback)
    }

    companion object {
        fun newInstance(calendar: Calendar): DatePickerDialog {
            val fragment = DatePickerDialogFragment()
            fragment.initialize(
                    fragment.callback,
                    calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE])
            return fragment
        }
    }
}
