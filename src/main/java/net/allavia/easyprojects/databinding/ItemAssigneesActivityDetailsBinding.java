/*
 * Defines a view binding for the item_assignees_activity_details layout: a ConstraintLayout root
 * that wraps a single RecyclerView. inflate creates the layout, and bind checks for the
 * RecyclerView. If the RecyclerView is absent, bind throws a NullPointerException naming its ID.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemAssigneesActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAssigment;

  private ItemAssigneesActivityDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAssigment) {
    this.rootView = rootView;
    this.rvAssigment = rvAssigment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssigneesActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssigneesActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout params here. Attaching is done separately
    // below, so attachToParent=true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_assignees_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssigneesActivityDetailsBinding bind(@NonNull View rootView) {
    int id;
    // rvAssigment is the only child that must be present.
    missingId: {
      id = R.id.rvAssigment;
      RecyclerView rvAssigment = ViewBindings.findChildViewById(rootView, id);
      if (rvAssigment == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds. A root that is not a ConstraintLayout but
      // still contains the RecyclerView fails here with a ClassCastException, not with the
      // missing-ID error.
      return new ItemAssigneesActivityDetailsBinding((ConstraintLayout) rootView, rvAssigment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
