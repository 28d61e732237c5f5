/*
 * Wraps the view_dialog_create_activity layout: inflate builds the view tree and hands its root to
 * bind, which looks up nine child views by id and keeps them as final fields next to the root. The
 * children form three groups named issue, request and task, each with a ConstraintLayout, an
 * ImageView and a TextView. A binding is returned only when every lookup succeeds. Otherwise bind
 * throws with the first id it could not find, so callers never get a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ViewDialogCreateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clIssue;

  @NonNull
  public final ConstraintLayout clRequest;

  @NonNull
  public final ConstraintLayout clTask;

  @NonNull
  public final ImageView ivIssue;

  @NonNull
  public final ImageView ivRequest;

  @NonNull
  public final ImageView ivTask;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvTask;

  /**
   * Private, so instances come only from bind after all nine views were found, which is why every
   * field can be marked NonNull.
   */
  private ViewDialogCreateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clIssue, @NonNull ConstraintLayout clRequest,
      @NonNull ConstraintLayout clTask, @NonNull ImageView ivIssue, @NonNull ImageView ivRequest,
      @NonNull ImageView ivTask, @NonNull TextView tvIssue, @NonNull TextView tvRequest,
      @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.clIssue = clIssue;
    this.clRequest = clRequest;
    this.clTask = clTask;
    this.ivIssue = ivIssue;
    this.ivRequest = ivRequest;
    this.ivTask = ivTask;
    this.tvIssue = tvIssue;
    this.tvRequest = tvRequest;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach; attaching is done below by addView, and
    // the inflated layout root is returned either way. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_dialog_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogCreateActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. The block ends in a
    // return, so the throw is reached only through a break.
    missingId: {
      id = R.id.clIssue;
      ConstraintLayout clIssue = ViewBindings.findChildViewById(rootView, id);
      if (clIssue == null) {
        break missingId;
      }

      id = R.id.clRequest;
      ConstraintLayout clRequest = ViewBindings.findChildViewById(rootView, id);
      if (clRequest == null) {
        break missingId;
      }

      id = R.id.clTask;
      ConstraintLayout clTask = ViewBindings.findChildViewById(rootView, id);
      if (clTask == null) {
        break missingId;
      }

      id = R.id.ivIssue;
      ImageView ivIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivIssue == null) {
        break missingId;
      }

      id = R.id.ivRequest;
      ImageView ivRequest = ViewBindings.findChildViewById(rootView, id);
      if (ivRequest == null) {
        break missingId;
      }

      id = R.id.ivTask;
      ImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tvTask;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException rather than with the view-not-found error.
      return new ViewDialogCreateActivityBinding((LinearLayout) rootView, clIssue, clRequest,
          clTask, ivIssue, ivRequest, ivTask, tvIssue, tvRequest, tvTask);
    }
    // Turns the numeric id into its full resource name in the package:id/name form, so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
