/*
 * Lets a touch callback tell the adapter to move or remove items.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.drag;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
    boolean onItemMove(int fromPosition, int toPosition);
}
