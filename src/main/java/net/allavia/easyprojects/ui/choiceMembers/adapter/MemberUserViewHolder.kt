/*
 * Holds a user row: the adapter loads the avatar into imgvAvatar, then bind sets name, role and
 * checked state. The checkbox shows only when managing is allowed and the member's
 * isVisibleChecked is true. Bindings apply immediately, so recycled rows show no stale data.
 */
package net.allavia.easyprojects.ui.choiceMembers.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemChoiceMemberUserBinding

class MemberUserViewHolder(private val mBinding: ItemChoiceMemberUserBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    var imgvAvatar: ImageView = itemView.findViewById(R.id.avatar)

    fun bind(
        member: MemberModel,
        name: String,
        role: String,
        isCanManageMembers: Boolean
    ) {
        with(mBinding) {
            nameMember = name
            roleMember = role
            isVisibleCheckBox = isCanManageMembers && member.isVisibleChecked
            isChecked = member.isChecked
            executePendingBindings()
        }
    }
}
