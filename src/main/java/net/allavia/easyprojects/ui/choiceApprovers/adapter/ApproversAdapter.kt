/*
 * Shows one flat list that mixes section headers and approver rows, choosing the view type by
 * whether an item is an ApproverModel. Clicking an approver row flips its isChecked flag in the
 * held list, reports the user id to the listener and rebinds that row. setApproversList replaces
 * the whole list and redraws everything. Avatars are loaded through LoadAvatarInterface when each
 * approver row is bound.
 */
package net.allavia.easyprojects.ui.choiceApprovers.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemChoiceApproverBinding
import net.allavia.easyprojects.databinding.ItemChoiceApproverSectionBinding
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface

class ApproversAdapter(
    private val clickListener: ChoiceApproverListener
) :
    RecyclerView.Adapter<ViewHolder>(), LoadAvatarInterface {

    companion object {
        private const val TYPE_APPROVER = 0
        private const val TYPE_SECTION = 1
    }

    /**
     * A private copy of the rows, so later changes to the caller's list do not alter what is
     * shown.
     */
    private val mListApprovers: MutableList<ApproversInterface> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_SECTION) {
            val binding = ItemChoiceApproverSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SectionViewHolder(binding)
        } else {
            val binding = ItemChoiceApproverBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val viewHolder = ApproverViewHolder(binding)

            // The position is read at click time, not at creation, because holders are reused.
            // NO_POSITION is skipped, for example while the row is being removed.
            viewHolder.itemView.setOnClickListener {
                val pos = viewHolder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    (mListApprovers[pos] as ApproverModel).isChecked = !binding.check.isChecked
                    clickListener.onClickApprover((mListApprovers[pos] as ApproverModel).user.id.toLong())
                    notifyItemChanged(pos)
                }
            }
            viewHolder
        }
    }

    override fun getItemCount(): Int {
        return mListApprovers.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not an ApproverModel is drawn as a section header.
        return if (mListApprovers[position] is ApproverModel) TYPE_APPROVER else TYPE_SECTION
    }

    fun getItemByPos(pos: Int): ApproversInterface? {
        // Returns null for a position outside the list instead of throwing.
        return mListApprovers.getOrNull(pos)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            // Both the holder class and the view type must match; otherwise nothing is bound.
            holder is ApproverViewHolder && holder.itemViewType == TYPE_APPROVER -> {
                val approver = mListApprovers[position] as ApproverModel
                val username = approver.user.name
                val userId = approver.user.id
                val avatarHash = approver.user.avatarHash

                loadUserAvatar(holder.imgvAvatar, userId, username, avatarHash)
                holder.bind(approver)
            }
            holder is SectionViewHolder && holder.itemViewType == TYPE_SECTION -> {
                holder.bind(mListApprovers[position].nameSection)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setApproversList(approvers: List<ApproversInterface> = ArrayList()) {
        mListApprovers.clear()
        mListApprovers.addAll(approvers)
        notifyDataSetChanged()
    }

    inner class ApproverViewHolder(
        private val mBinding: ItemChoiceApproverBinding
    ) : ViewHolder(mBinding.root) {
        var imgvAvatar: ImageView = itemView.findViewById(R.id.avatar)

        fun bind(approver: ApproverModel) {
            mBinding.nameApprover = approver.user.name
            // The role is null when the user has no role.
            mBinding.roleApprover = approver.user.role?.name
            mBinding.isChecked = approver.isChecked
            mBinding.executePendingBindings()
        }
    }

    inner class SectionViewHolder(private val mBinding: ItemChoiceApproverSectionBinding) :
        ViewHolder(mBinding.root) {

        fun bind(name: String) {
            mBinding.nameSection = name
            mBinding.executePendingBindings()
        }
    }

    interface ChoiceApproverListener {
        fun onClickApprover(id: Long)
    }
}
