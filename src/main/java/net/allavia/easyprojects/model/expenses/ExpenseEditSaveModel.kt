/*
 * Marker row with no data for the expense edit list, identified only by the EXPENSES_EDIT_SAVE
 * view type.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseEditSaveModel : ViewType, Serializable {

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_SAVE

}
