/*
 * Binds one numeric custom-field row of an expense edit list. The delegate adapter stores two
 * optional handlers and passes them into each view holder it creates, so they must be set before
 * onCreateViewHolder runs. The holder sets up its EditText for decimal or whole-number entry from
 * the model. While the user types, a text watcher parses the text and reports it through
 * OnNumberUpdated with the row's current adapter position. Losing focus hides the keyboard and
 * reports the value again.
 */
package net.allavia.easyprojects.adapters.expenses.edit.customfields

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View.INVISIBLE
import android.view.View.OnFocusChangeListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldNumberBinding
import net.allavia.easyprojects.fragments.expenses.utils.DecimalDigitsInputFilter
import net.allavia.easyprojects.model.expenses.ExpensesCFNumberModel
import net.allavia.easyprojects.utils.ConventerSizeUtil

class ExpensesCFNumberAdapter : ViewTypeDelegateAdapter {

    // --- variables ---
    private var onNumberUpdated: OnNumberUpdated? = null
    private var commonETUpdated: CommonETUpdates? = null

    // --- interfaces ---
    interface CommonETUpdates {
        fun hideSoftKeyboard()
        fun showSoftKeyboard()
    }

    /**
     * Receives parsed values together with the row's adapter position. The watcher passes null
     * when the field is blank, while the focus-lost path passes 0 or 0.00 instead.
     */
    interface OnNumberUpdated {
        fun onIntNumberChanged(number: Int?, position: Int)
        fun onDoubleNumberChanged(number: Double?, position: Int)
    }

    // --- public ---
    fun setOnNumberUpdated(handler: OnNumberUpdated) {
        this.onNumberUpdated = handler
    }

    fun setCommonETUpdates(handler: CommonETUpdates) {
        this.commonETUpdated = handler
    }

    /**
     * Inflates with attachToParent false because RecyclerView attaches the row itself. The holder
     * keeps the handler values current at this moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val customFieldBillableItem = ItemExpenseEditCustomFieldNumberBinding.inflate(inflater, parent, false)
        return ExpenseEditBillableViewHolder(customFieldBillableItem, onNumberUpdated, commonETUpdated)
    }

    /**
     * The casts hold only while this delegate is registered for ExpensesCFNumberModel items and
     * receives its own holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpenseEditBillableViewHolder).bind(item as ExpensesCFNumberModel)
    }

    // --- ViewHolder ---
    class ExpenseEditBillableViewHolder(
        private val itemBinding: ItemExpenseEditCustomFieldNumberBinding,
        private val numberUpdated: OnNumberUpdated?,
        private val commonETUpdated: CommonETUpdates?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Kept so the next bind can detach it. Holders are recycled, and a stale watcher would
         * keep reporting with the old item's isRequired and isNumeric.
         */
        private var textWatcher: TextWatcher? = null

