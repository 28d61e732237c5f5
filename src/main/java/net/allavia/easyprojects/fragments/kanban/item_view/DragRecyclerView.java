/*
 * A vertical list of kanban cards that reorders its items while a floating DragItem is dragged
 * over it. startDrag records the dragged item's id and start position into the shared DragItem.
 * Each onDragging call then moves the floating view, and updateDragPositionAndScroll finds the
 * child under it, asks the adapter to move the item, and starts or stops the AutoScroller near the
 * edges. Auto-scroll ticks come back through onAutoScrollPositionBy, which repeats the same
 * update. A drag is finished by onDragEnded, which animates the floating view to the drop point
 * before clearing state, by onEndDragWithoutInsertCard, or by removeDragItemAndEnd, which takes
 * the item out of the adapter and returns it. mDragState makes the move and end entry points do
 * nothing once a drag has ended.
 */
package net.allavia.easyprojects.fragments.kanban.item_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.allavia.easyprojects.adapters.kanban.AutoScroller;
import net.allavia.easyprojects.adapters.kanban.DragRecyclerViewAdapter;
import net.allavia.easyprojects.model.kanban.Task;

@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted", "SameParameterValue"})
public class DragRecyclerView extends RecyclerView implements AutoScroller.AutoScrollListener {

    // Y of the last ACTION_DOWN, compared with later moves in onInterceptTouchEvent.
    private float mStartY;
    private int mTouchSlop;

    private DragRecyclerViewAdapter mAdapter;
    private AutoScroller mAutoScroller;

    private DragItem mDragItem;

    // DRAG_ENDED is the idle state; isDragging is true for the other two values.
    private DragState mDragState = DragState.DRAG_ENDED;
    // -1 means no dragged item; the same value passed to the adapter's setDragItemId clears its
    // dragged-item marking.
    private long mDragItemId = -1;
    private boolean mDragEnabled = true;
    // Mirrors the clip-to-padding setting so the auto-scroll edges leave out the padding only
    // while clipping.
    private boolean mClipToPadding;
    private DragItemListener mListener;
    // While true, shouldChangeItemPosition refuses every move; addDragItemAndStart sets it for one
    // item-move animation.
    private boolean mHoldChangePosition;

