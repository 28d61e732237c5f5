/*
 * Builds the display strings for the main row of the expense edit list from an optional
 * ExpensePModel. With no model, every text field is empty, the id is -1, the date is today and the
 * currency is "$ ". Property initialisers run in declaration order, so sdf is created lazily on
 * first use while paymentDate is being initialised. The flags from the constructor are copied in
 * init.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseEditMainModel(
    private val expenseModel: ExpensePModel?,
    _isNewModel: Boolean,
    _isTaskLevelEnabled: Boolean,
    _isEditable: Boolean
) : ViewType, Serializable {

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_MAIN

    private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()) }
    private val DECIMAL_FORMAT = "###,###.##"

    /**
     * -1 marks an expense that has no server id yet.
     */
    var id = expenseModel?.paymentId ?: -1L
    var description: String = expenseModel?.description ?: ""
    var taskName: String = expenseModel?.taskName ?: ""
    var projectName: String = expenseModel?.projectName ?: ""
    /**
     * Formats the stored epoch-millisecond date, or the current time when there is no model, as an
     * abbreviated month, a two-digit day and the year, using the device locale.
     */
    var paymentDate: String = if (expenseModel != null) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = expenseModel.paymentDate
        sdf.format(cal.time)
    } else {
        val cal = Calendar.getInstance()
        sdf.format(cal.time)
    }
    /**
     * An amount of exactly 0.0 shows as empty text rather than "0.00". In an English locale,
     * 1234.5 gives "1,234.50" because the pattern always keeps two decimals.
     */
    var amount: String = if (expenseModel != null && expenseModel.amount != 0.0) {
        val decimalFormat = DecimalFormat("###,##0.00", DecimalFormatSymbols(Locale.getDefault()))
        decimalFormat.format(expenseModel.amount)
    } else {
        ""
    }

    var currencySymbol = expenseModel?.projectCurrencySymbol ?: "$ "
    var isNewModel = false
    var isTaskLevelEnabled = false
    var isEditable = false

    init {
        isNewModel = _isNewModel
        isTaskLevelEnabled = _isTaskLevelEnabled
        isEditable = _isEditable
    }

}
