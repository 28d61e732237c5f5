/*
 * Renders a single-choice custom field of an expense as a spinner and reports the chosen option's
 * id, or null for no choice, to a registered listener. Each bind sorts the model's options by
 * their order and builds a list of display values. When no option matches the stored selected id,
 * it prepends a "None" entry that is drawn grey in the dropdown. Because that entry shifts every
 * spinner position by one, the selection callback converts positions back to option indexes before
 * reporting. The listener is captured when each holder is created.
 */
package net.allavia.easyprojects.adapters.expenses.edit.customfields

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldListBinding
import net.allavia.easyprojects.model.expenses.ExpensesCFListModel

class ExpensesCFListAdapter : ViewTypeDelegateAdapter {

    private var onItemSelected: OnListSelectionUpdated? = null

    interface OnListSelectionUpdated {
        fun onItemSelected(itemId: Int?, position: Int)
    }

    fun setOnListSelectionUpdated(handler: OnListSelectionUpdated) {
        onItemSelected = handler
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemExpenseEditCustomFieldListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ExpenseEditBillableViewHolder(binding, onItemSelected)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        holder as ExpenseEditBillableViewHolder
        holder.bind(item as ExpensesCFListModel)
    }

    class ExpenseEditBillableViewHolder(
        private val itemBinding: ItemExpenseEditCustomFieldListBinding, private val click: OnListSelectionUpdated?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: ExpensesCFListModel) {
            itemBinding.tvTextTitle.text = item.fieldName

            // Sorting fixes the mapping: spinner positions index into this sorted list, not into
            // the model's original list.
            val listOfOptions = item.listOfOptions.sortedBy { it.order }
            val listObjects = listOfOptions.map { it.value }.toMutableList()
            val setEvent = item.selectedOptionId
            // Index into the sorted options, or -1 when the selected id is null or matches no
            // option.
            var selectedItem = listOfOptions.indexOfFirst { it.id == setEvent }
            // Nothing selected yet: offer a "None" placeholder as first entry
            if (selectedItem == -1){
                listObjects.add(0, "None")
            }


            val spinnerArrayAdapter: ArrayAdapter<String?> =
                object : ArrayAdapter<String?>(
                    itemBinding.spinnerExpenseCF.context,
                    R.layout.item_create_account_size_company,
                    listObjects
                ) {
                    override fun getDropDownView(
                        position: Int,
                        convertView: View?,
                        parent: ViewGroup
                    ): View {
                        val view = super.getDropDownView(position, convertView, parent) as TextView

                        // Only the placeholder is greyed, and only when it is actually present at
                        // the top.
                        if (position == 0 && listObjects.first() == "None"){
                            view.setTextColor(Color.GRAY)
                        } else {
                            view.setTextColor(Color.BLACK)
                        }
                        return view
                    }
                }

            spinnerArrayAdapter.setDropDownViewResource(R.layout.item_create_account_size_company)

            itemBinding.spinnerExpenseCF.adapter = spinnerArrayAdapter

            // With "None" present, no selection is set, so the spinner starts on position 0, the
            // placeholder.
            if (selectedItem != -1) {
                itemBinding.spinnerExpenseCF.setSelection(selectedItem)
            }

            // A disabled spinner still shows the current value but cannot be opened.
            itemBinding.spinnerExpenseCF.isEnabled = item.isEditable

            // Replacing the listener on every bind keeps a recycled spinner from reporting against
            // the previous row's lists.
            itemBinding.spinnerExpenseCF.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // If layout changes while operation on going, position is invalid. So check again.
                    val adapterPosition = bindingAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION && listObjects[position] == "None") {
                        // Tracked as well, so picking the option chosen before "None" is reported again.
                        selectedItem = position
                        click?.onItemSelected(null, adapterPosition)
                    } else if (adapterPosition != RecyclerView.NO_POSITION && selectedItem != position){
                        // With the placeholder at position 0, option indexes are one lower:
                        // spinner position 3 maps to listOfOptions[2].
                        if (listObjects.first() == "None") {
                            selectedItem = position
                            click?.onItemSelected(listOfOptions[position - 1].id, adapterPosition)
                        } else {
                            selectedItem = position
                            click?.onItemSelected(listOfOptions[position].id, adapterPosition)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
    }
}