    public DragRecyclerView(Context context) {
        super(context);
        init();
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAutoScroller = new AutoScroller(getContext(), this);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float y;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                y = event.getY();

                // Once a move travels more than half the touch slop vertically, the parent is told
                // not to intercept, which keeps vertical gestures in this list. Example: a slop of
                // 16 px needs more than 8 px. ACTION_UP hands control back to the parent.
                if (Math.abs(y - mStartY) > (mTouchSlop * 0.5)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    void setDragEnabled() {
        mDragEnabled = true;
    }

    public void setDragItemListener(DragItemListener listener) {
        mListener = listener;
    }

    void setDragItem(DragItem dragItem) {
        mDragItem = dragItem;
    }

    boolean isDragging() {
        return mDragState != DragState.DRAG_ENDED;
    }

    long getDragItemId() {
        return mDragItemId;
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        mClipToPadding = clipToPadding;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not a DragRecyclerViewAdapter throws ClassCastException here.
        mAdapter = (DragRecyclerViewAdapter) adapter;
    }

    @Override
    public void onAutoScrollPositionBy(int dx, int dy) {
        // Each tick scrolls first and then recomputes the target, so the item keeps moving under
        // the scrolling content. Scrolling stops once the drag is over, no DragItem is set, or the
        // insert position is final.
        if (isDragging() && mDragItem != null && !mDragItem.isFinishPositionForInsert()) {
            scrollBy(dx, dy);
            updateDragPositionAndScroll();
        } else {
            mAutoScroller.stopAutoScroll();
        }
    }

    // Horizontal column scrolling has no effect in this list.
    @Override
    public void onAutoScrollColumnBy(int dx) {

    }

    // Finds the child under y; x is ignored. A point at or above the top returns the first child.
    // Otherwise the search runs from the last child to the first, so where margin-extended spans
    // overlap, the later child wins. Returns null when nothing matches.
    public View findChildView(float x, float y) {
        final int childCount = getChildCount();

        // above the list: take the first child
        {
            if (y <= 0 && childCount > 0) {
                return getChildAt(0);
            }
        }

        // look for the child under y
        {
            for (int index = childCount - 1; index >= 0; index--) {
                final View child = getChildAt(index);
                ViewGroup.MarginLayoutParams params;
                params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                if (y >= child.getTop() - params.topMargin &&
                        y <= child.getBottom() + params.bottomMargin) {
                    return child;
                }
            }
        }

        // If we find nothing we need to look for outside
        {
            // Only when the drag started in a different column and more than one child is shown,
            // any y at or below the last child's top edge resolves to that last child.
            if (getChildCount() > 1 && mDragItem.getStartColumn() != mDragItem.getCurrentColumnDrag()) {
                final View child = getChildAt(getChildCount() - 1);
                ViewGroup.MarginLayoutParams params;
                params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                if (y >= child.getTop() - params.topMargin) {
                    return child;
                }
            }
        }
        return null;
    }

    // Passes the flag to the adapter and rebinds every item.
    public void setAlphaColumn(boolean isRed) {
        mAdapter.setAlphaColumn(isRed);
        mAdapter.notifyDataSetChanged();
    }

    // False for a null or empty item list; otherwise the Task at the view's adapter position
    // decides through getCanEdit.
    public boolean isCanMoveCard(View view) {
        List<?> allItemsList = mAdapter.getAllItemsList();

        if (allItemsList == null || allItemsList.size() == 0)
            return false;
        else
            return ((Task) allItemsList.get(getChildAdapterPosition(view))).getCanEdit();
    }

    // Refuses a move while held, when no current position is set, when the target equals the
    // current position, or when the target is the last slot and the adapter shows a load-more
    // button.
    private boolean shouldChangeItemPosition(int newDragPos) {
        Log.d("Pos","position = " + newDragPos);
        if (mHoldChangePosition || mDragItem.getCurrentPosDrag() == -1 || mDragItem.getCurrentPosDrag() == newDragPos) {
            return false;
        }
        if (mAdapter.isLoadMoreBtn() && newDragPos == mAdapter.getItemCount() - 1) {
            return false; // do not allow to change the position of drag item with load more btn
        }
        return true;
    }

    private void updateDragPositionAndScroll() {
        View currentOverView = findChildView(mDragItem.getX(), mDragItem.getY());
        int newDragPosition = getChildLayoutPosition(currentOverView);
        // Stops here when the floating view is over no laid-out child.
        if (newDragPosition == NO_POSITION) {
            return;
        }

        // change position if needed
        if (getLayoutManager() != null && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            MarginLayoutParams marginParams = (MarginLayoutParams) currentOverView.getLayoutParams();
            int overViewHeight = marginParams.topMargin + marginParams.bottomMargin + currentOverView.getMeasuredHeight();
            int currentOverViewCenter = currentOverView.getTop() - marginParams.topMargin + (overViewHeight / 2);
            // A child taller than the floating copy only takes the item once the copy's centre
            // passes the child's centre in the direction of travel. Example: current position 2,
            // hovering position 3 with top 400 and height 200, so the centre is 500; moving down
            // needs y above 500. Shorter children swap at once.
            boolean isTargetScrollingDown = mDragItem.getCurrentPosDrag() < getChildLayoutPosition(currentOverView);
            boolean isOverCenterPoint = isTargetScrollingDown ? mDragItem.getY() > currentOverViewCenter : mDragItem.getY() < currentOverViewCenter;
            if (overViewHeight > mDragItem.getDragItemView().getMeasuredHeight() && !isOverCenterPoint) {
                newDragPosition = mDragItem.getCurrentPosDrag();
            }
            if (shouldChangeItemPosition(newDragPosition)) {
                // The first visible item and its offset are captured before the move and restored
                // after it, so the list keeps its visual place instead of following the moved
                // item.
                int topItemPosition = layoutManager.findFirstVisibleItemPosition();
                View topView = layoutManager.findViewByPosition(topItemPosition);
                mAdapter.changeItemPosition(mDragItem.getCurrentPosDrag(), newDragPosition);
                mDragItem.setCurrentPosDrag(newDragPosition);
                int top = ((MarginLayoutParams) topView.getLayoutParams()).topMargin;
                layoutManager.scrollToPositionWithOffset(topItemPosition, topView.getTop() - top);
            }

            int topBound;
            int bottomBound;
            // Edges sit inside the padding when clipping, otherwise at 0 and the full height.
            topBound = mClipToPadding ? getPaddingTop() : 0;
            bottomBound = mClipToPadding ? getHeight() - getPaddingBottom() : getHeight();

            ViewHolder viewHolderLast = findViewHolderForLayoutPosition(mAdapter.getItemCount() - 1);
            ViewHolder viewHolderFirst = findViewHolderForLayoutPosition(0);
            // auto-scroll while the drag item is near the top or bottom edge
            if (mDragItem.getY() > bottomBound - currentOverView.getHeight() / 2f &&
                    (viewHolderLast == null || viewHolderLast.itemView.getBottom() > bottomBound)) {
                mAutoScroller.startAutoScroll(AutoScroller.ScrollDirection.UP);
            } else if (mDragItem.getY() < currentOverView.getHeight() / 2f &&
                    (viewHolderFirst == null || viewHolderFirst.itemView.getTop() < topBound)) {
                mAutoScroller.startAutoScroll(AutoScroller.ScrollDirection.DOWN);
            } else {
                mAutoScroller.stopAutoScroll();
            }
        }
    }

    // Starts only when dragging is enabled, the id is neither NO_ID nor -100, and an adapter is
    // set. The start position comes from the id lookup, while the card comes from the view's
    // adapter position. It then shows the floating copy, positions the item, marks it in the
    // adapter and notifies the listener. Returns true only when a drag began.
    boolean startDrag(View itemView, long itemId, float x, float y, float xCard, int startColumn) {
        int position = mAdapter.getPositionForItemId(itemId);
        if (mDragEnabled) {
            if (itemId != RecyclerView.NO_ID && itemId != -100 && mAdapter != null) {
                Task itemToAdd = (Task) mAdapter.getAllItemsList().get(getChildAdapterPosition(itemView));
                if (itemToAdd == null) {
                    return false;
                }

                getParent().requestDisallowInterceptTouchEvent(false);

                mDragState = DragState.DRAG_STARTED;
                mDragItemId = itemId;
                mDragItem.setCard(itemToAdd);
                mDragItem.setStartPos(position);
                mDragItem.setStartColumn(startColumn);
                mDragItem.startDrag(itemView, x, y, xCard);
                mDragItem.setCurrentPosDrag(position);
                updateDragPositionAndScroll();
                mAdapter.setDragItemId(mDragItemId);
                mAdapter.notifyItemChanged(mDragItem.getCurrentPosDrag());

                if (mListener != null) {
                    mListener.onDragStarted(mDragItem.getCurrentPosDrag(), x, y);
                }

                return true;
            }
        }
        return false;
    }

    // Does nothing after the drag ends. It re-reads the current position from the adapter by id,
    // since earlier moves shift it. It skips the update while auto-scrolling, because
    // onAutoScrollPositionBy already runs it on each tick.
    void onDragging(float x, float y) {
        if (mDragState == DragState.DRAG_ENDED) {
            return;
        }

        mDragState = DragState.DRAGGING;
        mDragItem.setCurrentPosDrag(mAdapter.getPositionForItemId(mDragItemId));

        mDragItem.setPosition(x, y);
        if (!mAutoScroller.isAutoScrolling()) {
            updateDragPositionAndScroll();
        }
        if (mListener != null) {
            mListener.onDragging(mDragItem.getCurrentPosDrag(), x, y);
        }
    }

    // Ends the drag without animation, without a listener call and without clearing the DragItem;
    // only the adapter marking and this list's state are reset.
    void onEndDragWithoutInsertCard() {
        if (mDragState == DragState.DRAG_ENDED) {
            return;
        }
        mAutoScroller.stopAutoScroll();
        setEnabled(false);
        mAdapter.setDragItemId(-1);
        mAdapter.notifyItemChanged(mDragItem.getCurrentPosDrag());
        mDragState = DragState.DRAG_ENDED;
        mDragItemId = -1;
        setEnabled(true);
    }

    // When already ended, only the DragItem is cleared. Otherwise the list is disabled and the
    // finish is posted. There, any running item animation on the dragged holder is ended first and
    // the copy is animated to the drop point. With no bound holder it finishes at once.
    void onDragEnded(float x, float y) {
        if (mDragState == DragState.DRAG_ENDED) {
            mDragItem.clearDragItem();
            return;
        }
        mAutoScroller.stopAutoScroll();
        setEnabled(false);

        post(() -> {
            ViewHolder dragHolder = findViewHolderForAdapterPosition(mDragItem.getCurrentPosDrag());
            if (dragHolder != null) {
                getItemAnimator().endAnimation(dragHolder);
                mDragItem.endDrag(x, y, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restores full opacity on the real list item before the shared cleanup.
                        dragHolder.itemView.setAlpha(1);
                        onDragItemAnimationEnd();
                    }
                });
            } else {
                onDragItemAnimationEnd();
            }
        });
    }

