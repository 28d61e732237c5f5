/*
 * Binds the item_kanban_load_more layout, which is a single TextView. inflate builds it and bind
 * wraps it. The same view is exposed both as rootView and as tvLoadMore, so text set through
 * either field shows in that one view.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemKanbanLoadMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLoadMore;

  private ItemKanbanLoadMoreBinding(@NonNull TextView rootView, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_kanban_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanLoadMoreBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the parameter name, since no child lookup follows that
    // would fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvLoadMore is the root itself; a root that is not a TextView throws ClassCastException here.
    TextView tvLoadMore = (TextView) rootView;

    return new ItemKanbanLoadMoreBinding((TextView) rootView, tvLoadMore);
  }
}
