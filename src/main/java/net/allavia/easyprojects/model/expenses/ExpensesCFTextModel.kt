package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpensesCFTextModel(_id: Int, _text: String?, _fieldName: String, _isRequired: Boolean, _isEditable: Boolean,
                          _showErrorState: Boolean) :
        ExpensesCFModel(_id, _fieldName, _isRequired, _isEditable, _showErrorState), ViewType, Serializable {
    /**
     * Null when the field has no value yet.
     */
    var text: String? = _text

    /**
     * Must differ from 19, 20, 22 and 23, used by the other custom field models.
     */
    override fun getViewType(): Int = AdapterConstant.EXPENSES_EDIT_CF_TEXT
}
