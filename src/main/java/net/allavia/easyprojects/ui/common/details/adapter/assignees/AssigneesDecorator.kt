package net.allavia.easyprojects.ui.common.details.adapter.assignees

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the avatars of a horizontal assignee row. density turns dp into pixels.
 */
class AssigneesDecorator(density: Float) : RecyclerView.ItemDecoration() {

    private val space = (4 * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
    }
}