    // The listener gets the final position before clearDragItem resets it to -1, and the list is
    // re-enabled last.
    private void onDragItemAnimationEnd() {

        mAdapter.setDragItemId(-1);
        mAdapter.notifyItemChanged(mDragItem.getCurrentPosDrag());

        mDragState = DragState.DRAG_ENDED;

        if (mListener != null) {
            mListener.onDragEnded(mDragItem.getCurrentPosDrag());
        }

        mDragItemId = -1;
        mDragItem.clearDragItem();
        setEnabled(true);
    }

    // Requires a card on the DragItem; otherwise only the parent's interception is restored. It
    // reinserts that card at its start position under its own id, marks the drag as in progress,
    // and runs the normal onDragEnded so the drop animates into that slot.
    public void addCardInOldPosition(float x, float y) {
        getParent().requestDisallowInterceptTouchEvent(false);
        if (mDragItem != null && mDragItem.getCard() != null) {

            mDragItemId = mDragItem.getCard().getId();
            mAdapter.setDragItemId(mDragItemId);
            mDragState = DragState.DRAGGING;
            mDragItem.setCurrentPosDrag(mDragItem.getStartPos());
            mAdapter.addItem(mDragItem.getStartPos(), mDragItem.getCard());
            onDragEnded(x, y);
        }
    }

