package net.allavia.easyprojects.model.expenses

import java.io.Serializable

/**
 * Fields shared by the custom-field rows of the expense editor. id is the custom field's id, so a
 * row can be found again by it.
 */
abstract class ExpensesCFModel(_id: Int, _fieldName: String, _isRequired: Boolean, _isEditable: Boolean,
                               _showErrorState: Boolean) : Serializable {
    var id: Int = _id
    var fieldName: String = _fieldName
    var isRequired: Boolean = _isRequired
    var isEditable: Boolean = _isEditable

    /**
     * When true, a required field left empty is drawn in its error state.
     */
    var showErrorState: Boolean = _showErrorState
}
