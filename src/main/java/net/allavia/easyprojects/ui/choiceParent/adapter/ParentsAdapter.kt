/*
 * Shows the current list of hierarchy tasks as selectable rows and turns a tapped row position
 * back into its HierarchyTask for the parentSelected callback. The list starts empty and is only
 * ever replaced as a whole by setParents.
 */
package net.allavia.easyprojects.ui.choiceParent.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectBinding
import net.allavia.easyprojects.model.HierarchyTask

class ParentsAdapter(
    private val parentSelected: (HierarchyTask) -> Unit,
) : RecyclerView.Adapter<ParentViewHolder>() {

    private var parents: List<HierarchyTask> = listOf()

    fun setParents(parents: List<HierarchyTask>) {
        this.parents = parents
        // The list is swapped without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val binding: ItemProjectBinding = ItemProjectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ParentViewHolder(binding) {
            // A tap on a row that is being removed or not yet laid out reports NO_POSITION and is
            // ignored. A valid position indexes the list that is current at tap time.
            if (it != RecyclerView.NO_POSITION) {
                parentSelected.invoke(parents[it])
            }
        }
    }

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) =
        holder.bind(parents[position])

    override fun getItemCount() = parents.size
}
