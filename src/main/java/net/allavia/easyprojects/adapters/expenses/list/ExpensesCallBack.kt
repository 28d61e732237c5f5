/*
 * Tells RecyclerView's DiffUtil how to match rows of the expenses list between two snapshots,
 * where each list mixes expense, section and load-more models. areItemsTheSame decides which rows
 * are the same row, type by type: expenses by paymentId, sections by title and date, and any two
 * load-more rows as one. areContentsTheSame then decides whether a matched row must be rebound,
 * and it hands expense pairs to a field-by-field comparison. A null list counts as empty, so the
 * get calls are never reached for it.
 */
package net.allavia.easyprojects.adapters.expenses.list

import androidx.recyclerview.widget.DiffUtil

import net.allavia.easyprojects.model.expenses.ExpenseLoadMoreModel
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.ExpenseSectionModel

/**
 * Diff callback for the items of the expenses list (expenses, sections and "load more").
 */
class ExpensesCallBack(
    private val oldList: List<Any>?,
    private val newList: List<Any>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldDataModel = oldList?.get(oldItemPosition)
        val newDataModel = newList?.get(newItemPosition)

        // An expense never matches a non-expense. A row whose type changes at the same spot
        // therefore becomes a removal plus an insertion rather than an in-place update.
        return when {
            oldDataModel is ExpensePModel && newDataModel !is ExpensePModel -> {
                false
            }
            oldDataModel !is ExpensePModel && newDataModel is ExpensePModel -> {
                false
            }
            oldDataModel is ExpenseLoadMoreModel && newDataModel is ExpenseLoadMoreModel -> {
                true
            }
            oldDataModel is ExpenseSectionModel && newDataModel is ExpenseSectionModel -> {
                oldDataModel.title == newDataModel.title && oldDataModel.date == newDataModel.date
            }
            // Only paymentId is compared here. If an expense keeps paymentId 42 but its amount
            // goes from 10 to 12, DiffUtil treats it as the same row and asks areContentsTheSame,
            // which produces a change animation instead of a remove and insert.
            oldDataModel is ExpensePModel && newDataModel is ExpensePModel -> {
                oldDataModel.paymentId == newDataModel.paymentId
            }
            else -> {
                false
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldDataModel = oldList?.get(oldItemPosition)
        val newDataModel = newList?.get(newItemPosition)

        // DiffUtil calls this only for pairs that areItemsTheSame accepted, so both sides are
        // normally the same kind. When either side is an expense, the full comparison below
        // decides.
        return when {
            oldDataModel !is ExpensePModel && newDataModel !is ExpensePModel -> {
                when {
                    oldDataModel is ExpenseLoadMoreModel && newDataModel is ExpenseLoadMoreModel -> {
                        true
                    }
                    oldDataModel is ExpenseSectionModel && newDataModel is ExpenseSectionModel -> {
                        return oldDataModel.title == newDataModel.title
                                && oldDataModel.date == newDataModel.date
                    }
                    else -> false
                }
            }
            else -> {
                return equalsExpensePModels(oldDataModel, newDataModel)
            }
        }
    }

    /**
     * Returns true only when the two objects are identical, or when both are ExpensePModel with
     * every listed field equal. The first field that differs ends the check with false.
     */
    private fun equalsExpensePModels(
        oldExpensePModel: Any?, newExpensePModel: Any?
    ): Boolean {
        return when {
            oldExpensePModel === newExpensePModel -> true
            oldExpensePModel is String
                    && newExpensePModel is String
                    && oldExpensePModel == newExpensePModel -> {
                true
            }
            oldExpensePModel !is ExpensePModel -> false
            newExpensePModel !is ExpensePModel -> false
            oldExpensePModel.paymentId != newExpensePModel.paymentId -> false
            oldExpensePModel.projectId != newExpensePModel.projectId -> false
            oldExpensePModel.taskId != newExpensePModel.taskId -> false
            oldExpensePModel.paymentDate != newExpensePModel.paymentDate -> false
            oldExpensePModel.amount != newExpensePModel.amount -> false
            oldExpensePModel.projectName != newExpensePModel.projectName -> false
            oldExpensePModel.description != newExpensePModel.description -> false
            oldExpensePModel.billable != newExpensePModel.billable -> false
            oldExpensePModel.billed != newExpensePModel.billed -> false
            oldExpensePModel.taskName != newExpensePModel.taskName -> false
            oldExpensePModel.projectCurrencySymbol != newExpensePModel.projectCurrencySymbol -> false
            oldExpensePModel.canEdit != newExpensePModel.canEdit -> false
            // customFields is compared with its own equals, so any difference in those values
            // marks the row as changed.
            oldExpensePModel.customFields != newExpensePModel.customFields -> false
            else -> {
                return true
            }
        }
    }
}
