/*
 * Shows a loading popup that cannot be cancelled and reveals a cancel button once a timeout has
 * passed. A TimeBeforeShowCancel holds the start time and the timeout. It is saved in
 * onSaveInstanceState and restored in onCreateDialog, so the countdown continues across recreation
 * instead of restarting. checkCancel polls it every 500 ms on the main looper until it is due,
 * then shows the button. Taps on the button go to the activity if it implements
 * OnCancelRequestListener.
 */
package net.allavia.easyprojects.dialogs.loading

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.transition.TransitionManager

import com.afollestad.materialdialogs.MaterialDialog

import net.allavia.easyprojects.R

class LoadingDialogFragment : DialogFragment() {

    private val KEY = "TimeBeforeShowCancel"
    private var secondsTimeout = 3
    private lateinit var timeBeforeCancel: TimeBeforeShowCancel

    init {
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = MaterialDialog.Builder(requireContext())
            .customView(R.layout.popup_custom_with_cancel, false)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .widgetColorRes(R.color.colorPrimary)
            .show()

        timeBeforeCancel = if (savedInstanceState != null) {
            // After recreation the saved start time is reused. The !! throws if the Bundle lacks
            // the entry.
            savedInstanceState.getParcelable<TimeBeforeShowCancel>(KEY)!!
        } else {
            // The timeout is compared against elapsed milliseconds
            TimeBeforeShowCancel(secondsTimeout * 1000, System.currentTimeMillis())
        }

        checkCancel(dialog)

        return dialog

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY, timeBeforeCancel)
        super.onSaveInstanceState(outState)
    }

    private fun checkCancel(dialog: MaterialDialog) {

        if (timeBeforeCancel.isNeedShowCancel) {

            val parent = dialog.customView ?: return

            val cancelButton = parent.findViewById<View>(R.id.cancel) as Button
            val mainContainer = parent.findViewById<View>(R.id.main_container) as RelativeLayout

            TransitionManager.beginDelayedTransition(mainContainer)

            cancelButton.visibility = View.VISIBLE
            cancelButton.setOnClickListener { view ->
                if (activity is OnCancelRequestListener) {
                    (activity as OnCancelRequestListener).onCancelRequest()
                }
            }

        } else {
            // Each pass reposts itself, so the button appears up to 500 ms late. With the default
            // 3 s, it shows between 3.0 and 3.5 s after creation.
            Handler(Looper.getMainLooper()).postDelayed({ checkCancel(dialog) }, 500)
        }

    }

}
