/*
 * Shows a history feed as a RecyclerView list that mixes date section headers with notification
 * rows. getItemViewType picks a type from the item's class and its feed type, but
 * onCreateViewHolder inflates only two layouts, so all notification types share one holder.
 * onBindViewHolder reads each row's previous and next neighbours to group rows. From them it
 * decides whether to show the user name, avatar, task header and the top and bottom connector
 * lines. Avatar URLs come from the sparse array given to setAvatarsList, and row clicks go to the
 * OnItemClickListener.
 */
package net.allavia.easyprojects.adapters.historyFeeds

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.NotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionItem
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.utils.ConventerSizeUtil.Companion.dpToPx
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.StringFormatUtil

/**
 * The constructor list is stored as is and is not copied; later changes come through
 * setFeedsListData and setAvatarsList, which refresh every row.
 */
class HistoryFeedsAdapter(
    private val onItemClickListener: OnItemClickListener,
    listFeeds: ArrayList<BaseNotificationItem> = arrayListOf()

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadAvatarInterface {

    /**
     * View type codes. Only TYPE_SECTION changes which layout is inflated; the other three codes
     * share the notification layout.
     */
    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_FEED_ASSIGMENT = 1
        const val TYPE_FEED_MSG_ATTACH = 2
        const val TYPE_FEED_APPROVAL = 3
    }

    /**
     * The constructor argument is assigned here first, so the setFeedsListData call in init finds
     * an equal list and sends no notification.
     */
    private var listFeeds: ArrayList<BaseNotificationItem> = listFeeds
    /**
     * Avatar URLs keyed by userId.toInt(). A user missing here is looked up as null and still
     * passed to loadUserAvatar.
     */
    private var listAvatars = SparseArray<String>()
    private val dateFormatter = CustomDateFormatter()

    init {
        setFeedsListData(listFeeds)
    }

    /**
     * The != here is ArrayList equality, which compares elements in order, not identity. A new
     * list with the same items causes no refresh. The same instance changed in place also compares
     * equal to itself and causes no refresh.
     */
    fun setFeedsListData(list: ArrayList<BaseNotificationItem>) {
        if (listFeeds != list){
            listFeeds = list
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole map and rebinds every row, because any row may show an avatar.
     */
    fun setAvatarsList(avatars : SparseArray<String>){
        this.listAvatars = avatars
        notifyDataSetChanged()
    }



    /**
     * Receives the FeedEntity of the tapped notification row.
     */
    interface OnItemClickListener {
        fun onFeedClick(feed: FeedEntity)
    }

    /**
     * The type codes for task events and messages all reach the else branch, so they differ only
     * in how onBindViewHolder fills the shared layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SECTION) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_history_feeds_section, parent, false)
            SectionViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_history_feeds_notification, parent, false)
            NotificationViewHolder(view)
        }
    }


    /**
     * Both branches give listFeeds.size, so an empty list gives 0.
     */
    override fun getItemCount(): Int {
        return if (listFeeds.isNotEmpty()) {
            listFeeds.size
        } else {
            0
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Any item that is not a SectionItem is cast to NotificationItem, so the list may hold
        // only these two kinds. Feed types other than the two task events count as message or
        // attachment rows.
        return when(listFeeds[position]){
            is SectionItem -> TYPE_SECTION
            else -> when {
                (listFeeds[position] as NotificationItem).getFeed().type == "TaskApprovalRequested" -> TYPE_FEED_APPROVAL
                (listFeeds[position] as NotificationItem).getFeed().type == "TaskAssigned" -> TYPE_FEED_ASSIGMENT
                else -> TYPE_FEED_MSG_ATTACH
            }
        }


    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns with no binding when the position is past the end of the list.
        if (listFeeds.isEmpty() || listFeeds.size <= position)
            return

        // Branches on the holder's class, not on the view type, so the cast below relies on
        // getItemViewType and onCreateViewHolder agreeing.
        when (holder) {
            is SectionViewHolder -> {
                val item = listFeeds[position] as SectionItem
                holder.tvDate.text = dateFormatter.getDateSectionNotifications(item.getDate())
            }

            is NotificationViewHolder -> {

                val item = listFeeds[position] as NotificationItem
                // getOrNull gives null at the edges: position 0 has no previous row, and the last
                // row has no next row.
                val previousFeed = listFeeds.getOrNull(position - 1)
                val nextFeed = listFeeds.getOrNull(position + 1)

                val dateNotf = dateFormatter.getDateForNotification(item.getFeed().date)
                // Sets defaults first: 16dp padding on three sides with 20dp at the bottom, and
                // both lines visible. The branches below change only some of these.
                holder.llContainerFeedData.setPadding(dpToPx(16).toInt(), dpToPx(16).toInt(), dpToPx(16).toInt(), dpToPx(20).toInt())
                holder.viewLineTop.visibility = View.VISIBLE
                holder.viewLineBottom.visibility = View.VISIBLE
                // Each branch below assigns both vals exactly once, as Kotlin requires before they
                // are used at the end.
                val nameProjWithAction: String
                val subtitle: String

                when (item.getFeed().type) {
                    "TaskAssigned", "TaskApprovalRequested" -> {
                        nameProjWithAction = String.format(
                            EPApplication.getInstance().resources.getString(
                                if (item.getFeed().type == "TaskAssigned")
                                    R.string.assigned_user else R.string.fa_requested_your_approval
                            ), item.getFeed().userName)
                        subtitle = item.getFeed().taskName
                        // The top line is hidden for the first row of a section and for a row
                        // after another task event. It shows only after a message row.
                        if (previousFeed == null || previousFeed is SectionItem){
                            holder.viewLineTop.visibility = View.GONE
                        }
                        else if (previousFeed is NotificationItem && (previousFeed.getFeed().type == "TaskAssigned" || previousFeed.getFeed().type == "TaskApprovalRequested")){
                            holder.viewLineTop.visibility = View.GONE
                        }
                        else{
                            holder.viewLineTop.visibility = View.VISIBLE
                        }
                        // For task events the bottom line is hidden only at the end of a section
                        // or of the list.
                        if (nextFeed == null || nextFeed is SectionItem){
                            holder.viewLineBottom.visibility = View.GONE
                        }
                        else{
                            holder.viewLineBottom.visibility = View.VISIBLE
                        }

                        // Task events show a type icon in place of the avatar and never show the
                        // task header.
                        holder.llNameTask.visibility = View.GONE
                        holder.imgvIcon.visibility = View.VISIBLE
                        holder.imgvAvatar.visibility = View.GONE
                        holder.imgvIcon.setImageResource(
                            if (item.getFeed().type == "TaskAssigned")
                                R.drawable.ic_assignee else R.drawable.moon
                        )
                    }
                    else -> {
                        // Handles every other type, including messages and attachments.
                        subtitle = item.getFeed().messageText
                        // Consecutive messages of the same user in the same task show no name and no avatar
                        if (previousFeed != null && previousFeed is NotificationItem &&
                            previousFeed.getFeed().taskId == item.getFeed().taskId &&
                            (previousFeed.getFeed().type == "TaskAttachmentAdded" || previousFeed.getFeed().type == "TaskMessageAdded") &&
                            previousFeed.getFeed().userId == item.getFeed().userId
                        ){
                            // A continuation row has an empty name. rlAvatar is INVISIBLE rather
                            // than GONE, so it keeps its space and the text stays aligned with the
                            // row above.
                            nameProjWithAction = ""
                            holder.imgvIcon.visibility = View.GONE
                            holder.imgvAvatar.visibility = View.GONE
                            holder.rlAvatar.visibility = View.INVISIBLE
                        }
                        else{
                            nameProjWithAction = item.getFeed().userName
                            holder.imgvIcon.visibility = View.GONE
                            holder.imgvAvatar.visibility = View.VISIBLE
                            holder.rlAvatar.visibility = View.VISIBLE
                            // SparseArray.get with an explicit default, so a missing user gives
                            // null rather than an exception.
                            val avatarUrl = listAvatars[item.getFeed().userId.toInt(), null]
                            loadUserAvatar(holder.imgvAvatar, item.getFeed().userId.toInt(), item.getFeed().userName, avatarUrl)
                        }


                        when{
                            // A follow-up row is one whose previous row is a message or attachment
                            // in the same task, whoever sent it. For example, two messages in task
                            // 7 from different users: the second shows a name and avatar but no
                            // task header, no lines and no top padding.
                            previousFeed != null && previousFeed is NotificationItem &&
                                    previousFeed.getFeed().taskId == item.getFeed().taskId &&
                                    (previousFeed.getFeed().type == "TaskAttachmentAdded" || previousFeed.getFeed().type == "TaskMessageAdded") -> {
                                holder.llNameTask.visibility = View.GONE
                                holder.llContainerFeedData.setPadding(dpToPx(16).toInt(), dpToPx(0).toInt(), dpToPx(16).toInt(), dpToPx(20).toInt())
                                holder.viewLineTop.visibility = View.GONE
                                holder.viewLineBottom.visibility = View.GONE
                            }
                            else -> {
                                // The first message row of a task group shows the "messages in"
                                // header with the task name.
                                holder.tvNameTask.text = String.format(
                                    EPApplication.getInstance().resources.getString(
                                        R.string.messages_in
                                    ), item.getFeed().taskName)
                                holder.llNameTask.visibility = View.VISIBLE

                                when {
                                    previousFeed == null || previousFeed is SectionItem -> {
                                        holder.viewLineTop.visibility = View.GONE
                                    }
                                    // The top line shows only when the previous row is a message
                                    // or attachment from a different task. A same-task message
                                    // there would already have been caught as a follow-up.
                                    previousFeed is NotificationItem -> {
                                        when (previousFeed.getFeed().type) {
                                            "TaskAssigned", "TaskApprovalRequested" -> {
                                                holder.viewLineTop.visibility = View.GONE
                                            }
                                            else -> {
                                                holder.viewLineTop.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                    else -> {
                                        holder.viewLineTop.visibility = View.VISIBLE
                                    }
                                }

                                when {
                                    // For a header message row the bottom line is hidden at the
                                    // end of a section and before any task event. It is also
                                    // hidden before a row of a different task, and before a
                                    // same-task message or attachment. For example, a message in
                                    // task 7 followed by a message in task 8 is hidden by the
                                    // third case.
                                    nextFeed == null || nextFeed is SectionItem -> {
                                        holder.viewLineBottom.visibility = View.GONE
                                    }
                                    nextFeed is NotificationItem && (nextFeed.getFeed().type == "TaskAssigned" || nextFeed.getFeed().type == "TaskApprovalRequested")-> {
                                        holder.viewLineBottom.visibility = View.GONE
                                    }
                                    nextFeed is NotificationItem && item.getFeed().taskId != nextFeed.getFeed().taskId-> {
                                        holder.viewLineBottom.visibility = View.GONE
                                    }
                                    nextFeed is NotificationItem && item.getFeed().taskId == nextFeed.getFeed().taskId && (nextFeed.getFeed().type == "TaskAttachmentAdded" || nextFeed.getFeed().type == "TaskMessageAdded")  -> {
                                        holder.viewLineBottom.visibility = View.GONE
                                    }
                                    else -> {
                                        holder.viewLineBottom.visibility = View.VISIBLE
                                    }
                                }



                            }
                        }

                    }
                }
                // Joins the name, empty for follow-up rows, with the formatted date to make the
                // title.
                holder.tvTitle.text = StringFormatUtil.formatTextTitleAndTimeNotification(nameProjWithAction, dateNotf)
                holder.tvSubTitle.text = subtitle
                // The listener is set again on every bind and captures this row's item, so a tap
                // reports the feed that was bound last.
                holder.llNotification.setOnClickListener {
                    onItemClickListener.onFeedClick(item.getFeed())
                }

            }
        }


    }


    /**
     * setIsRecyclable(false) keeps these holders out of RecyclerView's reuse pool, so rows that
     * scroll back in get new holders.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView

        init {
            setIsRecyclable(false)
            tvDate = itemView.findViewById(R.id.tvDateSectionNotifications)
        }
    }

    /**
     * Caches the notification layout's views once per holder and is also kept out of reuse.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var llNotification: LinearLayout

        internal var tvTitle: TextView
        internal var imgvIcon: AppCompatImageView
        internal var imgvAvatar: ImageView
        internal var tvSubTitle: TextView
        internal var tvNameTask: TextView
        internal var llNameTask : LinearLayout
        internal var viewLineTop : View
        internal var viewLineBottom : View
        internal var rlAvatar : RelativeLayout
        internal var llContainerFeedData : LinearLayout

        init {
            setIsRecyclable(false)
            llNotification = itemView.findViewById(R.id.llNotification)

            tvTitle = itemView.findViewById(R.id.tvTitleNotification)
            imgvIcon = itemView.findViewById(R.id.imgvIcon)
            // The avatar ImageView is found under the imgvNotification id.
            imgvAvatar = itemView.findViewById(R.id.imgvNotification)
            tvSubTitle = itemView.findViewById(R.id.tvLastMsg)
            tvNameTask = itemView.findViewById(R.id.tvNameTask)
            llNameTask = itemView.findViewById(R.id.llNameTask)
            viewLineTop = itemView.findViewById(R.id.viewLineTop)
            viewLineBottom = itemView.findViewById(R.id.viewLineBottom)
            rlAvatar = itemView.findViewById(R.id.rlAvatar)
            llContainerFeedData = itemView.findViewById(R.id.llContainerFeedData)
        }
    }
}
