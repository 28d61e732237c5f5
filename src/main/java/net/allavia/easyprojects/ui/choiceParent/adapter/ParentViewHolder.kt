/*
 * Shows one candidate parent task by name in a reused item layout and reports taps on the row by
 * adapter position.
 */
package net.allavia.easyprojects.ui.choiceParent.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectBinding
import net.allavia.easyprojects.model.HierarchyTask

class ParentViewHolder(
    private val binding: ItemProjectBinding,
    private val itemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root){

    init {
        binding.clItem.setOnClickListener {
            // The position is read at tap time and can be RecyclerView.NO_POSITION, so the
            // callback owner must check it.
            itemClick.invoke(adapterPosition)
        }
        // The shared layout's hierarchy indicator stays hidden on every row of this list.
        binding.ivHierarchy.visibility = View.GONE
    }

    fun bind(hierarchyTask: HierarchyTask){
        binding.tvName.text = hierarchyTask.name
    }
}
