/*
 * Computes the differences between two mixed lists of expense-edit rows for a RecyclerView, so
 * that only changed rows are rebound. The rows include the main details row, billable and billed
 * rows, five kinds of custom field, attachments and a save row. DiffUtil first reads both list
 * sizes, then pairs rows with areItemsTheSame, and calls areContentsTheSame only for pairs that
 * matched. Rows of different classes never match. Each custom-field check compares its own value
 * first and then the shared base fields through equalsExpensesCFModel.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import androidx.recyclerview.widget.DiffUtil
import net.allavia.easyprojects.model.expenses.AttachmentInfoObjectWModel
import net.allavia.easyprojects.model.expenses.ExpenseEditBillableModel
import net.allavia.easyprojects.model.expenses.ExpenseEditBilledModel
import net.allavia.easyprojects.model.expenses.ExpenseEditMainModel
import net.allavia.easyprojects.model.expenses.ExpenseEditSaveModel
import net.allavia.easyprojects.model.expenses.ExpensesCFBooleanModel
import net.allavia.easyprojects.model.expenses.ExpensesCFDateModel
import net.allavia.easyprojects.model.expenses.ExpensesCFListModel
import net.allavia.easyprojects.model.expenses.ExpensesCFModel
import net.allavia.easyprojects.model.expenses.ExpensesCFNumberModel
import net.allavia.easyprojects.model.expenses.ExpensesCFTextModel

/**
 * Either list may be null, and a null list is treated as empty. Items are read by position only,
 * so the lists must keep their order and size while a diff runs.
 */
