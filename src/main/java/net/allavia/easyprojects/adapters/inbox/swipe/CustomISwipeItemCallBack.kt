/*
 * Lets a listener know when a row swipe starts or stops, while subclasses still define the swipe
 * itself.
 */
package net.allavia.easyprojects.adapters.inbox.swipe

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

abstract class CustomISwipeItemCallBack(context: Context, private val runningSwipe: RunningSwipe) :
    BaseSwipeCallBack(context) {

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder means the selection ended, so only the listener is told and the parent is
        // not called.
        if (viewHolder == null) {
            runningSwipe.isSwiping(false)

        } else {
            super.onSelectedChanged(viewHolder, actionState)
            runningSwipe.isSwiping(true)
        }
    }

    interface RunningSwipe {
        fun isSwiping(isSwiping: Boolean)
    }
}
