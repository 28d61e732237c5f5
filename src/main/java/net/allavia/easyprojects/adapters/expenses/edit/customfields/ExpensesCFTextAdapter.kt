/*
 * Binds one free-text custom-field row of an expense edit list, with the delegate adapter passing
 * its optional handlers into each holder at creation. The holder caps input at 400 characters and
 * shows the field name as a floating title. It colours the required marker and separator when a
 * required field is blank. Typing only updates the title and colours, and the value is reported
 * through OnTextUpdated when the field loses focus, which the Done key also causes.
 */
package net.allavia.easyprojects.adapters.expenses.edit.customfields

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View.INVISIBLE
import android.view.View.OnFocusChangeListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldTextBinding
import net.allavia.easyprojects.model.expenses.ExpensesCFTextModel
import net.allavia.easyprojects.utils.ConventerSizeUtil

class ExpensesCFTextAdapter : ViewTypeDelegateAdapter {

    // --- variables ---
    private var onTextUpdated: OnTextUpdated? = null
    private var commonETUpdated: CommonETUpdates? = null

    // --- interfaces ---
    interface CommonETUpdates {
        fun hideSoftKeyboard()
        fun showSoftKeyboard()
    }

    interface OnTextUpdated {
        /**
         * Receives the trimmed text, or the restored initial text, with the row's adapter position
         * at focus loss.
         */
        fun onTextChanged(text: String?, position: Int)
    }

    // --- public ---
    fun setOnTextUpdated(handler: OnTextUpdated) {
        this.onTextUpdated = handler
    }

    fun setCommonETUpdates(handler: CommonETUpdates) {
        this.commonETUpdated = handler
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val customFieldBillableItem = ItemExpenseEditCustomFieldTextBinding.inflate(inflater, parent, false)
        return ExpenseEditBillableViewHolder(customFieldBillableItem, onTextUpdated, commonETUpdated)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpenseEditBillableViewHolder).bind(item as ExpensesCFTextModel)
    }

    // --- ViewHolder ---
    class ExpenseEditBillableViewHolder(
        private val itemBinding: ItemExpenseEditCustomFieldTextBinding,
        private val textUpdated: OnTextUpdated?,
        private val commonETUpdated: CommonETUpdates?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        // --- binding ---
        fun bind(item: ExpensesCFTextModel) {
            itemBinding.tvTextTitle.text = item.fieldName
            // The title is shown for any non-null text, including an empty string.
            itemBinding.tvTextTitle.visibility = if (item.text != null) VISIBLE else INVISIBLE
            itemBinding.etCustomFieldText.setText(item.text)
            itemBinding.etCustomFieldText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(400))
            itemBinding.etCustomFieldText.hint = item.fieldName
            itemBinding.etCustomFieldText.isEnabled = item.isEditable
            val cfRequiredParams = itemBinding.tvExpenseCFRequired.layoutParams
            val height = ConventerSizeUtil.dpToPx(21).toInt()
            cfRequiredParams.height = if (!item.isRequired) 0 else height
            itemBinding.tvExpenseCFRequired.layoutParams = cfRequiredParams
            // Error state
            val error = item.showErrorState && item.text?.trim().isNullOrEmpty() && item.isRequired
            changeErrorState(error)

            // --- editing ---
            if(item.isEditable) {
                val focusEditText = itemBinding.etCustomFieldText
                // Sets the input type without replacing the EditText's key listener.
                focusEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
                focusEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        focusEditText.setSelection(focusEditText.text.length)
                        focusEditText.isCursorVisible = true
                        commonETUpdated?.showSoftKeyboard()
                    } else {
                        val currentPosition = bindingAdapterPosition
                        // Reporting is skipped while the holder has no adapter position, for
                        // example during removal.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            commonETUpdated?.hideSoftKeyboard()
                            focusEditText.isCursorVisible = false
                            var editable = focusEditText.text.toString().trim()
                            // Clearing a field that had stored text brings that text back. For
                            // example, with stored "abc", deleting everything and leaving the
                            // field reports "abc", so a stored value cannot be emptied this way.
                            if (editable.isEmpty() && item.text?.isNotEmpty() == true) {
                                // Return to initial value
                                editable = item.text!!
                            }
                            // Writes the trimmed or restored text back, so the field shows exactly
                            // what is reported.
                            focusEditText.setText(editable)
                            textUpdated?.onTextChanged(editable, currentPosition)
                        }
                    }
                }
                // Done clears focus, which triggers the save in the focus listener; other IME
                // actions are not consumed.
                focusEditText.setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        focusEditText.clearFocus()
                        commonETUpdated?.hideSoftKeyboard()
                        handled = true
                    }
                    handled
                }
                focusEditText.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Do nothing */ }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Do nothing */ }

                    override fun afterTextChanged(editable: Editable?) {
                        // Keeps the floating title in step with the text as the user types.
                        itemBinding.tvTextTitle.visibility = if (focusEditText.text.isNullOrEmpty()) INVISIBLE else VISIBLE
                        // Reset the required message value
                        val noText = focusEditText.text.toString().trim().isEmpty() && item.isRequired
                        changeErrorState(noText ?: false )
                    }

                })
            }
        }

        /**
         * The required label and the separator always share the same colour here.
         */
        private fun changeErrorState(error: Boolean) {
            val color = if(error) R.color.error else R.color.black_60_opacity
            itemBinding.tvExpenseCFRequired.setTextColor(ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, color))
            itemBinding.vSeparator.setBackgroundColor(ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, color))
        }
    }

}
