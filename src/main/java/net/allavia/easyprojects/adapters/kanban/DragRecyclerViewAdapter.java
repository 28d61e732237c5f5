/*
 * Base adapter for one kanban column that holds the item list, the size of the visible window
 * (countVisibleTasks) and the callbacks for drag start, card selection and column resize. Stable
 * ids are turned on, and getItemId is final and delegates to getUniqueItemId; getPositionForItemId
 * maps an id back to a position by searching those same ids. addItem, removeItem and
 * changeItemPosition edit mItemList, adjust the window and send matching notify calls.
 * onBindViewHolder pushes the drag state and the callbacks into each holder, and the holders'
 * click and long-click listeners call them. The selection listener must be set before a bound card
 * or footer is clicked, because those listeners call it without a null check.
 */
package net.allavia.easyprojects.adapters.kanban;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.allavia.easyprojects.model.kanban.Status;
import net.allavia.easyprojects.model.kanban.Task;

/**
 * Adapter to support task drag-and-drop and "load more" button
 *
 * @param <T>  Task model
 * @param <VH> {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}
 */
public abstract class DragRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Stable id that getUniqueItemId returns for the "load more" footer.
     */
    public static final int ID_LOAD_MORE = -100;
    /**
     * Page size: the number of cards shown at first and added by each "load more".
     */
    protected static final int PART_CARDS_IN_COLUMN = 20;

    private DragStartCallback mDragStartCallback;
    private SavePositionClickCardCallback mSavePositionClickCardCallback;
    private ResizeColumnCallback mResizeColumnCallback;

    protected Status mStatus;
    protected List<T> mItemList = new ArrayList<>();
    /**
     * Id of the card being dragged, or -1 when no drag is in progress. That card is bound as
     * INVISIBLE.
     */
    private long mDragItemId = -1;
    /**
     * When true, every bound card and footer is drawn at 0.3 alpha.
     */
    private boolean isAlphaColumn = false;
    protected int countVisibleTasks;

    public DragRecyclerViewAdapter() {
        setHasStableIds(true);
    }

    /**
     * Get visible tasks in status
     */
    public List<T> getAllItemsList() {
        // Returns only the visible part of the list as a subList view; for example, 45 tasks with
        // 20 visible give the first 20. Otherwise it returns the list itself.
        if (mItemList != null && mItemList.size() > countVisibleTasks && mItemList.size() != 0 && countVisibleTasks > 0) {
            return mItemList.subList(0, countVisibleTasks);
        }
        return mItemList;
    }

    public T getItemByPosition(int pos) {
        // Returns null for the footer position, for negative positions and for any position
        // outside the window.
        if (mItemList != null && mItemList.size() != 0 && pos < getItemCount() && pos < countVisibleTasks && pos >= 0)
            return mItemList.get(pos);
        else
            return null;
    }

    public void setAlphaColumn(boolean isAlphaColumn) {
        this.isAlphaColumn = isAlphaColumn;
    }

    public void setCountVisibleTasks(int countVisibleTasks) {
        // getItemCount may later replace a value below 20 that does not cover the whole list with
        // the start size.
        this.countVisibleTasks = countVisibleTasks;
        notifyDataSetChanged();
    }

    /**
     * Get status for the current column
     */
    public Status getStatus() {
        return mStatus;
    }

    public Object removeItem(int pos) {
        // The removal shrinks the window by one so that the number of visible cards stays in step
        // with the list.
        if (mItemList != null && getItemCount() > pos && pos >= 0) {
            final T item = mItemList.remove(pos);
            countVisibleTasks--;
            notifyItemRemoved(pos);
            return item;
        } else return null;
    }

    public void addItem(int pos, T item) {
        // pos may equal getItemCount, which appends. The item is cast to Task and moved to this
        // column's status id before it is inserted, and the window grows by one.
        if (mItemList != null && getItemCount() >= pos && pos >= 0 && !isDuplicateItem(item)) {
            countVisibleTasks++;
            ((Task) item).setStatusId(mStatus.getId());
            mItemList.add(pos, item);
            notifyItemInserted(pos);
        }
    }

    protected abstract boolean isDuplicateItem(T item);

    public void changeItemPosition(int fromPosition, int toPosition) {
        // Both positions must be below getItemCount. The move is reported as a removal followed by
        // an insertion.
        if (mItemList != null && getItemCount() > fromPosition && getItemCount() > toPosition) {
            final T item = mItemList.remove(fromPosition);
            mItemList.add(toPosition, item);
            notifyItemRemoved(fromPosition);
            notifyItemInserted(toPosition);
        }
    }

    public int getPositionForItemId(long itemId) {
        // -1 stands for "no item". The footer id maps to the last position only when there are
        // more than two items; any other id is found by a linear scan over getItemId.
        if (itemId == -1) {
            return -1;
        }
        int itemCount = getItemCount();
        if (itemId == ID_LOAD_MORE && itemCount > 2) {
            return getItemCount() - 1;
        }
        for (int i = 0; i < itemCount; i++) {
            if (itemId == getItemId(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list. A window below 20 that does not cover the list is
        // reset to the start size, and one extra row is counted for the footer while tasks are
        // hidden.
        int count = 0;
        if (mItemList != null && mItemList.size() != 0) {
            if (countVisibleTasks != mItemList.size() && countVisibleTasks < PART_CARDS_IN_COLUMN) {
                countVisibleTasks = getStartVisibleCountTask();
            }
            if (countVisibleTasks == mItemList.size()) {
                countVisibleTasks = mItemList.size();
            }
            if (mItemList.size() > countVisibleTasks) {
                count = countVisibleTasks + 1;
            } else {
                count = countVisibleTasks;
            }
        }
        return count;
    }

    int getStartVisibleCountTask() {
        // Returns min(size, 20), so 45 tasks give 20, 7 give 7 and an empty list gives 0.
        int count = mItemList.size();
        return count != 0 ? Math.min(count, PART_CARDS_IN_COLUMN) : 0;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // The id is looked up from the holder's absolute adapter position, not from the position
        // parameter.
        final long itemId = getItemId(holder.getAbsoluteAdapterPosition());

        if (holder instanceof TaskViewHolder) {
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            viewHolder.mItemId = itemId;
            viewHolder.mPos = holder.getAbsoluteAdapterPosition();
            // hide if there is a drag in progress id
            holder.itemView.setAlpha(!isAlphaColumn ? 1f : 0.3f);
            // The dragged card stays INVISIBLE rather than GONE, so it still takes up its space in
            // the column.
            if (mDragItemId == itemId) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            viewHolder.setDragStartCallback(mDragStartCallback);
            viewHolder.setSelectCardCallback(mSavePositionClickCardCallback);
        } else if (holder instanceof LoadMoreHolder) {
            LoadMoreHolder viewHolder = (LoadMoreHolder) holder;
            viewHolder.mItemId = itemId;
            holder.itemView.setAlpha(!isAlphaColumn ? 1f : 0.3f);
            viewHolder.setResizeCallback(mResizeColumnCallback);
            viewHolder.setSelectCardCallback(mSavePositionClickCardCallback);

        }
    }

    /**
     * Return the stable ID for the item at <code>position</code>.
     */
    public abstract long getUniqueItemId(int position);

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        // The drag callback is cleared so that a recycled card cannot start a drag until it is
        // bound again.
        if (holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).setDragStartCallback(null);
        }
    }

    public void setDragStartedListener(DragStartCallback listener) {
        mDragStartCallback = listener;
    }

    public void setmResizeCallbackListener(ResizeColumnCallback listener) {
        mResizeColumnCallback = listener;
    }

    public void setDragItemId(long mDragItemId) {
        this.mDragItemId = mDragItemId;
    }

    public void setmSelectCardCallbackListener(SavePositionClickCardCallback mSavePositionClickCardCallback) {
        this.mSavePositionClickCardCallback = mSavePositionClickCardCallback;
    }

    public abstract boolean isLoadMoreBtn();

    public abstract void showAllTasks();

    /**
     * Card holder base that stores the card's id and position on each bind, and turns a click or a
     * long press on the grab view into select and drag callbacks.
     */
    public static abstract class TaskViewHolder extends RecyclerView.ViewHolder {

        View mGrabView;
        long mItemId;
        long mPos;
        private SavePositionClickCardCallback mSelectCardScaleCallback;
        private DragStartCallback mDragStartCallback;

        public TaskViewHolder(View itemView, int mGrabResId) {
            super(itemView);
            mGrabView = itemView.findViewById(mGrabResId);
            // The grab view's view id is a placeholder until onBindViewHolder stores the real item
            // id.
            mItemId = mGrabView.getId();
            itemView.setOnClickListener(v -> {
                Log.e("eventDAsha", "Adapter click card; save card position");
                mSelectCardScaleCallback.selectCard(v, mPos, mItemId);
            });
            // Returns false when no drag callback is set. Otherwise it reports the selection and
            // tries to start a drag, returning true on success and, if the drag fails, only when
            // the whole card is itself the grab view.
            mGrabView.setOnLongClickListener(v -> {
                Log.e("eventDAsha", "Adapter click LongClick!!!!!!!!!!!!!!!!!!");
                if (mDragStartCallback == null) {
                    return false;
                }
                mSelectCardScaleCallback.selectCard(v, mPos, mItemId);
                if (mDragStartCallback.startDrag(itemView, mItemId)) {
                    return true;
                }
                return itemView == mGrabView;
            });
        }

        /**
         * Runs the long-press path directly. Both callbacks are used without null checks, so the
         * holder must be bound first.
         */
        public void imitateLongClick() {
            mSelectCardScaleCallback.selectCard(itemView, mPos, mItemId);
            mDragStartCallback.startDrag(itemView, mItemId);
        }

        private void setDragStartCallback(DragStartCallback dragStartListener) {
            mDragStartCallback = dragStartListener;
        }

        private void setSelectCardCallback(SavePositionClickCardCallback listener) {
            mSelectCardScaleCallback = listener;
        }

    }

    public static abstract class LoadMoreHolder extends RecyclerView.ViewHolder {
        long mItemId;
        private ResizeColumnCallback mResizeColumnCallBack;
        private SavePositionClickCardCallback mSelectCardScaleCallback;

        /**
         * Footer holder: a click reports ID_LOAD_MORE as both the position and the id, then calls
         * onItemClicked, which asks the column to resize.
         */
        public LoadMoreHolder(View itemView) {
            super(itemView);
            mItemId = ID_LOAD_MORE;
            itemView.setOnClickListener((View view) -> {
                mSelectCardScaleCallback.selectCard(view, ID_LOAD_MORE, mItemId);
                onItemClicked(view);
            });
        }

        public void onItemClicked(View view) {
            mResizeColumnCallBack.resizeColumns();
        }

        private void setResizeCallback(ResizeColumnCallback listener) {
            mResizeColumnCallBack = listener;
        }

        private void setSelectCardCallback(SavePositionClickCardCallback listener) {
            mSelectCardScaleCallback = listener;
        }
    }

    public interface DragStartCallback {
        /**
         * Indicate that item drag has started.
         *
         * @param v:      The View that is being dragged
         * @param itemId: The Id of the view being dragged
         * @return true if a drag was started successfully
         */
        boolean startDrag(View v, long itemId);
    }

    public interface SavePositionClickCardCallback {
        /**
         * @param view:     View card clicked
         * @param position: Position of the clicked item
         * @param itemId:   The Id of the clicked item
         */
        public void selectCard(View view, long position, long itemId);
    }

    public interface ResizeColumnCallback {
        /**
         * Called when the "load more" button is clicked
         */
        public void resizeColumns();
    }
}
