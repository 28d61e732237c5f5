/*
 * Shows a list of ApiProject rows and turns taps into project objects. Holders report only
 * positions. The lambdas built in onCreateViewHolder look that position up in the current list and
 * pass the project to the constructor callbacks. setProjects swaps in a new list and redraws every
 * row.
 */
package net.allavia.easyprojects.ui.choiceProject.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectBinding
import net.allavia.easyprojects.db.projects.ApiProject

class ProjectsAdapter(
    private val projectSelected: (ApiProject) -> Unit,
    private val hierarchyClick: (ApiProject) -> Unit,
) :
    RecyclerView.Adapter<ProjectViewHolder>() {

    private var projects = emptyList<ApiProject>()

    fun setProjects(projects: List<ApiProject>) {
        // The list reference is stored as given. Every later lookup, both binding and tap
        // handling, reads whatever list is held at that moment.
        this.projects = projects
        // This redraws every row without per-item change events, so no item animations play.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val binding = ItemProjectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Indexing happens at tap time, not at creation, so a recycled holder always maps to the
        // current list. -1 means the holder has no position.
        val projectClick = { index: Int ->
            if (index != -1) projectSelected(projects[index])
        }

        val hierarchyClickListener = { index: Int ->
            if (index != -1) hierarchyClick(projects[index])
        }
        return ProjectViewHolder(binding, projectClick, hierarchyClickListener)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val projectItem = projects[position]
        holder.bind(
            project = projectItem
        )
    }

    override fun getItemCount() = projects.size
}
