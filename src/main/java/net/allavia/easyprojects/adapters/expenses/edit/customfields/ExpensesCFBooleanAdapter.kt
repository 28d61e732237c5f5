/*
 * Renders a yes/no custom field of an expense as a switch row and reports user toggles to a single
 * registered listener. The delegate stores the listener and hands it to each view holder when the
 * holder is created, so registration must happen before the list inflates its rows. Binding copies
 * the label, state and editability into the switch. For editable fields it also attaches a
 * callback that passes the new state and the row's adapter position.
 */
package net.allavia.easyprojects.adapters.expenses.edit.customfields

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldBooleanBinding
import net.allavia.easyprojects.model.expenses.ExpensesCFBooleanModel

class ExpensesCFBooleanAdapter : ViewTypeDelegateAdapter {

    private var onSwitchTriggered: OnSwitchUpdated? = null

    interface OnSwitchUpdated {
        fun onSwitchTriggered(isON: Boolean, position: Int)
    }

    /**
     * Only holders created after this call receive the handler; existing holders keep the one they
     * were built with.
     */
    fun setOnSwitchTriggered(handler: OnSwitchUpdated) {
        onSwitchTriggered = handler
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemExpenseEditCustomFieldBooleanBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ExpenseEditBillableViewHolder(binding, onSwitchTriggered)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        holder as ExpenseEditBillableViewHolder
        holder.bind(item as ExpensesCFBooleanModel)
    }

    class ExpenseEditBillableViewHolder(
        private val itemBinding: ItemExpenseEditCustomFieldBooleanBinding, private val click: OnSwitchUpdated?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: ExpensesCFBooleanModel) {
            itemBinding.sCustomField.text = item.fieldName
            // A null state shows as off.
            itemBinding.sCustomField.isChecked = item.isOn ?: false
            // Non-editable rows only lose clickability; no listener is attached to them here.
            itemBinding.sCustomField.isClickable = item.isEditable

            if (item.isEditable) {
                itemBinding.sCustomField.setOnCheckedChangeListener { _, b ->
                    // If layout changes while operation on going, position is invalid. So check again.
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        click?.onSwitchTriggered(b, position)
                    }
                }
            }
        }
    }
}
