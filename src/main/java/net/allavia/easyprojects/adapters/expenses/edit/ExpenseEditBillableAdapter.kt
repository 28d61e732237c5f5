/*
 * Binds the billable and billed toggle row on the expense edit list. The listener is copied into
 * the holder when the holder is created. bind copies the model's flags into the binding variables
 * and enables or disables both rows. Clicks change only the binding values, not the model. Each
 * click keeps the rule that a billed expense is also billable, then reports both flags to the
 * listener.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditBillableBinding
import net.allavia.easyprojects.model.expenses.ExpenseEditBillableModel

class ExpenseEditBillableAdapter() : ViewTypeDelegateAdapter {

    interface OnBilledUpdated {
        fun onBillableChanged(billable: Boolean, billed: Boolean)
    }

    private var onBilledUpdated: OnBilledUpdated? = null

    fun setOnBilledUpdated(handler: OnBilledUpdated) {
        onBilledUpdated = handler
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemExpenseEditBillableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpenseEditBillableViewHolder(binding, onBilledUpdated)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpenseEditBillableViewHolder).bind(item as ExpenseEditBillableModel)
    }

    /**
     * A nested class, not an inner one, so it reaches the adapter's listener only through the
     * click parameter passed in.
     */
    class ExpenseEditBillableViewHolder(private val itemBinding: ItemExpenseEditBillableBinding,
                                        private val click: OnBilledUpdated?) : RecyclerView.ViewHolder(itemBinding.root) {


        fun bind(item: ExpenseEditBillableModel) {

            with(itemBinding) {
                billable = item.billable
                billed = item.billed
                // A disabled row does not run its click listener, so a row that cannot be edited
                // cannot be toggled.
                llExpensesEditBillable.isEnabled = item.isEditable
                llExpensesEditBilled.isEnabled = item.isEditable
                llExpensesEditBillable.setOnClickListener {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // A null billable counts as true, so the first click on an unset row turns
                        // it off and also clears billed.
                        val wasBillable = itemBinding.billable ?: true
                        itemBinding.billable = !wasBillable
                        // An expense that is no longer billable cannot stay billed
                        if (wasBillable) {
                            itemBinding.billed = false
                        }
                        // Nulls are reported as false. For example, billable true and billed true,
                        // then a click, gives the callback (false, false).
                        click?.onBillableChanged(itemBinding.billable ?: false, itemBinding.billed ?: false)
                    }
                }

                llExpensesEditBilled.setOnClickListener {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // A null billed counts as true, so clicking an unset row sets billed to
                        // false.
                        itemBinding.billed = !(itemBinding.billed ?: true)
                        // Turning billed on forces billable on. For example, starting from (false,
                        // false), a click gives (true, true). Turning billed off leaves billable
                        // as it was.
                        if (itemBinding.billed ?: false) {
                            itemBinding.billable = true
                        }
                        click?.onBillableChanged(itemBinding.billable ?: false, itemBinding.billed ?: false)
                    }
                }
            }

        }

    }

}
