/*
 * Marker row with no data for the expense list, identified only by the EXPENSES_LOAD_MORE view
 * type.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseLoadMoreModel : ViewType, Serializable {

    override fun getViewType(): Int = AdapterConstant.EXPENSES_LOAD_MORE

}
