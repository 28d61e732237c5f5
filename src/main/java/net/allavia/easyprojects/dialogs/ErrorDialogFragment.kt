/*
 * Shows an error popup and tells the hosting activity when it closes. newInstance stores the
 * message in the arguments under KEY. onCreateDialog reads it back, or uses a generic message, and
 * hands it to Popups. onDismiss notifies the activity only if it implements ErrorDismissListener.
 */
package net.allavia.easyprojects.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import net.allavia.easyprojects.R
import net.allavia.easyprojects.utils.Popups

class ErrorDialogFragment : DialogFragment() {

    interface ErrorDismissListener {

        fun onDismissErrorDialog(dialog: DialogInterface)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        var errorMessage: String? = ""

        // The generic message is used for instances created without a Bundle, and for a null
        // message from newInstance, which leaves KEY unset.
        if (arguments != null) {
            errorMessage = requireArguments().getString(KEY) ?: getString(R.string.something_wrong)
        } else {
            errorMessage = getString(R.string.something_wrong)
        }

        return Popups(context).getErrorPopup(errorMessage)

    }

    /**
     * super runs before the activity is told. An activity that does not implement
     * ErrorDismissListener gets no callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity is ErrorDismissListener) {
            (activity as ErrorDismissListener).onDismissErrorDialog(dialog)
        }
    }

    companion object {

        private val KEY = "ErrorMessageKey"

        fun newInstance(errorMessage: String?): ErrorDialogFragment {

            val fragment = ErrorDialogFragment()

            val args = Bundle()

            if (errorMessage != null) {
                args.putString(KEY, errorMessage)
            }

            fragment.arguments = args

            return fragment

        }

    }

}
