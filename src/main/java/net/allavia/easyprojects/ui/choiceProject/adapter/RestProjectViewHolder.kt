/*
 * Binds one RestProject row, showing its name. Row and hierarchy-icon taps become callbacks, but
 * only when the holder has a real position within its adapter.
 */
package net.allavia.easyprojects.ui.choiceProject.adapter

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectBinding
import net.allavia.easyprojects.db.projects.RestProject

class RestProjectViewHolder(
    private val binding: ItemProjectBinding,
    private val itemClick: (Int) -> Unit,
    private val hierarchyClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.clItem.setOnClickListener {
            // The position is read again on each tap so it matches the row's current place.
            // NO_POSITION, for example during removal, is dropped here, so the callbacks only
            // receive valid indices.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClick(position)
            }
        }
        binding.ivHierarchy.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                hierarchyClick(position)
            }
        }
    }

    fun bind(project: RestProject) {
        binding.tvName.text = project.name
    }
}
