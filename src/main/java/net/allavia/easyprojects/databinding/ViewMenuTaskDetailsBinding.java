/*
 * Binds the view_menu_task_details layout: a ConstraintLayout root that also fills popupMenu, plus
 * two TextViews, tvAddTimeEntry and tvStartTimer. inflate creates the tree and attaches it to a
 * parent only when asked. bind checks both texts by id in that order and throws with the name of
 * the first one not found.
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

public final class ViewMenuTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout popupMenu;

  @NonNull
  public final TextView tvAddTimeEntry;

  @NonNull
  public final TextView tvStartTimer;

  private ViewMenuTaskDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupMenu, @NonNull TextView tvAddTimeEntry,
      @NonNull TextView tvStartTimer) {
    this.rootView = rootView;
    this.popupMenu = popupMenu;
    this.tvAddTimeEntry = tvAddTimeEntry;
    this.tvStartTimer = tvStartTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when asked, so with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_menu_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuTaskDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is the popup itself, so it is taken by cast, and no lookup or error id applies to
      // it.
      ConstraintLayout popupMenu = (ConstraintLayout) rootView;

      id = R.id.tvAddTimeEntry;
      TextView tvAddTimeEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimeEntry == null) {
        break missingId;
      }

      id = R.id.tvStartTimer;
      TextView tvStartTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimer == null) {
        break missingId;
      }

      // rootView and popupMenu are the same object, cast twice from the one root.
      return new ViewMenuTaskDetailsBinding((ConstraintLayout) rootView, popupMenu, tvAddTimeEntry,
          tvStartTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
