// Stand-in for com.bignerdranch.expandablerecyclerview.ParentViewHolder (expandablerecyclerview),
// whose served versions do not fit androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a parent row. A click on the row expands or collapses the parent; the adapter then
 * calls setExpanded with the new state, and also on every bind.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ExpandableRecyclerAdapter<?, ?> adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * The adapter keeps the expanded state; subclasses override this to show it.
     */
    public void setExpanded(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.toggleParent(this, position);
        }
    }
}
