// Stand-in for com.bignerdranch.expandablerecyclerview.model.ParentListItem
// (expandablerecyclerview), whose served versions do not fit androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/**
 * A parent row of an ExpandableRecyclerAdapter and the children shown under it when expanded.
 */
public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
