/*
 * Shows each assignee of a kanban item as one avatar image in a RecyclerView. The given list is
 * copied into a private list at construction. Each avatar is loaded through the avatar-loading
 * interface the adapter implements.
 */
package net.allavia.easyprojects.adapters.kanban

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.kanban.Assignee
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface

class AvatarAdapter(assignee: List<Assignee>) :
    RecyclerView.Adapter<AvatarAdapter.AvatarHolder>(), LoadAvatarInterface {


    /**
     * Returns the internal list and recreates an empty one if it has become null, so callers never
     * receive null.
     */
    val assignee: List<Assignee>
        get() {
            if (assigneeList == null) assigneeList = ArrayList()
            return assigneeList ?: ArrayList()
        }
    private var assigneeList: ArrayList<Assignee>? = ArrayList()

    init {
        assigneeList?.clear()
        assigneeList?.addAll(assignee)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_kanban_avatar_assignment,
            parent,
            false
        )
        return AvatarHolder(view)

    }

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        // Missing user fields fall back to an id of -1 and an empty name and hash before the
        // avatar is loaded.
        val user = assigneeList!![position].user

        holder.circleView.let {
            loadUserAvatar(
                it,
                user?.id ?: -1,
                user?.name ?: "",
                user?.avatarHash ?: ""
            )
        }
    }

    override fun getItemCount(): Int {
        return assigneeList?.size ?: 0
    }

    inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout's root view must be an ImageView, or this cast throws when the holder is
         * created.
         */
        val circleView: ImageView = itemView as ImageView
    }

}
