/*
 * Shows a list of ApiProject rows in a RecyclerView, each bound by ProjectViewHolder from an
 * inflated item binding. setProjects swaps the whole list and redraws every row. A row tap passes
 * the project at the holder's current position to onItemClick.
 */
package net.allavia.easyprojects.ui.projects.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.databinding.ItemProjectHierarchyBinding
import net.allavia.easyprojects.db.projects.ApiProject

class ProjectAdapter(
    val onItemClick: (projectResponse: ApiProject) -> Unit
) : RecyclerView.Adapter<ProjectViewHolder>() {

    private var projects = emptyList<ApiProject>()

    fun setProjects(projects: List<ApiProject>) {
        this.projects = projects
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        return ItemProjectHierarchyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let {
            ProjectViewHolder(it).apply {
                itemView.setOnClickListener {
                    // The position is NO_POSITION while a holder is being removed or rebound, and
                    // indexing with it would read projects[-1].
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClick(projects[adapterPosition])
                    }
                }
            }
        }
    }

    override fun getItemCount() = projects.size

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        holder.bind(projects[position])
    }

}
