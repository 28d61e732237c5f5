/*
 * Gives typed access to the views of the view_common_action_sheet_dialog_item layout: a
 * ConstraintLayout root with an image view and a text view. bind is called directly or through
 * either inflate overload. It casts the root into clProject, then resolves ivDialogItemIcon and
 * tvDialogItemTitle by id and throws naming the first one missing.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ViewCommonActionSheetDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the root view itself, the same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout clProject;

  @NonNull
  public final ImageView ivDialogItemIcon;

  @NonNull
  public final TextView tvDialogItemTitle;

  private ViewCommonActionSheetDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProject, @NonNull ImageView ivDialogItemIcon,
      @NonNull TextView tvDialogItemTitle) {
    this.rootView = rootView;
    this.clProject = clProject;
    this.ivDialogItemIcon = ivDialogItemIcon;
    this.tvDialogItemTitle = tvDialogItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonActionSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonActionSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the item root. When attachToParent is
    // true, the root is appended to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.view_common_action_sheet_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonActionSheetDialogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast comes before every lookup, so a root of another type fails with
      // ClassCastException before any id is assigned.
      ConstraintLayout clProject = (ConstraintLayout) rootView;

      id = R.id.ivDialogItemIcon;
      ImageView ivDialogItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogItemIcon == null) {
        break missingId;
      }

      id = R.id.tvDialogItemTitle;
      TextView tvDialogItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogItemTitle == null) {
        break missingId;
      }

      return new ViewCommonActionSheetDialogItemBinding((ConstraintLayout) rootView, clProject,
          ivDialogItemIcon, tvDialogItemTitle);
    }
    // If the image view is present and the text view is absent, id is R.id.tvDialogItemTitle and
    // the message ends in package:id/tvDialogItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
