package net.allavia.easyprojects.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

/**
 * Builds the app's snackbars. The caller shows the result.
 */
class CustomSnackbar {

    /**
     * @param duration a Snackbar length; 0 is LENGTH_LONG
     * @param bottomMarginDp when given, the snackbar sits this many dp above the bottom of its
     * parent, e.g. over a bottom bar
     * @param action optional action text and what a tap on it runs
     */
    @JvmOverloads
    fun createSnackbar(
        context: Context,
        view: View,
        message: String,
        duration: Int = Snackbar.LENGTH_LONG,
        bottomMarginDp: Int? = null,
        action: Pair<String, () -> Unit>? = null
    ): Snackbar {
        val snackbar = Snackbar.make(view, message, duration)

        bottomMarginDp?.let {
            // Setting the params again makes the snackbar keep this margin as its base margin.
            val params = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (it * context.resources.displayMetrics.density).toInt()
            snackbar.view.layoutParams = params
        }

        action?.let { (text, onClick) ->
            snackbar.setAction(text) { onClick() }
        }

        return snackbar
    }
}
