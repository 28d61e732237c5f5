/*
 * Binds one ApiProject row: it shows the name and turns row and hierarchy-icon taps into position
 * callbacks.
 */
package net.allavia.easyprojects.ui.choiceProject.adapter

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectBinding
import net.allavia.easyprojects.db.projects.ApiProject

class ProjectViewHolder(
    private val binding: ItemProjectBinding,
    private val itemClick: (Int) -> Unit,
    private val hierarchyClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.clItem.setOnClickListener {
            // adapterPosition is read at tap time and can be -1 while the row is being removed.
            // The adapter's lambdas skip that value.
            itemClick(adapterPosition)
        }
        binding.ivHierarchy.setOnClickListener {
            hierarchyClick(adapterPosition)
        }
    }

    fun bind(project: ApiProject) {
        binding.tvName.text = project.name
    }
}
