/*
 * List item that carries no data and only reports the EXPENSES_SEPARATOR view type.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseSeparatorModel: ViewType, Serializable {
    override fun getViewType(): Int {
        return AdapterConstant.EXPENSES_SEPARATOR
    }
}
