/*
 * Defines a view binding for the item_all_activities_tasks layout, whose root is a
 * ConstraintLayout. The inflate methods build the view tree and then hand the root to bind. bind
 * finds each required child by ID and stores the views in public final fields, so callers can use
 * them without calling findViewById themselves. If any required child is missing, bind throws a
 * NullPointerException whose message gives that child's resource name.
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

/**
 * Instances are immutable once built, and the only way to get one is through bind or the inflate
 * methods that call it.
 */
public final class ItemAllActivitiesTasksBinding implements ViewBinding {
  /**
   * This holds the same object as constContainer, because bind passes the cast root view in both
   * positions. Changing one through getRoot therefore changes the other.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivProjectTask;

  @NonNull
  public final ImageView ivTaskSubtask;

  @NonNull
  public final LinearLayout llStatusAndDate;

  @NonNull
  public final LinearLayout llTaskPath;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNameTask;

  @NonNull
  public final TextView tvPathParent;

  @NonNull
  public final TextView tvPathProject;

  @NonNull
  public final TextView tvPathTask;

  @NonNull
  public final TextView tvStatus;

  /**
   * This constructor is private and is reached only from bind, after every child lookup has
   * returned a non-null view.
   */
  private ItemAllActivitiesTasksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constContainer, @NonNull View divider,
      @NonNull ImageView ivProjectTask, @NonNull ImageView ivTaskSubtask,
      @NonNull LinearLayout llStatusAndDate, @NonNull LinearLayout llTaskPath,
      @NonNull TextView tvDate, @NonNull TextView tvNameTask, @NonNull TextView tvPathParent,
      @NonNull TextView tvPathProject, @NonNull TextView tvPathTask, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.constContainer = constContainer;
    this.divider = divider;
    this.ivProjectTask = ivProjectTask;
    this.ivTaskSubtask = ivTaskSubtask;
    this.llStatusAndDate = llStatusAndDate;
    this.llTaskPath = llTaskPath;
    this.tvDate = tvDate;
    this.tvNameTask = tvNameTask;
    this.tvPathParent = tvPathParent;
    this.tvPathProject = tvPathProject;
    this.tvPathTask = tvPathTask;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, so its layout_
   * attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ItemAllActivitiesTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllActivitiesTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand afterwards. The
    // parent is still passed so it can supply layout params. If attachToParent is true, parent
    // must be non-null, or the addView call fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_all_activities_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllActivitiesTasksBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // just searched. The error below therefore names the first missing view in the order written
    // here, so divider is reported before tvStatus if both are absent.
    missingId: {
      // The root itself serves as the container. A layout whose root is not a ConstraintLayout
      // fails here with a ClassCastException, before any child is checked.
      ConstraintLayout constContainer = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.llStatusAndDate;
      LinearLayout llStatusAndDate = ViewBindings.findChildViewById(rootView, id);
      if (llStatusAndDate == null) {
        break missingId;
      }

      id = R.id.llTaskPath;
      LinearLayout llTaskPath = ViewBindings.findChildViewById(rootView, id);
      if (llTaskPath == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNameTask;
      TextView tvNameTask = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTask == null) {
        break missingId;
      }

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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemAllActivitiesTasksBinding((ConstraintLayout) rootView, constContainer, divider,
          ivProjectTask, ivTaskSubtask, llStatusAndDate, llTaskPath, tvDate, tvNameTask,
          tvPathParent, tvPathProject, tvPathTask, tvStatus);
    }
    // getResourceName turns the integer ID into a package:type/entry name. If tvDate is the
    // missing view, for example, the message ends with net.allavia.easyprojects:id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
