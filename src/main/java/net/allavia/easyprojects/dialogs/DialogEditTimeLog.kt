package net.allavia.easyprojects.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.utils.Popups

/**
 * Asks for confirmation before a locked time log is edited. The fragment that shows it (as its
 * parent) must implement EditTimeLog to receive the log.
 */
class DialogEditTimeLog : DialogFragment() {

    interface EditTimeLog {

        fun editTimeLog(timeLog: TimeLog)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val popup = Popups(context).getAttentionPopup(getString(R.string.time_logs_locked_warning))
        // If the parent fragment does not implement EditTimeLog, confirming does nothing.
        popup.builder?.onPositive { dialog, action ->
            if (parentFragment is EditTimeLog) {
                // Only instances built by newInstance carry this argument; requireArguments throws
                // when arguments are absent.
                val timeLog = requireArguments().getSerializable(KEY_TIME_LOG) as TimeLog
                (parentFragment as EditTimeLog).editTimeLog(timeLog)
            }
        }

        popup.builder?.onNegative { dialog, action -> dismiss() }

        return popup

    }

    companion object {

        private val KEY_TIME_LOG = "timeLog"

        fun newInstance(timeLog: TimeLog): DialogEditTimeLog {

            val dialog = DialogEditTimeLog()

            val args = Bundle()
            args.putSerializable(KEY_TIME_LOG, timeLog)
            dialog.arguments = args

            return dialog

        }

    }

}
