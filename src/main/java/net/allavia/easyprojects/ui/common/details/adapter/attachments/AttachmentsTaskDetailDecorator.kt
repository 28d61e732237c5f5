package net.allavia.easyprojects.ui.common.details.adapter.attachments

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the attachments of a horizontal list: a gap after every item but the last.
 * density turns dp into pixels.
 */
class AttachmentsTaskDetailDecorator(density: Float) : RecyclerView.ItemDecoration() {

    private val space = (8 * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.right = space
        }
    }
}
