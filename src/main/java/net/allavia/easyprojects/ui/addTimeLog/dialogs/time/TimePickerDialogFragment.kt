/*
 * Shows a time picker seeded with a Calendar's hour, minute and second, and forwards the chosen
 * time to the host activity if it implements OnTimePickListener. newInstance passes only a no-op
 * listener and onStart sets the forwarding one, so a pick is dropped when the activity lacks the
 * interface.
 */
package net.allavia.easyprojects.ui.addTimeLog.dialogs.time

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.Calendar

class TimePickerDialogFragment : TimePickerDialog() {
    override fun onStart() {
        super.onStart()
        setOnTimeSetListener { view, hourOfDay, minute, second ->
            if (activity is OnTimePickListener) {
                (activity as OnTimePickListener).onTimeSet(view, hourOfDay, minute, second)
            }
        }
    }

    companion object {
        fun newInstance(calendar: Calendar): TimePickerDialog {
            val fragment = TimePickerDialogFragment()
            // The real listener is attached in onStart()
            fragment.initialize(
                    { _, _, _, _ ->  },
                    calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], calendar[Calendar.SECOND], true)
            return fragment
        }
    }
}
