/*
 * Displays an inbox as a RecyclerView that mixes date section headers with notification rows,
 * reading both from one list of BaseNotificationItem in which each adapter position is the same
 * index in the list. The list comes from the constructor or setFeedsListData, and user avatars
 * come from setAvatarsList. Each of these setters rebinds every row. getItemCount caps how many
 * rows are shown, getItemViewType picks the header or row layout, and onBindViewHolder fills each
 * row by feed type and passes taps to the OnItemClickListener.
 */
package net.allavia.easyprojects.adapters.inbox

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.NotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionItem
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.utils.CustomDateFormatter

/**
 * The init block passes the constructor list to setFeedsListData, which finds it equal to itself,
 * so no notify happens during construction.
 */
class NotificationsInboxAdapter(private val onItemClickListener: OnItemClickListener, private var listFeeds: ArrayList<BaseNotificationItem> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadAvatarInterface {
    /**
     * Maps an integer user id to an avatar string, and is replaced as a whole by setAvatarsList.
     */
    private var listAvatars: SparseArray<String> = SparseArray()
    private val dateFormatter = CustomDateFormatter()

    interface OnItemClickListener {
        fun onFeedClick(feed: FeedEntity)
    }

    init {
        setFeedsListData(listFeeds)
    }

    /**
     *@param list set new data for all adapter
     */
    fun setFeedsListData(list: ArrayList<BaseNotificationItem>) {
        // Kotlin's != calls equals, and ArrayList compares elements, so a new list with the same
        // contents is ignored. Passing the same instance again after changing it in place also
        // triggers no refresh.
        if (this.listFeeds != list) {
            this.listFeeds = list
            this.notifyDataSetChanged()
        }
    }

    // Counts sections and feeds, stopping once MAX_COUNT_NOTIFICATIONS feeds are reached
    override fun getItemCount(): Int {
        // Every scanned item raises one of the two counters, so the result is the number of
        // leading entries up to and including the tenth feed. For example, [S, F×12] counts S,
        // then ten feeds, then breaks, giving 11 rows. Sections after the tenth feed are never
        // shown.
        var count = 0
        var totalSections = 0
        if (listFeeds.isNotEmpty()) {
            for (item in listFeeds) {
                if (item is SectionItem) {
                    totalSections++
                } else {
                    count++
                }
                if (count >= MAX_COUNT_NOTIFICATIONS) {
                    break
                }
            }
        }
        count += totalSections
        return count
    }

    /**
     * Indexes listFeeds directly, which is valid because getItemCount never exceeds the list size.
     */
    override fun getItemViewType(position: Int): Int = if (listFeeds[position] is SectionItem) {
        TYPE_SECTION
    } else {
        TYPE_FEED
    }

    /**
     * Any view type other than TYPE_SECTION gets the feed row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SECTION) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_inbox_notification_date, parent, false)
            SectionViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_inbox_feed, parent, false)
            NotificationViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns early and leaves the holder as it was inflated when the position is outside the
        // list.
        if (listFeeds.isEmpty() || listFeeds.size <= position) {
            return
        }
        if (holder is SectionViewHolder) {
            // The cast depends on getItemViewType having chosen a SectionViewHolder only for a
            // SectionItem.
            val sectionItem = listFeeds[position] as SectionItem
            holder.tvDate.text = dateFormatter.getDateSectionNotifications(sectionItem.getDate())
        } else if (holder is NotificationViewHolder) {
            // Every non-section entry must be a NotificationItem, or this cast throws
            // ClassCastException.
            val notificationItem = listFeeds[position] as NotificationItem
            val time = dateFormatter.getDateForNotification(notificationItem.getFeed().date)
            // Stays empty for feed types the when block does not match, and those rows keep the
            // layout's default visibility.
            var message = ""
            // Grouped feeds show a generic title and the icon, and hide the avatar and message
            // preview.
            if (notificationItem.getFeed().isGroup) {
                message = holder.itemView.context.getString(R.string.new_msgs)
                holder.imgvIcon.visibility = View.VISIBLE
                holder.imgvAvatar.visibility = View.GONE
                holder.tvMsg.visibility = View.GONE
            } else {
                when (notificationItem.getFeed().type) {

                    "TaskMessageAdded" -> {
                        holder.tvMsg.text = notificationItem.getFeed().messageText
                        holder.tvMsg.visibility = View.VISIBLE
                        holder.imgvIcon.visibility = View.GONE
                        holder.imgvAvatar.visibility = View.VISIBLE
                        // Returns null when setAvatarsList supplied no avatar for this user id.
                        // The id, name and that value are then handed to loadUserAvatar from
                        // LoadAvatarInterface.
                        val avatar = listAvatars.get(notificationItem.getFeed().userId.toInt(), null)
                        loadUserAvatar(holder.imgvAvatar,notificationItem.getFeed().userId.toInt(),notificationItem.getFeed().userName,avatar)
                        message = String.format(
                            holder.itemView.context.resources.getString(R.string.new_msg),
                            notificationItem.getFeed().userName
                        )
                    }
                    "TaskAttachmentAdded" -> {
                        // Matches the message branch except for the title resource.
                        holder.tvMsg.text = notificationItem.getFeed().messageText
                        holder.tvMsg.visibility = View.VISIBLE
                        holder.imgvIcon.visibility = View.GONE
                        holder.imgvAvatar.visibility = View.VISIBLE
                        val avatar = listAvatars.get(notificationItem.getFeed().userId.toInt(), null)
                        loadUserAvatar(holder.imgvAvatar,notificationItem.getFeed().userId.toInt(),notificationItem.getFeed().userName,avatar)
                        message = String.format(
                            holder.itemView.context.resources.getString(R.string.new_attachment),
                            notificationItem.getFeed().userName
                        )
                    }
                    "TaskAssigned" -> {
                        // Assignment rows show the fixed assignee icon instead of a user avatar.
                        holder.tvMsg.visibility = View.GONE
                        holder.imgvIcon.visibility = View.VISIBLE
                        holder.imgvAvatar.visibility = View.GONE
                        holder.imgvIcon.setImageResource(R.drawable.ic_assignee)
                        message = String.format(
                            holder.itemView.context.resources.getString(R.string.assigned_user),
                            notificationItem.getFeed().userName
                        )
                    }
                }
            }
            holder.tvTitle.text = message
            holder.tvNameTask.text = notificationItem.getFeed().taskName
            // Set again on every bind so the lambda captures the feed of the item at this
            // position.
            holder.llNotification.setOnClickListener {
                onItemClickListener.onFeedClick(
                    notificationItem.getFeed()
                )
            }
            holder.tvTime.text = time
        }
    }

    /**
     * getOrNull gives null past the end, and casting null to the non-null type throws. A
     * SectionItem at pos throws ClassCastException too.
     */
    fun getItemByPos(pos: Int): NotificationItem {
        return listFeeds.getOrNull(pos) as NotificationItem
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvDate: TextView

        init {
            // RecyclerView will not reuse this holder, so each bind works on a freshly inflated
            // view.
            setIsRecyclable(false)
            tvDate = itemView.findViewById(R.id.tvDateSectionNotifications)
        }
    }

    /**
     * View holder for Feed Item
     *
     * @param itemView
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * imgvAvatar reads R.id.imgvNotification and tvMsg reads R.id.tvLastMsg. Like the section
         * holder, these holders are not recyclable.
         */
        internal var llNotification: ConstraintLayout
        internal var imgvIcon: AppCompatImageView
        internal var imgvAvatar: ImageView
        internal var tvTitle: TextView
        internal var tvNameTask: TextView
        internal var tvMsg: TextView
        internal var tvTime: TextView

        init {
            setIsRecyclable(false)
            llNotification = itemView.findViewById(R.id.llNotification)
            imgvIcon = itemView.findViewById(R.id.imgvIcon)
            imgvAvatar = itemView.findViewById(R.id.imgvNotification)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvNameTask = itemView.findViewById(R.id.tvNameTask)
            tvMsg = itemView.findViewById(R.id.tvLastMsg)
            tvTime = itemView.findViewById(R.id.tvTime)
        }
    }

    /**
     * Replaces the whole avatar map and rebinds every row so that visible rows pick up new
     * avatars.
     */
    fun setAvatarsList(avatars: SparseArray<String>) {
        this.listAvatars = avatars
        notifyDataSetChanged()
    }

    companion object {

        /**
         * Limits feed rows only. Section rows are added on top of it.
         */
        const val MAX_COUNT_NOTIFICATIONS: Int = 10

        /**
         * Returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val TYPE_SECTION: Int = 0
        const val TYPE_FEED: Int = 1

    }
}
