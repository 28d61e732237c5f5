/*
 * Holds one assignee row. The avatar ImageView is looked up once so the adapter can fill it, and
 * bind sets the name through data binding.
 */
package net.allavia.easyprojects.ui.addActivity.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemNewActivityAssigneesBinding

class AssigneesViewHolder(private val mBinding: ItemNewActivityAssigneesBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {

    var imgvAvatar: ImageView

    init {
        imgvAvatar = itemView.findViewById(R.id.imgvAvatar)
    }

    fun bind(assignee: AssigneeModel){
        mBinding.nameAssignee = assignee.name
        // Forces the binding to apply now instead of waiting for the next frame.
        mBinding.executePendingBindings()
    }
}
