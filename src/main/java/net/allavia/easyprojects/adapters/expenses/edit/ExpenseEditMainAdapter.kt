/*
 * Renders the main editable row of an expense form inside a delegate-based RecyclerView and turns
 * user input into callbacks. The adapter stores handlers supplied by the caller and passes them to
 * each view holder when that holder is created. The holder's bind fills the views from an
 * ExpenseEditMainModel, then attaches click, focus, editor-action and text-change listeners.
 * Amount and description text go out through OnAmountUpdated and OnDescriptionUpdated on every
 * edit and again when a field loses focus. Date, project and task taps report the row's adapter
 * position, and CommonETUpdates is asked to show or hide the keyboard.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItmeExpenseEditMainBinding
import net.allavia.easyprojects.fragments.expenses.utils.DecimalDigitsInputFilter
import net.allavia.easyprojects.model.expenses.ExpenseEditMainModel

class ExpenseEditMainAdapter : ViewTypeDelegateAdapter {

    private var dateClick: OnItemClick? = null

    fun setOnDateSelected(click: OnItemClick) {
        dateClick = click
    }

    private var taskClick: OnItemClick? = null

    fun setOnTaskSelected(click: OnItemClick) {
        taskClick = click
    }

    private var projectClick: OnItemClick? = null

    fun setOnProjectSelected(click: OnItemClick) {
        projectClick = click
    }

    /**
     * Receives the description trimmed of leading and trailing whitespace, both on each edit and
     * when the field loses focus.
     */
    interface OnDescriptionUpdated {
        fun onDescriptionChanged(text: String)
    }

    private var descriptionUpdated: OnDescriptionUpdated? = null

    fun setOnDescriptionUpdated(handler: OnDescriptionUpdated) {
        descriptionUpdated = handler
    }

    /**
     * Receives the amount with whitespace removed, grouping separators dropped and a dot as the
     * decimal point, or "0.0" when the field is empty.
     */
    interface OnAmountUpdated {
        fun onAmountChanged(text: String)
    }

    private var amountUpdated: OnAmountUpdated? = null

    fun setOnAmountUpdated(handler: OnAmountUpdated) {
        amountUpdated = handler
    }

    /**
     * Called by both text fields: show when one gains focus, hide when one loses focus or the Done
     * action is pressed.
     */
    interface CommonETUpdates {
        fun showSoftKeyboard()
        fun hideSoftKeyboard()
    }

    private var commonETUpdated: CommonETUpdates? = null
    fun setCommonETUpdates(handler: CommonETUpdates) {
        commonETUpdated = handler
    }

    /**
     * Each new holder captures the handlers as they are at this moment, so the setters above must
     * run before holders are created; holders built earlier keep the old value, possibly null.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val binding =
            ItmeExpenseEditMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ExpenseEditMainViewHolder(
            binding,
            dateClick,
            taskClick,
            projectClick,
            descriptionUpdated,
            amountUpdated,
            commonETUpdated
        )
    }

    /**
     * Assumes the delegating adapter routes only ExpenseEditMainModel items and holders made by
     * this delegate here; anything else fails the cast with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpenseEditMainViewHolder).bind(item as ExpenseEditMainModel)
    }


    /**
     * Keeps its handlers for its whole lifetime, while bind may run many times on the same holder
     * as RecyclerView recycles it.
     */
    class ExpenseEditMainViewHolder(
        private val binding: ItmeExpenseEditMainBinding,
        private val dateClick: OnItemClick?,
        private val taskClick: OnItemClick?,
        private val projectClick: OnItemClick?,
        internal val descriptionUpdated: OnDescriptionUpdated?,
        internal val onAmountUpdated: OnAmountUpdated?,
        private val commonETUpdated: CommonETUpdates?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val DECIMAL_FORMAT = "###,###.##"

        // The last ',' or '.' is the decimal point and any before it group digits in the
        // formatted value, so "1,234.50" and "1.234,50" both give "1234.50".
        private fun toPlainAmount(text: String): String {
            // With no separator, lastIndexOf gives -1, which is raised to 0, so "1234" passes
            // through unchanged; a lone separator is always treated as the decimal point, so
            // "1,234" becomes "1.234".
            val commaToDotString = text.replace(',', '.')
            val decimalIndex = commaToDotString.lastIndexOf('.').coerceAtLeast(0)
            return commaToDotString.substring(0, decimalIndex).replace(".", "") + commaToDotString.substring(decimalIndex)
        }

        fun bind(item: ExpenseEditMainModel) {


            binding.tvExpensesCurrency.text = item.currencySymbol

            binding.etExpenseAmount.setText(item.amount)

            // Assigning the array replaces whatever filters the field had before, including those
            // set by earlier binds.
            binding.etExpenseAmount.filters =
                arrayOf<InputFilter>(DecimalDigitsInputFilter(2, 14))

            binding.etExpenseDescription.setText(item.description)

            // An empty project name shows the literal placeholder "Project".
            binding.tvExpensesProject.text =
                if (item.projectName.isEmpty()) "Project" else item.projectName

            binding.tvExpenseTask.text = item.taskName

            binding.tvExpenseDate.text = item.paymentDate

            // The task is hidden for an existing item without a task name and whenever task level
            // is disabled; a new item shows it even with an empty name, matching the task tap that
            // is wired below only for new items.
            val showTask = if ((!(item.isNewModel) && item.taskName.isEmpty()) || !item.isTaskLevelEnabled) {
                false
            } else {
                true
            }

            // INVISIBLE rather than GONE keeps the layout space; the separator additionally needs
            // a non-empty project name.
            binding.ivExpensesTaskSeparator.visibility =
                if (showTask && item.projectName.isNotEmpty()) View.VISIBLE else View.INVISIBLE

            binding.tvExpenseTask.visibility =
                if (showTask) View.VISIBLE else View.INVISIBLE

            binding.llDate.isEnabled = item.isEditable

            // The listener is attached regardless of editability; because llDate was just disabled
            // for read-only items, it delivers no clicks for them.
            binding.llDate.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the row is being removed or its
                // position is pending, so such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    dateClick?.onItemClick(position)
                }
            }

            // Project and task taps are wired only for new items; for other items this bind
            // attaches no listener to them.
            if (item.isNewModel) {

                binding.tvExpensesProject.setOnClickListener {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        projectClick?.onItemClick(position)
                    }
                }

                binding.tvExpenseTask.setOnClickListener {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        taskClick?.onItemClick(position)
                    }
                }
            }

            binding.etExpenseAmount.isEnabled = item.isEditable

            with(binding.etExpenseAmount) {

                setRawInputType(InputType.TYPE_CLASS_NUMBER)

                setOnFocusChangeListener { view, hasFocus ->

                    if (hasFocus) {
                        // Gaining focus strips whitespace, such as spaces that formatting may have
                        // inserted, so the user edits the bare digits and separators.
                        this.setSelection(this.text.length)
                        this.isCursorVisible = true
                        this.setText(this.text.toString().filter { it.isWhitespace().not() })
                        commonETUpdated?.showSoftKeyboard()
                    } else {
                        commonETUpdated?.hideSoftKeyboard()

                        this.isCursorVisible = false

                        val noWhitespaceString =
                            this.text.toString().filter { it.isWhitespace().not() }

                        // Losing focus with an empty field reports "0.0" and leaves the text
                        // empty.
                        if (noWhitespaceString.isEmpty()) {
                            onAmountUpdated?.onAmountChanged("0.0")
                        } else {

                            val commaToDotString = toPlainAmount(noWhitespaceString)

                            try {

                                onAmountUpdated?.onAmountChanged(commaToDotString)

                                val number = commaToDotString.toDouble()
                                // Zero clears the field, and that text change makes the watcher
                                // below report "0.0".
                                if (number == 0.0) {
                                    this.setText("")
                                } else {
                                    // Reformats with two decimals in the default locale, e.g.
                                    // 1234.5 shows as "1,234.50" in a US locale; that setText
                                    // fires the watcher, whose toPlainAmount call turns it back
                                    // into "1234.50".
                                    val df = DecimalFormat(
                                        "###,##0.00",
                                        DecimalFormatSymbols(Locale.getDefault())
                                    )
                                    val doubleString = df.format(number)
                                    this.setText(doubleString)
                                }
                            } catch (_: RuntimeException) {
                            }
                        }
                    }
                }

                setOnEditorActionListener { view, action, event ->
                    when (action) {
                        // Returning false lets the framework handle Next itself, moving focus on
                        // to the next field.
                        EditorInfo.IME_ACTION_NEXT -> {
                            return@setOnEditorActionListener false
                        }

                        // Clearing focus runs the focus-lost branch above, which reports and
                        // reformats the amount; returning true consumes the action.
                        EditorInfo.IME_ACTION_DONE -> {
                            this.clearFocus()
                            commonETUpdated?.hideSoftKeyboard()
                            return@setOnEditorActionListener true
                        }

                        else -> {
                            return@setOnEditorActionListener false
                        }
                    }
                }
            }

            with(binding.etExpenseAmount) {
                this.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Runs on every change, including the setText calls made by the focus
                    // listener, so a reformatted value is reported again in its plain form.
                    override fun afterTextChanged(p0: Editable?) {
                        // Report the amount without whitespace and with a dot as decimal separator
                        val noWhitespaceString =
                            this@with.text.toString().filter { it.isWhitespace().not() }
                        if (noWhitespaceString.isEmpty()) {
                            onAmountUpdated?.onAmountChanged("0.0")
                        } else {
                            val commaToDotString = toPlainAmount(noWhitespaceString)
                            onAmountUpdated?.onAmountChanged(commaToDotString)
                        }
                    }
                })
            }

            binding.etExpenseDescription.isEnabled = item.isEditable

            with(binding.etExpenseDescription) {

                setRawInputType(InputType.TYPE_CLASS_TEXT)

                setOnFocusChangeListener { view, hasFocus ->

                    if (hasFocus) {
                        this.setSelection(this.text.length)
                        this.isCursorVisible = true
                        commonETUpdated?.showSoftKeyboard()
                    } else {

                        commonETUpdated?.hideSoftKeyboard()

                        this.isCursorVisible = false

                        // Trimming on focus loss rewrites the field; that setText fires the
                        // watcher below, so the trimmed text is reported twice.
                        val normalizedString = this.text.toString().trim()

                        this.setText(normalizedString)

                        descriptionUpdated?.onDescriptionChanged(normalizedString)
                    }
                }

                setOnEditorActionListener { view, action, event ->

                    when (action) {
                        // As with the amount, returning false leaves Next to the framework's
                        // default focus movement.
                        EditorInfo.IME_ACTION_NEXT -> {
                            return@setOnEditorActionListener false
                        }

                        // Clearing focus makes the focus-lost branch trim and report the text
                        // before the action is consumed.
                        EditorInfo.IME_ACTION_DONE -> {
                            this.clearFocus()
                            commonETUpdated?.hideSoftKeyboard()
                            return@setOnEditorActionListener true
                        }

                        else -> {
                            return@setOnEditorActionListener false
                        }
                    }
                }
            }

            with(binding.etExpenseDescription) {
                this.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Reports the trimmed text on every edit, so spaces typed at either end are
                    // not passed on while the user is still typing.
                    override fun afterTextChanged(p0: Editable?) {
                        val normalizedString = this@with.text.toString().trim()
                        descriptionUpdated?.onDescriptionChanged(normalizedString)
                    }
                })
            }
        }
    }
}
