/*
 * Backs a drag-to-reorder list of kanban columns with checkboxes. Row order lives in data, which
 * the ItemTouchHelperAdapter callbacks swap or shrink. The checked set lives in dataChecked, which
 * starts from the ids saved in SharedPreferencesRepository and changes with each checkbox.
 * getCheckedStatuses turns that set into an id array.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.drag

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.kanban.TaskStatuses
import net.allavia.easyprojects.repository.SharedPreferencesRepository

class ColumnsDragViewAdapter(listStatusesColumns: ArrayList<TaskStatuses>) :
    RecyclerView.Adapter<ColumnsDragViewAdapter.ColumnViewHolder>(), ItemTouchHelperAdapter {

    /**
     * This is the caller's list itself, so moves and dismissals also reorder or shrink the
     * caller's list.
     */
    var data: ArrayList<TaskStatuses> = listStatusesColumns
    /**
     * This must be declared after data, because initializers run in order and initCheckedData
     * reads data.
     */
    var dataChecked: ArrayList<TaskStatuses> = initCheckedData()

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Moving 0 to 1 turns [A, B, C] into [B, A, C].
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
        val statuses = data[position]
        holder.columnName.text = statuses.name
        // Detaching the old listener first stops the next line from firing a recycled row's
        // listener for the status it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = dataChecked.contains(statuses)

        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            holder.checkBox.isChecked = isChecked
            // Removing before the add means re-checking appends the status at the end, so
            // dataChecked follows the order of checking, not row order.
            if(dataChecked.contains(statuses)){
                dataChecked.remove(statuses)
            }

            if(isChecked){
                dataChecked.add(statuses)
            }
        }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
        return ColumnViewHolder(parent.context)
    }

    class ColumnViewHolder(context: Context) : RecyclerView.ViewHolder(
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_choice_kanban_column, null
        )
    ), ItemTouchHelperViewHolder {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val columnName: TextView = itemView.findViewById(R.id.tvNameColumn)

        override fun onItemSelected() {
            itemView.setBackgroundResource(R.drawable.selected_row_background)
        }

        override fun onItemClear() {
            // Colour value 0 is fully transparent.
            itemView.setBackgroundColor(0)
        }
    }

    fun getCheckedStatuses(): LongArray {
        // Checked ids 5 then 2 give [5, 2], and nothing checked gives an empty array.
        return if (dataChecked.size != 0) {
            val ls = LongArray(dataChecked.size)
            for (i in 0 until dataChecked.size) {
                ls[i] = dataChecked[i].id.toLong()
            }
            ls
        } else {
            longArrayOf()
        }
    }

    // Without saved ids every column counts as checked
    fun initCheckedData(): ArrayList<TaskStatuses>{
        // A saved but empty list leaves every column unchecked.
        val checkedData = SharedPreferencesRepository.getIdsColumnStatuses()
        val result = arrayListOf<TaskStatuses>()

        if(checkedData == null){
            result.addAll(data)
        } else {
            // Looping over data first keeps column order: columns 1, 2, 3 with saved [3, 1] give
            // columns 1 and 3. A saved id with no matching column is skipped, and a repeated one
            // adds its column twice.
            for (c in data){
                checkedData.forEach {
                    if (c.id == it.toInt()){
                        result.add(c)
                    }
                }
            }
        }
        return result
    }
}
