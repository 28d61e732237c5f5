/*
 * Reads the board layout to support dragging cards between columns. The board is a LinearLayout of
 * column LinearLayouts, and each column's second child is its DragRecyclerView. The methods size a
 * column from the heights cached in KanbanSizeUtil, find the column nearest an x coordinate, and
 * pick the column holding the most cards. One method checks a task type's allowed statuses to
 * decide whether a card may be dropped into a column.
 */
package net.allavia.easyprojects.fragments.kanban.utils;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.allavia.easyprojects.adapters.kanban.CardAdapter;
import net.allavia.easyprojects.adapters.kanban.DragRecyclerViewAdapter;
import net.allavia.easyprojects.fragments.kanban.item_view.DragRecyclerView;
import net.allavia.easyprojects.model.kanban.TaskType;

public class RecyclerViewUtil {

    /**
     * Sums the item count times the card height, plus the load-more height when the button is
     * shown, plus the title height when requested. For example, 3 items × 120 + 60 + 40 = 460. An
     * empty list returns 0, even when there is a button or title.
     */
    public static int sizeHeightRecyclerView(DragRecyclerView recyclerView, boolean isWithTitle) {
        int heightTitle = 0;
        CardAdapter cardAdapter = (CardAdapter) recyclerView.getAdapter();
        List mListItems = cardAdapter.getAllItemsList();
        int size = mListItems.size();
        if (size == 0) {
            return 0;
        }
        int heightCard = KanbanSizeUtil.getCardHeight() * size;
        int heightLoadMore = cardAdapter.isLoadMoreBtn() ? KanbanSizeUtil.getLoadMoreHeight() : 0;
        if (isWithTitle) {
            heightTitle = KanbanSizeUtil.getTitleHeight();
        }
        return (heightCard + heightLoadMore) + heightTitle;
    }

    // Index of the column whose left edge is closest to the given x coordinate.
    public static int nearestColumn(int cordX, LinearLayout kanbanLayoutContainer) {
        // Collects each column's left edge. At least one column is needed, because get(0) below
        // fails on an empty list.
        List listOfDragLaysAxesX = new ArrayList();
        int N = kanbanLayoutContainer.getChildCount();
        for (int i = 0; i < N; i++) {
            View kanbanColumnView = kanbanLayoutContainer.getChildAt(i);
            DragRecyclerView rv = (DragRecyclerView) ((LinearLayout) kanbanColumnView).getChildAt(1);
            listOfDragLaysAxesX.add(Integer.valueOf(((View) rv.getParent()).getLeft()));
        }
        int checkedX = ((Number) listOfDragLaysAxesX.get(0)).intValue();
        int nearestLeft = ((Number) listOfDragLaysAxesX.get(0)).intValue();
        int distance = Math.abs((cordX - nearestLeft));
        int N2 = listOfDragLaysAxesX.size();
        // Only a strictly smaller distance replaces the current best, so on a tie the earlier
        // column wins. For example, with lefts 0, 400 and 800 and x = 550, the distances are 550,
        // 150 and 250, which gives index 1.
        for (int i = 0; i < N2; i++) {
            int candidateLeft = ((Number) listOfDragLaysAxesX.get(i)).intValue();
            int newDistance = Math.abs((cordX - candidateLeft));
            if (newDistance < distance) {
                distance = newDistance;
                checkedX = ((Number) listOfDragLaysAxesX.get(i)).intValue();
            }
        }
        return listOfDragLaysAxesX.indexOf(Integer.valueOf(checkedX));
    }

    /**
     * Relies on the same column layout as nearestColumn. Collections.max throws when there are no
     * columns.
     */
    public static DragRecyclerView getMaxCountRecyclerView(LinearLayout kanbanLayoutContainer) {
        List<DragRecyclerView> listOfDragLaysAxesX = new ArrayList<>();
        for (int i = 0; i < kanbanLayoutContainer.getChildCount(); i++) {
            View kanbanColumnView = kanbanLayoutContainer.getChildAt(i);
            listOfDragLaysAxesX.add((DragRecyclerView) ((LinearLayout) kanbanColumnView).getChildAt(1));
        }
        // More items wins; on a tie, the column with a "load more" button wins.
        return Collections.max(listOfDragLaysAxesX, (recyclerView, recyclerView2) -> {
            DragRecyclerViewAdapter adapter = (DragRecyclerViewAdapter) recyclerView.getAdapter();
            DragRecyclerViewAdapter adapter2 = (DragRecyclerViewAdapter) recyclerView2.getAdapter();
            // Collections.max replaces its candidate only on a strictly greater result, so among
            // full ties the leftmost column is kept.
            if (adapter.getItemCount() == adapter2.getItemCount()) {
                if (adapter.isLoadMoreBtn() && !adapter2.isLoadMoreBtn()) {
                    return 1;
                }
                if (!adapter.isLoadMoreBtn() && adapter2.isLoadMoreBtn()) {
                    return -1;
                }
                return 0;
            }
            if (adapter.getItemCount() > adapter2.getItemCount()) {
                return 1;
            }
            if (adapter.getItemCount() < adapter2.getItemCount()) {
                return -1;
            }
            return 0;
        });
    }

    public static boolean checkRecyclerView(DragRecyclerView recyclerView) {
        // True only when the view, its adapter and its layout manager are all present.
        return (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) ? false : true;
    }

    /**
     * Only the first task type whose id matches decides the result, by checking whether statusId
     * is among its possible statuses. If no type matches, the method returns false.
     */
    public static boolean isCanInsertCardInColumn(ArrayList<TaskType> outputListTaskType, Integer taskTypeId, Integer statusId) {
        Iterator<TaskType> it = outputListTaskType.iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            TaskType taskType = it.next();
            if (taskTypeId.equals(taskType.getId())) {
                return Arrays.asList(taskType.getPossibleStatuses()).contains(statusId);
            }
        }
    }
}
