/*
 * Binds the section-task item layout by finding its arrow, project name and two divider views
 * under a ConstraintLayout root and keeping direct references to them. The inflate overloads
 * produce the root and delegate to bind. bind returns a complete binding or throws, naming the
 * first view it could not find.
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

public final class ItemAllActivitiesSectionTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * The same object as rootView, since bind stores the root under both names.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewDividerTop;

  private ItemAllActivitiesSectionTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ConstraintLayout container,
      @NonNull TextView projectName, @NonNull View viewBottom, @NonNull View viewDividerTop) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.container = container;
    this.projectName = projectName;
    this.viewBottom = viewBottom;
    this.viewDividerTop = viewDividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllActivitiesSectionTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. The root is added by hand when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemAllActivitiesSectionTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_activities_section_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllActivitiesSectionTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, for the error message if it is missing.
    int id;
    // Lookups run in the order arrow, project_name, viewBottom, viewDividerTop. The first null
    // breaks out with id set to that view, and getResourceName turns it into the message.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself. A root of another type fails
      // this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewDividerTop;
      View viewDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTop == null) {
        break missingId;
      }

      return new ItemAllActivitiesSectionTaskBinding((ConstraintLayout) rootView, arrow, container, projectName, viewBottom,
          viewDividerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