        // --- binding ---
        fun bind(item: ExpensesCFNumberModel) {
            // Detached before the setText calls below, so filling in the bound value fires no
            // callback. The new watcher is attached only at the end of bind.
            textWatcher?.let { itemBinding.etCustomFieldNumber.removeTextChangedListener(it) }
            textWatcher = null
            itemBinding.tvNumberTitle.text = item.fieldName
            // The title works as a floating label, shown only when a stored value exists.
            itemBinding.tvNumberTitle.visibility = if (item.amountDouble == null && item.amountInt == null) INVISIBLE else VISIBLE
            itemBinding.etCustomFieldNumber.hint = if (item.isAutoIncremented) "${item.fieldName} <autoincrement>" else item.fieldName
            if (item.amountDouble != null) {
                // Float
                itemBinding.etCustomFieldNumber.setText(DecimalFormat("###0.00", DecimalFormatSymbols(Locale.getDefault())).format(item.amountDouble))
                // Pattern ###0.00 with the default locale's symbols always shows two decimals. For
                // example, 1234.5 becomes 1234.50, or 1234,50 where the comma is the decimal
                // separator, so the key listener accepts both '.' and ','.
                itemBinding.etCustomFieldNumber.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Auto-incremented fields leave out '-', so negative values cannot be typed.
                val digits = if (item.isAutoIncremented) "0123456789.,"  else  "-0123456789.,"
                itemBinding.etCustomFieldNumber.keyListener = DigitsKeyListener.getInstance(digits)
                itemBinding.etCustomFieldNumber.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2, 14))

            } else if (item.amountInt != null){
                // Int
                itemBinding.etCustomFieldNumber.setText(item.amountInt.toString())
                itemBinding.etCustomFieldNumber.inputType = InputType.TYPE_CLASS_NUMBER
                val digits = if (item.isAutoIncremented) "0123456789" else "-0123456789"
                itemBinding.etCustomFieldNumber.keyListener = DigitsKeyListener.getInstance(digits)
                itemBinding.etCustomFieldNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))
            } else {
                // Empty
                itemBinding.etCustomFieldNumber.setText("")
                // Only the empty branch applies the error colour at bind; a value already present
                // is never marked required-missing here.
                changeErrorState(item.showErrorState && item.isRequired)
                // With no stored value, isNumeric picks the mode: false gives decimal entry with
                // the decimal filter, true gives whole numbers with a 14-character cap. This
                // matches the choice the watcher makes when parsing.
                itemBinding.etCustomFieldNumber.inputType = if (!item.isNumeric) InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
                itemBinding.etCustomFieldNumber.keyListener = if (item.isAutoIncremented){
                    DigitsKeyListener.getInstance(if (!item.isNumeric) "0123456789.," else "0123456789")
                } else {
                    DigitsKeyListener.getInstance(if (!item.isNumeric) "-0123456789.," else "-0123456789")
                }
                itemBinding.etCustomFieldNumber.filters = if (!item.isNumeric) arrayOf<InputFilter>(DecimalDigitsInputFilter(2, 14)) else arrayOf<InputFilter>(InputFilter.LengthFilter(14))
            }
            itemBinding.etCustomFieldNumber.isEnabled = item.isEditable
            val height = ConventerSizeUtil.dpToPx(21).toInt()
            val cfRequiredParams = itemBinding.tvExpenseCFRequired.layoutParams
            // The required marker collapses to zero height rather than being hidden, and is 21dp
            // tall when the field is required.
            cfRequiredParams.height = if (!item.isRequired) 0 else height
            itemBinding.tvExpenseCFRequired.layoutParams = cfRequiredParams

            // --- editing ---
            if (item.isEditable) {
                val editText = itemBinding.etCustomFieldNumber
                editText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        editText.setSelection(editText.text.length)
                        editText.isCursorVisible = true
                        commonETUpdated?.showSoftKeyboard()
                    } else {
                        // The position is read when the event fires, not at bind, so moves since
                        // bind are taken into account. NO_POSITION means the holder is detached or
                        // awaiting layout, and then nothing is hidden or reported.
                        val currentPosition = bindingAdapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            commonETUpdated?.hideSoftKeyboard()
                            editText.isCursorVisible = false
                            val text = editText.text.toString().trim()
                            // Text that cannot be parsed, such as a lone "-" or ".", is dropped
                            // without calling any handler.
                            try {
                                // This branches on which value the model held at bind, not on
                                // isNumeric. An empty decimal field reports 0.00 and an empty
                                // integer field reports 0.
                                if (item.amountDouble != null) {
                                    // Float
                                    if (text.isEmpty()) {
                                        numberUpdated?.onDoubleNumberChanged(0.00, currentPosition)
                                    } else {
                                        // The comma is replaced so locale-formatted input such as
                                        // "12,5" parses as 12.5.
                                        val numberDouble = text.replace(',', '.').toDouble()
                                        numberUpdated?.onDoubleNumberChanged(numberDouble, currentPosition)
                                    }
                                } else if (item.amountInt != null) {
                                    // Int
                                    val number = text.ifEmpty { "0" }.toInt()
                                    numberUpdated?.onIntNumberChanged(number, currentPosition)
                                }
                            } catch (ignored: NumberFormatException) {
                                // Do nothing
                            }
                        }
                    }
                }
                // Done clears focus, which runs the focus listener's save path above. The listener
                // consumes only IME_ACTION_DONE and lets other actions fall through.
                editText.setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        editText.clearFocus()
                        commonETUpdated?.hideSoftKeyboard()
                        handled = true
                    }
                    handled
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Do nothing */ }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Do nothing */ }

                    override fun afterTextChanged(editable: Editable?) {
                        val currentPosition = bindingAdapterPosition
                        itemBinding.tvNumberTitle.visibility = if (editText.text.isNullOrEmpty()) INVISIBLE else VISIBLE

                        // Change error status
                        val error = item.isRequired && editText.text.trim().isEmpty()
                        // Missing-value errors colour both the required label and the separator.
                        changeErrorState(error, false)

                        // Save the current data
                            val text = editText.text.toString().trim().ifEmpty { null }
                        // The text is null when blank, so handlers receive null rather than 0.
                        // Nothing is reported while the holder has no adapter position.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            try {
                                if (!item.isNumeric) {
                                    numberUpdated?.onDoubleNumberChanged(text?.replace(',', '.')?.toDouble(), currentPosition)
                                } else {
                                    numberUpdated?.onIntNumberChanged(text?.toInt(), currentPosition)
                                }
                            } catch (ignored: NumberFormatException) {
                                // A parse failure, such as "1,2,3" becoming "1.2.3", colours only
                                // the separator. The required label stays neutral, and the
                                // previous reported value is left unchanged.
                                changeErrorState(true, true)
                            }
                        }
                    }
                }
                textWatcher = watcher
                editText.addTextChangedListener(watcher)
            }
        }

        // --- private ---
        private fun changeErrorState(error: Boolean, numberError: Boolean = false) {
            // The separator follows error. The label follows error unless numberError is set, in
            // which case it stays black_60_opacity.
            val color = if (error) R.color.error else R.color.black_60_opacity
            val colorNumber = if (numberError) R.color.black_60_opacity else color
            itemBinding.tvExpenseCFRequired.setTextColor(ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, colorNumber))
            itemBinding.vSeparator.setBackgroundColor(ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, color))
        }
    }

}
