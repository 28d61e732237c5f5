/*
 * Callback handed the view holder whose drag should begin.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
