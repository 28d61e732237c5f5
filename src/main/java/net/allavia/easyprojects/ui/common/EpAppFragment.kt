package net.allavia.easyprojects.ui.common

import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

/**
 * Base of the app's fragments. Only one snackbar is kept, so dismissSnackbar closes the last one
 * shown.
 */
open class EpAppFragment : Fragment() {

    private var snackbar: Snackbar? = null

    /**
     * The action, when given, is a button label and what its click runs.
     */
    fun showSnackbar(view: View, message: String, length: Int, action: Pair<String, () -> Unit>? = null) {
        snackbar = Snackbar.make(view, message, length).apply {
            if (action != null) setAction(action.first) { action.second() }
            show()
        }
    }

    fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }
}
