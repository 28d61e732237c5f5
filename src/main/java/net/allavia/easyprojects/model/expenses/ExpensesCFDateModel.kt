/*
 * Holds one date custom field for the expense edit list. calendar is null when no date is held,
 * and getViewType tags the row as EXPENSES_EDIT_CF_DATE.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import java.util.Calendar
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpensesCFDateModel(_id: Int, _calendar: Calendar?, _fieldName: String, _isRequired: Boolean, _isEditable: Boolean, _showErrorState: Boolean) :
        ExpensesCFModel(_id, _fieldName, _isRequired, _isEditable, _showErrorState), ViewType, Serializable {
    var calendar: Calendar? = _calendar

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_CF_DATE
}
