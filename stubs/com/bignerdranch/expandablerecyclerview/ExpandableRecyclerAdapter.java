// Stand-in for com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
// (expandablerecyclerview), whose served versions do not fit androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of parents, each followed by its children while it is expanded. The adapter keeps
 * the caller's parent list; after changing that list (or a parent's child list) the caller reports
 * the change through the notifyParent and notifyChild methods, which update the shown rows.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * The shown rows: a row per parent, followed by that parent's child items while it is
     * expanded.
     */
    protected List<Object> mItemList;

    private final List<? extends ParentListItem> mParentItemList;

    /**
     * Unlike the library, this stub keeps each parent's expanded state only in its own rows: it
     * does not save or restore that state through instance state, and no ExpandCollapseListener
     * hears of an expansion or a collapse.
     */
    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        mItemList = new ArrayList<>();
        for (ParentListItem parentListItem : parentItemList) {
            addParentRows(mItemList.size(), parentListItem);
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, Object childListItem);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH parentViewHolder = onCreateParentViewHolder(viewGroup, viewType);
            parentViewHolder.adapter = this;
            return parentViewHolder;
        }
        CVH childViewHolder = onCreateChildViewHolder(viewGroup, viewType);
        childViewHolder.adapter = this;
        return childViewHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mItemList.get(position);
        if (row instanceof ParentRow) {
            ParentRow parentRow = (ParentRow) row;
            PVH parentViewHolder = (PVH) holder;
            parentViewHolder.setExpanded(parentRow.expanded);
            onBindParentViewHolder(parentViewHolder, getParentPosition(position), parentRow.parentListItem);
        } else {
            onBindChildViewHolder((CVH) holder, getParentPosition(position), getChildPosition(position), row);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position) instanceof ParentRow ? TYPE_PARENT : TYPE_CHILD;
    }

    /**
     * The library also offers expandParent by parent index, along with collapseParent and
     * collapseAllParents; this stub can only expand through its methods, and a parent collapses
     * here only through a click on its holder.
     */
    public void expandParent(ParentListItem parentListItem) {
        for (int position = 0; position < mItemList.size(); position++) {
            Object row = mItemList.get(position);
            if (row instanceof ParentRow && ((ParentRow) row).parentListItem == parentListItem) {
                if (!((ParentRow) row).expanded) {
                    expand(position);
                    notifyItemChanged(position);
                }
                return;
            }
        }
    }

    public void expandAllParents() {
        for (int position = 0; position < mItemList.size(); position++) {
            Object row = mItemList.get(position);
            if (row instanceof ParentRow && !((ParentRow) row).expanded) {
                expand(position);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * The stub gives parent insertion only in range form and has no notifyParentItemChanged or
     * single notifyChildItemInserted, which the library provides.
     */
    public void notifyParentItemRangeInserted(int parentPositionStart, int itemCount) {
        int start = rowOfParent(parentPositionStart);
        int position = start;
        for (int i = parentPositionStart; i < parentPositionStart + itemCount; i++) {
            position += addParentRows(position, mParentItemList.get(i));
        }
        notifyItemRangeInserted(start, position - start);
    }

    public void notifyParentItemRemoved(int parentPosition) {
        notifyParentItemRangeRemoved(parentPosition, 1);
    }

    public void notifyParentItemRangeRemoved(int parentPositionStart, int itemCount) {
        int start = rowOfParent(parentPositionStart);
        int end = start;
        for (int i = 0; i < itemCount && end < mItemList.size(); i++) {
            end += rowCountOfParent(end);
        }
        mItemList.subList(start, end).clear();
        notifyItemRangeRemoved(start, end - start);
    }

    public void notifyChildItemChanged(int parentPosition, int childPosition) {
        int parentRow = rowOfParent(parentPosition);
        ParentRow row = (ParentRow) mItemList.get(parentRow);
        if (row.expanded) {
            int position = parentRow + 1 + childPosition;
            mItemList.set(position, row.parentListItem.getChildItemList().get(childPosition));
            notifyItemChanged(position);
        }
    }

    public void notifyChildItemRemoved(int parentPosition, int childPosition) {
        int parentRow = rowOfParent(parentPosition);
        if (((ParentRow) mItemList.get(parentRow)).expanded) {
            int position = parentRow + 1 + childPosition;
            mItemList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void notifyChildItemRangeInserted(int parentPosition, int childPositionStart, int itemCount) {
        int parentRow = rowOfParent(parentPosition);
        ParentRow row = (ParentRow) mItemList.get(parentRow);
        if (row.expanded) {
            List<?> children = row.parentListItem.getChildItemList();
            int position = parentRow + 1 + childPositionStart;
            mItemList.addAll(position, children.subList(childPositionStart, childPositionStart + itemCount));
            notifyItemRangeInserted(position, itemCount);
        }
    }

    /** Called by a parent holder's click: flips the parent at the given row. */
    void toggleParent(ParentViewHolder holder, int position) {
        ParentRow row = (ParentRow) mItemList.get(position);
        if (row.expanded) {
            int childRows = rowCountOfParent(position) - 1;
            row.expanded = false;
            mItemList.subList(position + 1, position + 1 + childRows).clear();
            notifyItemRangeRemoved(position + 1, childRows);
        } else {
            expand(position);
        }
        holder.setExpanded(row.expanded);
    }

    /** Index in the parent list of the parent shown at, or above, the given row. */
    int getParentPosition(int position) {
        int parentPosition = -1;
        for (int i = 0; i <= position; i++) {
            if (mItemList.get(i) instanceof ParentRow) parentPosition++;
        }
        return parentPosition;
    }

    /** Index in its parent's child list of the child at the given row; NO_POSITION for a parent. */
    int getChildPosition(int position) {
        int parentRow = position;
        while (!(mItemList.get(parentRow) instanceof ParentRow)) parentRow--;
        return parentRow == position ? RecyclerView.NO_POSITION : position - parentRow - 1;
    }

    /** Inserts the rows of a parent at the given row and returns how many were inserted. */
    private int addParentRows(int position, ParentListItem parentListItem) {
        ParentRow row = new ParentRow(parentListItem);
        mItemList.add(position, row);
        if (!parentListItem.isInitiallyExpanded()) return 1;
        row.expanded = true;
        List<?> children = parentListItem.getChildItemList();
        mItemList.addAll(position + 1, children);
        return 1 + children.size();
    }

    private void expand(int position) {
        ParentRow row = (ParentRow) mItemList.get(position);
        row.expanded = true;
        List<?> children = row.parentListItem.getChildItemList();
        mItemList.addAll(position + 1, children);
        notifyItemRangeInserted(position + 1, children.size());
    }

    /** The row of the parent with the given index in the parent list, or the row count past the last one. */
    private int rowOfParent(int parentPosition) {
        int parents = 0;
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i) instanceof ParentRow && parents++ == parentPosition) return i;
        }
        return mItemList.size();
    }

    /** The parent row at the given row plus its shown child rows. */
    private int rowCountOfParent(int position) {
        int end = position + 1;
        while (end < mItemList.size() && !(mItemList.get(end) instanceof ParentRow)) end++;
        return end - position;
    }

    private static final class ParentRow {
        final ParentListItem parentListItem;
        boolean expanded;

        ParentRow(ParentListItem parentListItem) {
            this.parentListItem = parentListItem;
        }
    }
}
