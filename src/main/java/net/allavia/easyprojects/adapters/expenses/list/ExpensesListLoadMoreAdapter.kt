/*
 * Creates and binds the "load more" row of the expenses list. Taps on the row are reported as an
 * adapter position through the OnItemClick that the list adapter supplies.
 */
package net.allavia.easyprojects.adapters.expenses.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseListLoadMoreBinding
import net.allavia.easyprojects.model.expenses.ExpenseLoadMoreModel

class ExpensesListLoadMoreAdapter : ViewTypeDelegateAdapter {
    private var click: OnItemClick? = null

    fun setOnItemClick(click: OnItemClick) {
        this.click = click
    }


    /**
     * The click handler is captured when the holder is created, so setOnItemClick must be called
     * before the first holder is made.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ExpensesListLoadMoreViewHolder(
            ItemExpenseListLoadMoreBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), click
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpensesListLoadMoreViewHolder).bind(item as ExpenseLoadMoreModel)
    }

    class ExpensesListLoadMoreViewHolder(
        private val binding: ItemExpenseListLoadMoreBinding,
        private val click: OnItemClick?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ExpenseLoadMoreModel) {
            binding.tvExpensesLoadMore.setOnClickListener {
                // The position is read at tap time, so it stays current even if rows have moved
                // since binding. NO_POSITION, for a row being removed or not yet laid out, is
                // ignored.
                val ExpensesListPos = bindingAdapterPosition
                if (ExpensesListPos != RecyclerView.NO_POSITION) {
                    click?.onItemClick(ExpensesListPos)
                }
            }
        }
    }
}
