/*
 * Wraps the add-assignee item layout, whose only referenced view is its ConstraintLayout root.
 * inflate produces that root, and bind stores it after a null check.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemActivityDetailsAddAssigneeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemActivityDetailsAddAssigneeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityDetailsAddAssigneeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only gives layout parameters. The root is then added by
   * hand when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemActivityDetailsAddAssigneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_details_add_assignee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityDetailsAddAssigneeBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException naming it. A root that is not a
    // ConstraintLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemActivityDetailsAddAssigneeBinding((ConstraintLayout) rootView);
  }
}
