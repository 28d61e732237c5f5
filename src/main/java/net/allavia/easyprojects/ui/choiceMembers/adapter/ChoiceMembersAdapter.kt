/*
 * Shows a flat list of section headers, user rows and team rows in a RecyclerView, and picks the
 * row kind for each position from the item at that position. setMembersList replaces the list and
 * the manage flag together and then redraws everything. Clicks act only while that flag is true. A
 * click flips the model's isChecked, reports the user id or the team's user ids to the listener,
 * and rebinds that single row so the checkbox follows the model. Avatars are loaded through
 * loadUserAvatar from LoadAvatarInterface.
 */
package net.allavia.easyprojects.ui.choiceMembers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemChoiceMemberSectionBinding
import net.allavia.easyprojects.databinding.ItemChoiceMemberTeamBinding
import net.allavia.easyprojects.databinding.ItemChoiceMemberUserBinding
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface

class ChoiceMembersAdapter(private val clickListener: ChoiceMemberListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadAvatarInterface {

    /**
     * View type codes returned by getItemViewType and switched on in both create and bind;
     * onCreateViewHolder treats any other code as a section.
     */
    companion object {
        private const val TYPE_MEMBER_USER = 0x00
        private const val TYPE_MEMBER_TEAM = 0x01
        private const val TYPE_SECTION = 0x02
    }

    /**
     * A team click passes the team's user ids, or an empty array when the team or its users are
     * null. A user click passes the user id, or NO_POSITION (-1) when the user is null.
     */
    interface ChoiceMemberListener {
        fun onClickTeamMember(arrayMembers: IntArray)
        fun onClickUserMember(idUser: Int)
    }

    /**
     * Positions index this list directly, so it changes only through setMembersList, which then
     * notifies the adapter.
     */
    private val mListMembers = mutableListOf<MembersInterface>()
    /**
     * Gates click handling and, in user rows, checkbox visibility; it is set only together with
     * the list.
     */
    private var isCanManageMembers = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MEMBER_USER -> {
                val binding =
                    ItemChoiceMemberUserBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                MemberUserViewHolder(binding).apply {
                    itemView.setOnClickListener {
                        // The position is read at click time because holders are recycled;
                        // NO_POSITION means the row is not laid out, so the click is ignored.
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION && isCanManageMembers) {
                            (mListMembers[position] as MemberModel).isChecked =
                                !binding.checkBoxUser.isChecked
                            clickListener.onClickUserMember((mListMembers[position] as MemberModel).user?.id
                                ?: RecyclerView.NO_POSITION)
                            notifyItemChanged(position)
                        }
                    }
                }
            }
            TYPE_MEMBER_TEAM -> {
                val binding =
                    ItemChoiceMemberTeamBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                MemberTeamViewHolder(binding).apply {
                    itemView.setOnClickListener {
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION && isCanManageMembers) {
                            (mListMembers[position] as MemberModel).isChecked = !(binding.isChecked
                                ?: false)
                            clickListener.onClickTeamMember((mListMembers[position] as MemberModel).team?.users
                                ?: intArrayOf())
                            notifyItemChanged(position)
                        }
                    }
                }
            }
            else -> {
                val binding =
                    ItemChoiceMemberSectionBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                SectionViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = mListMembers.size

    /**
     * A MemberModel with a team is a team row even if it also has a user; a MemberModel with a
     * null team is a user row; any other item is a section.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mListMembers[position] is MemberModel) {
            if ((mListMembers[position] as MemberModel).team == null)
                TYPE_MEMBER_USER
            else
                TYPE_MEMBER_TEAM
        } else {
            TYPE_SECTION
        }
    }

    /**
     * Returns null for any position outside 0 until itemCount instead of throwing.
     */
    fun getItemByPos(pos: Int): MembersInterface? {
        return mListMembers.getOrNull(pos)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Only the header at position 0 gets no divider, so the first section has no line
            // above it.
            TYPE_SECTION -> {
                (holder as SectionViewHolder).bind(mListMembers[position].nameSection,
                    holder.adapterPosition != 0)
            }
            TYPE_MEMBER_TEAM -> {
                // Missing team fields fall back to an empty string and a NO_POSITION id before
                // avatar loading and binding.
                val nameTeam = (mListMembers[position] as MemberModel).team?.name ?: ""
                val idTeam = (mListMembers[position] as MemberModel).team?.id ?: RecyclerView.NO_POSITION
                val avatarTeam = (mListMembers[position] as MemberModel).team?.avatarUrl ?: ""
                (holder as MemberTeamViewHolder).apply {
                    // The trailing true is passed only for teams; user rows omit it and pass
                    // avatarHash instead of a URL.
                    loadUserAvatar(imgvAvatar, idTeam, nameTeam, avatarTeam, true)
                    bind(nameTeam, (mListMembers[position] as MemberModel).isChecked)
                }
            }
            TYPE_MEMBER_USER -> {
                val nameUser = (mListMembers[position] as MemberModel).user?.name ?: ""
                val idUser = (mListMembers[position] as MemberModel).user?.id ?: RecyclerView.NO_POSITION
                val avatarUser = (mListMembers[position] as MemberModel).user?.avatarHash ?: ""
                val roleUser = (mListMembers[position] as MemberModel).user?.role?.name ?: ""
                (holder as MemberUserViewHolder).apply {
                    loadUserAvatar(imgvAvatar, idUser, nameUser, avatarUser)
                    bind(mListMembers[position] as MemberModel,
                        nameUser,
                        roleUser,
                        isCanManageMembers)
                }
            }
        }

    }

    /**
     * The lists are compared by content. If the new list equals the current one, nothing changes,
     * and that includes the manage flag.
     */
    fun setMembersList(approvers: List<MembersInterface> = mutableListOf(), isCanManage: Boolean) {
        if (approvers != mListMembers) {
            this.isCanManageMembers = isCanManage
            mListMembers.clear()
            mListMembers.addAll(approvers)
            // Every row is redrawn, because no per-item difference is computed.
            notifyDataSetChanged()
        }
    }
}
