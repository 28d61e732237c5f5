/*
 * Fills a RecyclerView with approval rows, choosing each row's title, icons and avatar by whether
 * the approval's user is the logged-in user. The caller supplies the list through setListData and
 * a user-id-to-avatar-URL map through setAvatarsList, and onBindViewHolder reads both on every
 * bind. Row clicks go to the constructor's OnApprovalClickListener only while the clickable flag
 * is set.
 */
package net.allavia.easyprojects.adapters.approvals

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.utils.CustomDateFormatter

open class ApprovalsRequestsAdapter(private val onItemClickListener: OnApprovalClickListener) :
        RecyclerView.Adapter<BaseViewHolder>(), LoadAvatarInterface {

    /**
     * Kept by reference from setListData rather than copied, so later changes the caller makes to
     * that list are drawn only after a notify call.
     */
    protected var mListApprovals: ArrayList<ActualApproval> = ArrayList() // Our main list data
    private val customDateFormatter = CustomDateFormatter()
    private val dateConverter = CustomDateFormatter()
    /**
     * Maps a user id to an avatar URL; an id with no entry yields null at bind time.
     */
    private var listAvatars = SparseArray<String>()


    private var clickableItems: Boolean = true

    fun isClickableItems(): Boolean = clickableItems

    fun setClickableItems(isClickable: Boolean) {
        clickableItems = isClickable
    }

    /**
     * Set our main list of approvals data to the adapter
     */
    fun setListData(list: ArrayList<ActualApproval>) {
        // Replaces the whole list and redraws every row, since no per-item change is worked out.
        mListApprovals = list
        notifyDataSetChanged()
    }

    // Creates the ViewHolder for an approval item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_approvals_requests, parent, false)

        return ApprovalViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = mListApprovals[position]

        if (holder is ApprovalViewHolder) {
            // Read on every bind; a missing preference gives -1, converted to Int before it is
            // compared with the approval's user id.
            val loggedUserId = EPApplication.getInstance().appPreferences.getLong("user_id", -1L).toInt()
            val nameTask = item.taskName
            var title = ""

            holder.tvNameTaskApproval.text = nameTask

            // If the logged-in user owns the approval, the row shows a stamp and a status title;
            // otherwise it shows who asked for approval, with that user's avatar.
            when {
                item.user.id == loggedUserId -> {
                    holder.imgvAvatar.background = holder.itemView.resources.getDrawable(R.drawable.ic_circle_home_approval_notification)
                    holder.imgvApproval.visibility = View.VISIBLE
                    holder.imgvApproval.setImageResource(R.drawable.ic_stamp)
                    // For example, status "Rejected" shows the rejected icon and title, while
                    // "Pending", "DecisionMade" and any unknown value hide the status icon;
                    // unknown values fall back to the pending title. Matching is exact and
                    // case-sensitive.
                    title = when (item.status) {
                        REJECTED -> {
                            holder.imgvStatusApproval.visibility = View.VISIBLE
                            holder.imgvStatusApproval.setImageResource(R.drawable.request_rejected)
                            holder.itemView.context.getString(R.string.request_rejected)
                        }
                        APPROVED -> {
                            holder.imgvStatusApproval.visibility = View.VISIBLE
                            holder.imgvStatusApproval.setImageResource(R.drawable.ic_approved)
                            holder.itemView.context.getString(R.string.request_approved)
                        }
                        RENDING -> {
                            holder.imgvStatusApproval.visibility = View.GONE
                            holder.itemView.context.getString(R.string.fa_pending_approval)
                        }
                        DECISION_MADE -> {
                            holder.imgvStatusApproval.visibility = View.GONE
                            holder.itemView.context.getString(R.string.request_decision_made)
                        }
                        else -> {
                            holder.imgvStatusApproval.visibility = View.GONE
                            holder.itemView.context.getString(R.string.fa_pending_approval)
                        }
                    }
                }
                else -> {
                    title = holder.itemView.context.getString(R.string.fa_requested_your_approval)
                    title = String.format(title, item.user.name)
                    // The avatar URL is looked up by user id with null as the default, so users
                    // missing from the map still reach loadUserAvatar with their id and name.
                    loadUserAvatar(holder.imgvAvatar, item.user.id, item.user.name, listAvatars.get(item.user.id, null))

                    holder.imgvApproval.visibility = View.GONE
                    holder.imgvStatusApproval.visibility = View.GONE
                }
            }

            val dateApproval = item.date
            // The stored date is first turned into a long, then formatted for the time field.
            val date = dateConverter.converterToLong(dateApproval)
            val timeApproval = customDateFormatter.getDateForApprove(date)

            holder.tvTitleApproval.text = title
            holder.tvTime.text = timeApproval

            // The flag is checked inside the listener, so setClickableItems also affects rows that
            // are already bound, without rebinding them.
            holder.clApproval.setOnClickListener {
                if (isClickableItems()) {
                    onItemClickListener.clickApproval(item)
                }
            }
        }
    }

    /**
     * Does not notify the adapter, so new avatars show only when rows are bound again.
     */
    fun setAvatarsList(avatars: SparseArray<String>){
        listAvatars = avatars
    }

    override fun getItemCount() = mListApprovals.size

    override fun loadUserAvatar(view: ImageView, userId: Int?, userName: String?, avatarUrl: String?, isBigAvatar: Boolean) {
        super.loadUserAvatar(view, userId, userName, avatarUrl, isBigAvatar)
    }

    interface OnApprovalClickListener {
        fun clickApproval(approval: ActualApproval)
    }

    companion object {
        const val RENDING = "Pending"
        const val APPROVED = "Approved"
        const val REJECTED = "Rejected"
        const val DECISION_MADE = "DecisionMade"
    }
}
