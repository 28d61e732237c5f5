/*
 * Binds the item_task_details_tab layout to typed references: a title TextView and a notification
 * View under a ConstraintLayout root. Inflating goes through bind, and an already-inflated root
 * can also be passed to bind directly. Both paths end in the private constructor, so an instance
 * exists only once every required child has been found.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemTaskDetailsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewNotification;

  private ItemTaskDetailsTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull View viewNotification) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewNotification = viewNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskDetailsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskDetailsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params from
    // it without adding the view. Attaching is done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_details_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskDetailsTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewNotification;
      View viewNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewNotification == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemTaskDetailsTabBinding((ConstraintLayout) rootView, tvTitle, viewNotification);
    }
    // This is reached only through a break. For example, with tvTitle absent, id still holds
    // R.id.tvTitle, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
