/*
 * Holds one drop-down custom field: the options it offers and the id of the chosen option. That id
 * is null when nothing is selected. The row is tagged EXPENSES_EDIT_CF_LIST, and the whole object
 * is Serializable.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpensesCFListModel(_id: Int, _selectedOptionId: Int?, _listOfOptions: List<CustomFieldListWModel>, _fieldName: String,
                          _isRequired: Boolean, _isEditable: Boolean, _showErrorState: Boolean) :
        ExpensesCFModel(_id, _fieldName, _isRequired, _isEditable, _showErrorState), ViewType, Serializable {
    var selectedOptionId: Int? = _selectedOptionId
    var listOfOptions: List<CustomFieldListWModel> = _listOfOptions

    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_CF_LIST
}
