/*
 * Hooks a row receives when a drag or swipe on it starts and ends.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.drag;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
