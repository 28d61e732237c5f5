// Stand-in for com.bignerdranch.expandablerecyclerview.ChildViewHolder (expandablerecyclerview),
// whose served versions do not fit androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a child row. Its positions are those of its parent in the parent list and of the child
 * in that parent's child list, or RecyclerView.NO_POSITION while it is not bound.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    ExpandableRecyclerAdapter<?, ?> adapter;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public int getParentAdapterPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;
        return adapter.getParentPosition(position);
    }

    public int getChildAdapterPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;
        return adapter.getChildPosition(position);
    }
}
