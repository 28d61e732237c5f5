/*
 * Adds a strip of at least one pixel under each row whose adapter position comes before the last
 * item, in two steps that must agree. getItemOffsets reserves dividerHeight pixels below such
 * rows, and onDraw paints the gray rectangle into that gap for each attached child. Both apply the
 * same position test, so a row that gets space also gets a stroke.
 */
package net.allavia.easyprojects.adapters.inbox

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R

/**
 * Draws a thin divider under every inbox row except the last one.
 */
class InboxDecorator(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Density is truncated to an int and floored at 1: 2.75 gives 2 px, 0.75 gives 1 px.
     */
    private val dividerHeight = Math.max(1, context.resources.displayMetrics.density.toInt())

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gray)
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A view with no adapter position gets no offset; with a count of 0 or 1, count - 1 is at
        // most 0, so no row qualifies.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            // Adding translationY keeps the strip under a row while it animates.
            val top = child.bottom + child.translationY
            c.drawRect(left, top, right, top + dividerHeight, paint)
        }
    }
}
