/*
 * Row in the expense edit list that holds the billable and billed flags, plus an editable flag
 * copied from the constructor. It uses the EXPENSES_EDIT_BILLABLE view type.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseEditBillableModel(
    var billable: Boolean,
    var billed: Boolean,
    _isEditable: Boolean
) : ViewType, Serializable {

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_BILLABLE

    var isEditable = false

    init {
        isEditable = _isEditable
    }

}
