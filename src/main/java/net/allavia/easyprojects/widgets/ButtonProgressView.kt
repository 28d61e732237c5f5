package net.allavia.easyprojects.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.google.android.material.button.MaterialButton

/**
 * Button that can swap its text for a spinning progress indicator while an action runs. While
 * loading it does not take clicks.
 */
class ButtonProgressView : MaterialButton {

    private val progressDrawable = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
    }

    private var textBeforeLoading: CharSequence? = null
    private var isLoading = false

    companion object {
        private const val PROGRESS_SIZE_DP = 20
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Hides the text and shows the spinner in its place. A second call while loading does nothing.
     */
    fun showLoading() {
        if (isLoading) return
        isLoading = true
        textBeforeLoading = text
        progressDrawable.setColorSchemeColors(currentTextColor)
        iconGravity = ICON_GRAVITY_TEXT_START
        iconPadding = 0
        // The spinner has no intrinsic size, so the button is told how big to draw it.
        iconSize = (PROGRESS_SIZE_DP * resources.displayMetrics.density).toInt()
        icon = progressDrawable
        text = ""
        isClickable = false
        progressDrawable.start()
    }

    /**
     * Stops the spinner and puts back the text the button had when loading started.
     */
    fun hideLoading() {
        if (!isLoading) return
        isLoading = false
        progressDrawable.stop()
        icon = null
        text = textBeforeLoading
        isClickable = true
    }
}
