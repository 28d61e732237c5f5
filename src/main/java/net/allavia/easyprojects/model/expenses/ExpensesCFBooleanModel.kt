/*
 * Holds one boolean custom field for the expense edit list. isOn is nullable, so an unset value
 * stays distinct from false, and the row is tagged EXPENSES_EDIT_CF_BOOLEAN.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpensesCFBooleanModel(_id: Int, _isOn: Boolean?, _fieldName: String, _isRequired: Boolean, _isEditable: Boolean, _showErrorState: Boolean) :
        ExpensesCFModel(_id, _fieldName, _isRequired, _isEditable, _showErrorState), ViewType, Serializable {
    var isOn: Boolean? = _isOn

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_CF_BOOLEAN
}
