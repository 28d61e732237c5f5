/*
 * Binds the item_kanban_column layout, whose only view is its root, a DragRecyclerView from the
 * kanban item_view package. inflate builds the layout and bind wraps the root. No child views are
 * looked up, so the binding exposes nothing but getRoot.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.fragments.kanban.item_view.DragRecyclerView;

public final class ItemKanbanColumnBinding implements ViewBinding {
  @NonNull
  private final DragRecyclerView rootView;

  private ItemKanbanColumnBinding(@NonNull DragRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DragRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_kanban_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanColumnBinding bind(@NonNull View rootView) {
    // No child lookup would catch a null root, so it is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than DragRecyclerView throws ClassCastException here.
    return new ItemKanbanColumnBinding((DragRecyclerView) rootView);
  }
}
