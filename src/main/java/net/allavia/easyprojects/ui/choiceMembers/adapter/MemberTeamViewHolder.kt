/*
 * Holds a team row: the adapter loads the avatar into imgvAvatar, and bind sets the name and
 * checked state on the binding, applying them at once so a recycled row shows no stale values.
 */
package net.allavia.easyprojects.ui.choiceMembers.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemChoiceMemberTeamBinding

class MemberTeamViewHolder(private val mBinding: ItemChoiceMemberTeamBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    var imgvAvatar: ImageView = itemView.findViewById(R.id.avatar)

    fun bind(name: String, isChecked: Boolean) {
        with(mBinding) {
            mBinding.name = name
            mBinding.isChecked = isChecked
            executePendingBindings()
        }
    }
}
