/*
 * Renders the save-button row of the expense edit list as one delegate of a RecyclerView adapter.
 * The handler set through setOnItemClick is copied into each holder when that holder is created.
 * Tapping the button reports the row's adapter position rather than any model data.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditSaveBinding
import net.allavia.easyprojects.model.expenses.ExpenseEditSaveModel

class ExpenseEditSaveAdapter : ViewTypeDelegateAdapter {

    private var click: OnItemClick? = null
    /**
     * Only holders created after this call receive the handler; earlier ones keep the previous
     * value, possibly null.
     */
    fun setOnItemClick(click: OnItemClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val binding =
            ItemExpenseEditSaveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return ExpenseEditBilledViewHolder(
            binding,
            click
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType
    ) {
        (holder as ExpenseEditBilledViewHolder).bind(item as ExpenseEditSaveModel)
    }


    class ExpenseEditBilledViewHolder(
        private val itemBinding: ItemExpenseEditSaveBinding,
        private val click: OnItemClick?
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The model's fields are not read; bind only reattaches the listener, which ignores taps
         * while the position is NO_POSITION.
         */
        fun bind(item: ExpenseEditSaveModel) {
            itemBinding.expensesEditSaveButton.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    click?.onItemClick(position)
                }
            }
        }
    }
}
