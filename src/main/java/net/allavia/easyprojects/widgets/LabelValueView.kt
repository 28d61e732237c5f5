/*
 * A row that shows a label, an optional value with a clear button, and an error text over a
 * divider, all inflated through a view binding into this RelativeLayout. Construction inflates the
 * layout, sets a selectable background and fills the label and error text from XML attributes,
 * then routes root clicks and clear-button clicks to one listener. The public show, hide and set
 * methods start a delayed transition before changing visibility, so the change animates.
 * Visibilities and texts are saved in a Bundle and restored, and the listener is parked on detach
 * and handed back on attach.
 */
package net.allavia.easyprojects.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ViewLabelValueBinding

/**
 * The attribute set is kept as a property so that initializeView can read it while init runs.
 */
class LabelValueView @JvmOverloads constructor(context: Context, private val attributes: AttributeSet? = null) : RelativeLayout(context, attributes) {

    private lateinit var binding: ViewLabelValueBinding

    private var listener: OnClickListener? = null

    private var detachedListener: OnClickListener? = null

    companion object {
        //States
        const val STATE = "state"
        const val VALUE_VISIBLE = "value_visible"
        const val ERROR_VISIBLE = "error_visible"
        const val CLEAR_VISIBLE = "clear_visible"
        const val VALUE = "value"
        const val ERROR = "error"
    }

    init {
        // This must run first: setupListeners reads the lateinit binding, which is only assigned
        // here.
        initializeView()
        setupListeners()
    }

    /**
     * Inflate view and init special attributes
     */
    private fun initializeView() {
        binding = ViewLabelValueBinding.inflate(LayoutInflater.from(context), this)

        //Set clickable to root view
        binding.root.isClickable = true

        //Get ripple background to root view
        val backgroundArray = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        ViewCompat.setBackground(binding.root, ContextCompat.getDrawable(context, backgroundArray.getResourceId(0, 0)))
        backgroundArray.recycle()

        attributes?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LabelValueView)

            // Each attribute is read by its position in the styleable array; either one may be
            // null when the XML omits it.
            val label = typedArray.getString(1)
            val error = typedArray.getString(0)

            label?.let { labelFromAttr ->
                setLabel(labelFromAttr)
            } ?: run {
                // A missing label or error attribute leaves an empty string, so the placeholder
                // text is cleared.
                setLabel("")
            }

            error?.let { errorFromAttr ->
                setError(errorFromAttr)
            } ?: run {
                setError("")
            }

            typedArray.recycle()
        }
    }

    private fun setupListeners() {
        //Click listener

        binding.root.setOnClickListener {
            // If no listener is set, or the view is detached, the click does nothing.
            listener?.click()
        }

        //Clear listener
        binding.clear.setOnClickListener {
            clearValue()
        }
    }

    private fun dp2px(dp: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    private fun setLabel(text: String) {
        binding.label.text = text
    }

    private fun setError(text: String) {
        binding.error.text = text
    }

    fun showError() {
        TransitionManager.beginDelayedTransition(this)
        binding.error.visibility = View.VISIBLE
        binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.error))
    }

    fun hideError() {
        TransitionManager.beginDelayedTransition(this)
        binding.error.visibility = View.GONE
        binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
    }

    fun setValue(text: String) {
        binding.value.text = text
        TransitionManager.beginDelayedTransition(this)
        binding.value.visibility = View.VISIBLE
    }

    fun showClear() {
        TransitionManager.beginDelayedTransition(this)
        binding.clear.visibility = View.VISIBLE
    }

    private fun clearValue() {
        // The listener is told first; then the value and clear button are hidden and the text
        // emptied, so saved state records GONE and "".
        listener?.clearClick()
        TransitionManager.beginDelayedTransition(this)
        binding.value.visibility = View.GONE
        binding.clear.visibility = View.GONE
        binding.value.text = ""
    }

    //Listener to click and clearClick actions
    fun setOnClickListener(listener: OnClickListener) {
        // This takes the nested interface, not View.OnClickListener, so both click and clear
        // actions reach the same object.
        this.listener = listener
    }

    interface OnClickListener {
        fun click()
        fun clearClick()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            // The base view state is nested under STATE so restore can unwrap it for super.
            putParcelable(STATE, super.onSaveInstanceState())
            putInt(VALUE_VISIBLE, binding.value.visibility)
            putInt(ERROR_VISIBLE, binding.error.visibility)
            putInt(CLEAR_VISIBLE, binding.clear.visibility)
            putString(VALUE, binding.value.text.toString())
            putString(ERROR, binding.error.text.toString())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            binding.value.visibility = state.getInt(VALUE_VISIBLE)
            binding.value.text = state.getString(VALUE)
            binding.clear.visibility = state.getInt(CLEAR_VISIBLE)
            binding.error.visibility = state.getInt(ERROR_VISIBLE)
            binding.error.text = state.getString(ERROR)
            // The divider colour is derived again from the saved error visibility, without a
            // transition, so a restored error keeps its error-coloured divider.
            if (state.getInt(ERROR_VISIBLE) == android.view.View.VISIBLE){
                binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.error))
            }else{
                binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
            }
            // Super receives only its own nested state, not this Bundle.
            super.onRestoreInstanceState(state.getParcelable(STATE))
        } else {
            // A non-Bundle state is passed to super unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A listener set while detached is kept; the parked one is used only when none was set.
        if (listener == null) {
            listener = detachedListener
        }
        // The parked reference is cleared so that the next detach parks whichever listener is
        // current.
        detachedListener = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is dropped on detach and put back when the view is attached again.
        detachedListener = listener
        listener = null
    }
}
