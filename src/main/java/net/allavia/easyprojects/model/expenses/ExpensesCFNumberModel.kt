/*
 * Holds one number custom field with two nullable slots, a Double and an Int, each set on its own.
 * The flags isNumeric and isAutoIncremented sit beside them, and nothing in this class keeps the
 * two slots consistent. The row is tagged EXPENSES_EDIT_CF_NUMBER.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpensesCFNumberModel(_id: Int, _amountDouble: Double?, _amountInt: Int?, _isNumeric: Boolean,
                            _isAutoIncremented: Boolean, _fieldName: String, _isRequired: Boolean, _isEditable: Boolean,
                            _showErrorState: Boolean) :
        ExpensesCFModel(_id, _fieldName, _isRequired, _isEditable, _showErrorState), ViewType, Serializable {
    var amountDouble: Double? = _amountDouble
    var amountInt: Int? = _amountInt
    var isNumeric: Boolean = _isNumeric
    var isAutoIncremented: Boolean = _isAutoIncremented

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_CF_NUMBER
}
