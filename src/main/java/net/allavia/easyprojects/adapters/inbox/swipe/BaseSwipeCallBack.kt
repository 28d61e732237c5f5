package net.allavia.easyprojects.adapters.inbox.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R

/**
 * Swipe-right handling for inbox rows: no drag, and while a row is swiped the uncovered strip
 * behind it is painted green. Subclasses say what a finished swipe does in onSwiped.
 */
abstract class BaseSwipeCallBack(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_light_green)
        style = Paint.Style.FILL
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX > 0) {
            val itemView = viewHolder.itemView
            c.drawRect(
                itemView.left.toFloat(), itemView.top.toFloat(),
                itemView.left + dX, itemView.bottom.toFloat(), backgroundPaint
            )
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
