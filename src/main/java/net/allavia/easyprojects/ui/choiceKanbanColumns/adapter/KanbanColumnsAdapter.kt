/*
 * Shows a checkable list of kanban statuses. setListStatuses copies the entries into the adapter's
 * own list, and each row binds a status name and check flag through data binding. A tap flips that
 * entry's isChecked in place, hands the whole list to ClickListener.updateList and redraws the
 * row.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemChoiceKanbanColumnBinding

class KanbanColumnsAdapter(private val clickListener: ClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the list is the adapter's own; its elements are the caller's StatusKanbanModel objects,
     * so a toggle also changes those objects.
     */
    private var mListStatuses: ArrayList<StatusKanbanModel> = arrayListOf()

    fun setListStatuses(list: ArrayList<StatusKanbanModel>) {
        // ArrayList equality compares elements pairwise, and StatusKanbanModel defines no equals,
        // so the same objects in the same order skip the refresh.
        if (mListStatuses != list) {
            this.mListStatuses.clear()
            this.mListStatuses.addAll(list)
            notifyDataSetChanged()
        }
    }

    inner class ColumnViewHolder(private val mBinding: ItemChoiceKanbanColumnBinding, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(name: String, isChecked: Boolean) {
            mBinding.isChecked = isChecked
            mBinding.nameColumn = name
            mBinding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemChoiceKanbanColumnBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_choice_kanban_column, parent, false
            )

        val itemView: View = binding.root
        val columnViewHolder = ColumnViewHolder(binding, itemView)

        // The listener is set once per holder and reads adapterPosition at click time, so it still
        // points at the right entry after the holder is rebound.
        columnViewHolder.itemView.setOnClickListener {
            val pos = columnViewHolder.adapterPosition
            // Ignore clicks while the holder has no position
            if (pos != RecyclerView.NO_POSITION) {
                val isChecked = mListStatuses[pos].isChecked
                mListStatuses[pos].isChecked = !isChecked
                // The listener receives the adapter's internal list, not a copy, so any change it
                // makes alters the adapter's data.
                clickListener.updateList(mListStatuses)
                notifyItemChanged(pos)
            }
        }

        return columnViewHolder
    }

    override fun getItemCount(): Int {
        return if (mListStatuses.isNotEmpty()) mListStatuses.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only builds ColumnViewHolder.
        val holderColumn: ColumnViewHolder = holder as ColumnViewHolder

        holderColumn.bind(
            mListStatuses[pos].status.name,
            mListStatuses[pos].isChecked
        )
    }

    interface ClickListener {
        fun updateList(list: ArrayList<StatusKanbanModel>)
    }
}
