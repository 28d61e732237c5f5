/*
 * Shows RestProject rows, mapping holder positions back to project objects for the selection and
 * hierarchy callbacks. It has the same flow as ProjectsAdapter: setProjects replaces the list and
 * redraws everything. The holder reports bindingAdapterPosition, and the lambdas made in
 * onCreateViewHolder index into the list current at tap time.
 */
package net.allavia.easyprojects.ui.choiceProject.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemProjectBinding
import net.allavia.easyprojects.db.projects.RestProject

class RestProjectsAdapter(
    private val projectSelected: (RestProject) -> Unit,
    private val hierarchyClick: (RestProject) -> Unit,
) :
    RecyclerView.Adapter<RestProjectViewHolder>() {

    private var projects = emptyList<RestProject>()

    fun setProjects(projects: List<RestProject>) {
        // The given list reference is kept, and binding and taps both read it later.
        this.projects = projects
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestProjectViewHolder {
        val binding = ItemProjectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // This repeats the holder's NO_POSITION filter, so a bad index never reaches
        // projects[index].
        val projectClick = { index: Int ->
            if (index != RecyclerView.NO_POSITION) projectSelected(projects[index])
        }

        val hierarchyClickListener = { index: Int ->
            if (index != RecyclerView.NO_POSITION) hierarchyClick(projects[index])
        }
        return RestProjectViewHolder(binding, projectClick, hierarchyClickListener)
    }

    override fun onBindViewHolder(holder: RestProjectViewHolder, position: Int) {
        holder.bind(
            project = projects[position]
        )
    }

    override fun getItemCount() = projects.size
}