    // With no child under the point, the last shown child's position is used. Example: hovering
    // below children at positions 5, 6 and 7 gives 7. NO_POSITION, including an empty list,
    // becomes 0.
    int getDragPositionForY(float x, float y) {
        View overView = findChildView(x, y);
        int dragPosition;
        if (overView == null && getChildCount() > 0) {
            dragPosition = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        } else {
            dragPosition = getChildLayoutPosition(overView);
        }

        if (dragPosition == NO_POSITION) {
            dragPosition = 0;
        }
        return dragPosition;
    }

    // Resumes a drag at the position under the point, inserting the item there only when
    // isAddNewItem is true. Reordering is then held off for one move-animation duration.
    void addDragItemAndStart(float x, float y, Object dragItem, long dragItemId, boolean isAddNewItem) {
        int position = getDragPositionForY(x, y);
        mDragState = DragState.DRAG_STARTED;
        mDragItemId = dragItemId;
        mAdapter.setDragItemId(mDragItemId);
        if (isAddNewItem) {
            mAdapter.addItem(position, dragItem);
        }
        mDragItem.setCurrentPosDrag(position);
        mHoldChangePosition = true;
        postDelayed(() -> mHoldChangePosition = false, getItemAnimator().getMoveDuration());
    }

    // Returns null when no current position is set. Otherwise it stops auto-scroll, removes the
    // item from the adapter and returns it. It clears the marking and state but neither calls the
    // listener nor clears the DragItem.
    Object removeDragItemAndEnd() {
        if (mDragItem.getCurrentPosDrag() == NO_POSITION) {
            return null;
        }
        mAutoScroller.stopAutoScroll();
        final Object item = mAdapter.removeItem(mDragItem.getCurrentPosDrag());
        mAdapter.setDragItemId(-1);
        mDragState = DragState.DRAG_ENDED;

        mDragItemId = -1;
        return item;
    }

    private enum DragState {
        DRAG_STARTED, DRAGGING, DRAG_ENDED
    }

    // Each callback receives the dragged item's current adapter position: at start, on every move
    // and at the end.
    protected interface DragItemListener {
        void onDragStarted(int itemPos, float x, float y);

        void onDragging(int itemPos, float x, float y);

        void onDragEnded(int newItemPos);
    }
}
