/*
 * Binds a section header's title and divider visibility and applies them immediately; the adapter
 * hides the divider only on the first row.
 */
package net.allavia.easyprojects.ui.choiceMembers.adapter

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemChoiceMemberSectionBinding

class SectionViewHolder(private val mBinding: ItemChoiceMemberSectionBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(name: String, isVisibleDivider: Boolean = false) {
        with(mBinding) {
            nameSection = name
            isVisibleDivider?.let {
                mBinding.isVisibleDivider = it
            }
            executePendingBindings()
        }
    }
}
