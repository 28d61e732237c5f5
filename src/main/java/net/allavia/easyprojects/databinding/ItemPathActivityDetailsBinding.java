/*
 * Wraps one inflated item_path_activity_details layout: two image views and three text views found
 * by id, plus the root LinearLayout, which is exposed twice, once through getRoot and once as
 * llTaskPath. Inflating hands the root to bind, which fails on the first id it cannot find.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemPathActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProjectTask;

  @NonNull
  public final ImageView ivTaskSubtask;

  /**
   * The same object as rootView; bind takes it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout llTaskPath;

  @NonNull
  public final TextView tvPathParent;

  @NonNull
  public final TextView tvPathProject;

  @NonNull
  public final TextView tvPathTask;

  private ItemPathActivityDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProjectTask, @NonNull ImageView ivTaskSubtask,
      @NonNull LinearLayout llTaskPath, @NonNull TextView tvPathParent,
      @NonNull TextView tvPathProject, @NonNull TextView tvPathTask) {
    this.rootView = rootView;
    this.ivProjectTask = ivProjectTask;
    this.ivTaskSubtask = ivTaskSubtask;
    this.llTaskPath = llTaskPath;
    this.tvPathParent = tvPathParent;
    this.tvPathProject = tvPathProject;
    this.tvPathTask = tvPathTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPathActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPathActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_path_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPathActivityDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the id of the first missing view for
    // the message below.
    missingId: {
      id = R.id.ivProjectTask;
      ImageView ivProjectTask = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectTask == null) {
        break missingId;
      }

      id = R.id.ivTaskSubtask;
      ImageView ivTaskSubtask = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskSubtask == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it can only fail with ClassCastException, and it leaves id
      // unchanged. Its position among the lookups does not affect which id gets reported.
      LinearLayout llTaskPath = (LinearLayout) rootView;

      id = R.id.tvPathParent;
      TextView tvPathParent = ViewBindings.findChildViewById(rootView, id);
      if (tvPathParent == null) {
        break missingId;
      }

      id = R.id.tvPathProject;
      TextView tvPathProject = ViewBindings.findChildViewById(rootView, id);
      if (tvPathProject == null) {
        break missingId;
      }

      id = R.id.tvPathTask;
      TextView tvPathTask = ViewBindings.findChildViewById(rootView, id);
      if (tvPathTask == null) {
        break missingId;
      }

      // The same rootView is passed both as the root and as llTaskPath.
      return new ItemPathActivityDetailsBinding((LinearLayout) rootView, ivProjectTask,
          ivTaskSubtask, llTaskPath, tvPathParent, tvPathProject, tvPathTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing id in the order above, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
