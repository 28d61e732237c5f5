/*
 * Separates rows with a 1 px line: getItemOffsets reserves one pixel below each row but the last,
 * and onDraw paints into that gap between the list's side paddings.
 */
package net.allavia.easyprojects.ui.myAssignments.adapters

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel light grey line under every row but the last.
 */
class DividerItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0x1F000000 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Adapter positions, not child indexes, decide this: a row being removed (NO_POSITION)
            // and the last adapter row get no line, even after scrolling.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // translationY keeps the line under a row while it animates.
            val top = child.bottom.toFloat() + child.translationY
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + 1, paint)
        }
    }
}
