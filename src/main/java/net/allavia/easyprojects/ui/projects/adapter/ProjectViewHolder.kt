/*
 * Holds one project row's view binding; bind writes the project's name into it, replacing what a
 * recycled row showed.
 */
package net.allavia.easyprojects.ui.projects.adapter

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectHierarchyBinding
import net.allavia.easyprojects.db.projects.ApiProject

class ProjectViewHolder(private val binding: ItemProjectHierarchyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(project: ApiProject) {
        binding.tvProjectName.text = project.name
    }
}
