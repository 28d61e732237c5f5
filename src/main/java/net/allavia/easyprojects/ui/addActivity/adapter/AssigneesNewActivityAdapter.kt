/*
 * Shows a RecyclerView list of assignees, each row with an avatar and a name. setAssigneesList
 * replaces the whole list and redraws every row. onBindViewHolder then loads the avatar through
 * loadUserAvatar and passes the model to the view holder for the name. Every row click calls the
 * same no-argument callback, so the listener cannot tell which assignee was tapped.
 */
package net.allavia.easyprojects.ui.addActivity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemNewActivityAssigneesBinding
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface

class AssigneesNewActivityAdapter(private val clickListener: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadAvatarInterface {

    private var mListAssignees: MutableList<AssigneeModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding: ItemNewActivityAssigneesBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_new_activity_assignees, parent, false)
        val viewHolder = AssigneesViewHolder(itemBinding, itemBinding.root)
        // The listener is attached once, when the holder is created, so it is not re-added each
        // time the row is rebound.
        viewHolder.itemView.setOnClickListener({
            clickListener.invoke()
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val assigneeModel = mListAssignees[position]
        (holder as AssigneesViewHolder).let {
            loadUserAvatar(it.imgvAvatar, assigneeModel.id, assigneeModel.name, assigneeModel.avatarHash)
            it.bind(assigneeModel)
        }
    }

    /**
     * The old items are always removed first, so a null argument leaves the list empty.
     */
    fun setAssigneesList(assignees: Collection<AssigneeModel>? = ArrayList() ) {
        mListAssignees.clear()
        assignees?.let {
            mListAssignees.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mListAssignees.size
    }

}
