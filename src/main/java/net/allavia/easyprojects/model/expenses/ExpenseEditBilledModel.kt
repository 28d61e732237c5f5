/*
 * Row in the expense edit list that holds one mutable billed flag. The flag starts from the
 * constructor argument, and the row uses the EXPENSES_EDIT_BILLED view type.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseEditBilledModel(private val isBilled: Boolean) : ViewType, Serializable {

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_BILLED

    var billed: Boolean = isBilled

}