class ExpensesCallBack(
    private val oldList: List<Any>?,
    private val newList: List<Any>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        // A null old list reports zero rows, so a null old list against a new list of 3 items
        // yields 3 insertions.
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The null-safe get yields null only when the list is null, and its size is then 0, so
        // DiffUtil never asks for a position in it.
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        return when {
            oldItem is ExpenseEditMainModel && newItem is ExpenseEditMainModel -> oldItem.id == newItem.id
            // The billable flag itself is the row's identity. If it changes from true to false,
            // the rows no longer match, so DiffUtil records a removal plus an insertion rather
            // than a change.
            oldItem is ExpenseEditBillableModel && newItem is ExpenseEditBillableModel -> oldItem.billable == newItem.billable
            // Billed rows behave the same way: a changed billed value is seen as a different item,
            // not as new content.
            oldItem is ExpenseEditBilledModel && newItem is ExpenseEditBilledModel -> oldItem.billed == newItem.billed

            oldItem is ExpensesCFDateModel && newItem is ExpensesCFDateModel -> oldItem.id == newItem.id
            oldItem is ExpensesCFNumberModel && newItem is ExpensesCFNumberModel -> oldItem.id == newItem.id
            oldItem is ExpensesCFTextModel && newItem is ExpensesCFTextModel -> oldItem.id == newItem.id
            oldItem is ExpensesCFBooleanModel && newItem is ExpensesCFBooleanModel -> oldItem.id == newItem.id
            oldItem is ExpensesCFListModel && newItem is ExpensesCFListModel -> oldItem.id == newItem.id
            // Attachments are paired by attachmentId alone, so renaming a file still counts as the
            // same item.
            oldItem is AttachmentInfoObjectWModel && newItem is AttachmentInfoObjectWModel -> oldItem.attachmentId == newItem.attachmentId
            // Any two save rows count as the same item, whatever their fields hold.
            oldItem is ExpenseEditSaveModel && newItem is ExpenseEditSaveModel -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        return when {
            // The main row is compared only on the fields its helper lists, rather than through
            // the model's equals.
            oldItem is ExpenseEditMainModel && newItem is ExpenseEditMainModel -> {
                equalsExpenseEditMainModel(oldItem, newItem)
            }

            // DiffUtil calls this only after areItemsTheSame returned true, which already required
            // equal billable values, so this branch returns true for every pair that reaches it.
            oldItem is ExpenseEditBillableModel && newItem is ExpenseEditBillableModel -> oldItem.billable == newItem.billable
            oldItem is ExpenseEditBilledModel && newItem is ExpenseEditBilledModel -> oldItem.billed == newItem.billed

            oldItem is ExpensesCFDateModel && newItem is ExpensesCFDateModel -> equalsExpensesCFDateModel(
                oldItem,
                newItem
            )

            oldItem is ExpensesCFNumberModel && newItem is ExpensesCFNumberModel -> equalsExpensesCFNumberModel(
                oldItem,
                newItem
            )

            oldItem is ExpensesCFTextModel && newItem is ExpensesCFTextModel -> equalsExpensesCFTextModel(
                oldItem,
                newItem
            )

            oldItem is ExpensesCFBooleanModel && newItem is ExpensesCFBooleanModel -> equalsExpensesCFBooleanModel(
                oldItem,
                newItem
            )

            oldItem is ExpensesCFListModel && newItem is ExpensesCFListModel -> equalsExpensesCFListModel(
                oldItem,
                newItem
            )

            oldItem is AttachmentInfoObjectWModel && newItem is AttachmentInfoObjectWModel -> equalsAttachmentInfoObjectWModel(
                oldItem,
                newItem
            )

            // The save row never reports a content change, so diffing alone never rebinds it.
            oldItem is ExpenseEditSaveModel && newItem is ExpenseEditSaveModel -> true
            else -> false
        }
    }

    private fun equalsExpensesCFDateModel(oldItem: ExpensesCFDateModel, newItem: ExpensesCFDateModel): Boolean {
        // The date value is checked before the shared fields, and any difference in it rebinds the
        // row.
        if (oldItem.calendar != newItem.calendar) return false
        return equalsExpensesCFModel(oldItem, newItem)
    }

    private fun equalsExpensesCFNumberModel(oldItem: ExpensesCFNumberModel, newItem: ExpensesCFNumberModel): Boolean {
        // Both the double and the int amount are compared, along with isNumeric, so a change to
        // any one of them rebinds the row.
        if (oldItem.amountDouble != newItem.amountDouble) return false
        if (oldItem.amountInt != newItem.amountInt) return false
        if (oldItem.isNumeric != newItem.isNumeric) return false
        return equalsExpensesCFModel(oldItem, newItem)
    }

    private fun equalsExpensesCFTextModel(oldItem: ExpensesCFTextModel, newItem: ExpensesCFTextModel): Boolean {
        if (oldItem.text != newItem.text) return false
        return equalsExpensesCFModel(oldItem, newItem)
    }

    private fun equalsExpensesCFBooleanModel(oldItem: ExpensesCFBooleanModel, newItem: ExpensesCFBooleanModel): Boolean {
        if (oldItem.isOn != newItem.isOn) return false
        return equalsExpensesCFModel(oldItem, newItem)
    }

    private fun equalsExpensesCFListModel(oldItem: ExpensesCFListModel, newItem: ExpensesCFListModel): Boolean {
        // A new selection and a changed option list both count as changed content.
        if (oldItem.selectedOptionId != newItem.selectedOptionId) return false
        if (oldItem.listOfOptions != newItem.listOfOptions) return false
        return equalsExpensesCFModel(oldItem, newItem)
    }

    /**
     * Shared fields of every custom-field row. The id is compared again here even though identity
     * already matched it. Because showErrorState is included, showing or hiding a validation error
     * rebinds the row.
     */
    private fun equalsExpensesCFModel(oldItem: ExpensesCFModel, newItem: ExpensesCFModel): Boolean {
        if (oldItem.id != newItem.id) return false
        if (oldItem.fieldName != newItem.fieldName) return false
        if (oldItem.isRequired != newItem.isRequired) return false
        if (oldItem.isEditable != newItem.isEditable) return false
        if (oldItem.showErrorState != newItem.showErrorState) return false
        return true
    }

    /**
     * Only these six properties decide whether the main row rebinds, and any other property on the
     * model is ignored.
     */
    private fun equalsExpenseEditMainModel(oldItem: ExpenseEditMainModel, newItem: ExpenseEditMainModel): Boolean {
        if (oldItem.id != newItem.id) return false
        if (oldItem.description != newItem.description) return false
        if (oldItem.taskName != newItem.taskName) return false
        if (oldItem.projectName != newItem.projectName) return false
        if (oldItem.paymentDate != newItem.paymentDate) return false
        if (oldItem.amount != newItem.amount) return false
        return true
    }

    /**
     * Every property listed here is compared, including localFilePath and tempAttachmentId. A
     * change to the local file path or to the temporary id therefore rebinds the attachment row
     * even when the server-side fields are unchanged.
     */
    private fun equalsAttachmentInfoObjectWModel(oldItem: AttachmentInfoObjectWModel, newItem: AttachmentInfoObjectWModel): Boolean {
        if (oldItem.attachmentId != newItem.attachmentId) return false
        if (oldItem.canHaveThumbnail != newItem.canHaveThumbnail) return false
        if (oldItem.downloadPath != newItem.downloadPath) return false
        if (oldItem.name != newItem.name) return false
        if (oldItem.openPath != newItem.openPath) return false
        if (oldItem.thumbnailPath != newItem.thumbnailPath) return false
        if (oldItem.thumbnailPathTemplate != newItem.thumbnailPathTemplate) return false
        if (oldItem.objectType != newItem.objectType) return false
        if (oldItem.version != newItem.version) return false
        if (oldItem.isEditingAllowed != newItem.isEditingAllowed) return false
        if (oldItem.isShowDivider != newItem.isShowDivider) return false
        if (oldItem.localFilePath != newItem.localFilePath) return false
        if (oldItem.tempAttachmentId != newItem.tempAttachmentId) return false
        return true
    }
}
