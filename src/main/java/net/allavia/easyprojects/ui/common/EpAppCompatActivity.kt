package net.allavia.easyprojects.ui.common

import android.view.View

import com.google.android.material.snackbar.Snackbar

import net.allavia.easyprojects.activity.customActivityResult.BaseActivity
import net.allavia.easyprojects.activity.customActivityResult.CustomActivityResult

/**
 * Base of the app's screens. It takes activityLauncher from BaseActivity and adds the snackbar
 * shown by the screens; only one snackbar is kept, so dismissSnackbar closes the last one shown.
 */
open class EpAppCompatActivity : BaseActivity() {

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

    /**
     * Lets Kotlin callers name the result callback: activityLauncher.launch(intent, next = { ... }).
     */
    protected fun <I, O> CustomActivityResult<I, O>.launch(input: I, next: (O) -> Unit) {
        launch(input, CustomActivityResult.OnActivityResult<O> { next(it) })
    }
}
