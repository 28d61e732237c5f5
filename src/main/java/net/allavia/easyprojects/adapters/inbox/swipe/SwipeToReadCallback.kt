package net.allavia.easyprojects.adapters.inbox.swipe

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.adapters.inbox.NotificationsInboxAdapter

/**
 * Swipe a notification row to mark it read. Date section rows can't be swiped.
 */
abstract class SwipeToReadCallback(context: Context) : BaseSwipeCallBack(context) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder is NotificationsInboxAdapter.SectionViewHolder) {
            return 0
        }
        return super.getSwipeDirs(recyclerView, viewHolder)
    }
}
