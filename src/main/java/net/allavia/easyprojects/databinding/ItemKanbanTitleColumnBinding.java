/*
 * Binds the item_kanban_title_column layout, consisting of one TextView. inflate builds it and
 * bind wraps it. The root is exposed both as rootView and as columnTitle, so both fields refer to
 * the same TextView.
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

public final class ItemKanbanTitleColumnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView columnTitle;

  private ItemKanbanTitleColumnBinding(@NonNull TextView rootView,
      @NonNull TextView columnTitle) {
    this.rootView = rootView;
    this.columnTitle = columnTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanTitleColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanTitleColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens through the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kanban_title_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanTitleColumnBinding bind(@NonNull View rootView) {
    // Nothing is searched beneath the root, so a null root is caught explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root; a non-TextView root throws ClassCastException here.
    TextView columnTitle = (TextView) rootView;

    return new ItemKanbanTitleColumnBinding((TextView) rootView, columnTitle);
  }
}
