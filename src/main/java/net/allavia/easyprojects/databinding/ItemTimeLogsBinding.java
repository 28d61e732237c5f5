/*
 * Binds the item_time_logs row: a project name, a task name, an hours count and a divider, all
 * under a ConstraintLayout root that is also exposed as container. inflate builds the view tree
 * and then calls bind. bind looks up the four children in turn and builds the binding only when
 * each one is found; otherwise it throws, naming the first missing id.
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

public final class ItemTimeLogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind takes it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvCountHours;

  @NonNull
  public final TextView tvNameProject;

  @NonNull
  public final TextView tvNameTask;

  @NonNull
  public final View viewDivider;

  private ItemTimeLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvCountHours,
      @NonNull TextView tvNameProject, @NonNull TextView tvNameTask, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.container = container;
    this.tvCountHours = tvCountHours;
    this.tvNameProject = tvNameProject;
    this.tvNameTask = tvNameTask;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_time_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLogsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The container needs no lookup because it is the root itself, so it can never be reported
      // as missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first miss. If both tvCountHours and tvNameTask
      // are absent, only tvCountHours is named.
      id = R.id.tvCountHours;
      TextView tvCountHours = ViewBindings.findChildViewById(rootView, id);
      if (tvCountHours == null) {
        break missingId;
      }

      id = R.id.tvNameProject;
      TextView tvNameProject = ViewBindings.findChildViewById(rootView, id);
      if (tvNameProject == null) {
        break missingId;
      }

      id = R.id.tvNameTask;
      TextView tvNameTask = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTask == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemTimeLogsBinding((ConstraintLayout) rootView, container, tvCountHours,
          tvNameProject, tvNameTask, viewDivider);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tvNameTask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
