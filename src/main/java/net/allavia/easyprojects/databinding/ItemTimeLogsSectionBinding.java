/*
 * Binds the item_time_logs_section header: a date TextView, a total-time TextView and a divider
 * under a ConstraintLayout root, which is also published as sectionContainer. inflate builds the
 * view tree and passes it to bind. bind resolves the three children in order and either constructs
 * the binding or throws a NullPointerException naming the first absent id.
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

public final class ItemTimeLogsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout sectionContainer;

  @NonNull
  public final TextView tvDateSection;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final View viewDivider;

  private ItemTimeLogsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sectionContainer, @NonNull TextView tvDateSection,
      @NonNull TextView tvTotalTime, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.sectionContainer = sectionContainer;
    this.tvDateSection = tvDateSection;
    this.tvTotalTime = tvTotalTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLogsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLogsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_time_logs_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLogsSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // This is taken from the root by cast, so it needs no lookup and cannot trigger the
      // missing-view path. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout sectionContainer = (ConstraintLayout) rootView;

      id = R.id.tvDateSection;
      TextView tvDateSection = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSection == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // The search is limited to children of rootView, so the viewDivider id, which the time-log
      // row layout also uses, resolves only within this header.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemTimeLogsSectionBinding((ConstraintLayout) rootView, sectionContainer,
          tvDateSection, tvTotalTime, viewDivider);
    }
    // For example, a missing tvTotalTime leaves R.id.tvTotalTime in id, and the message ends with
    // its package:id/tvTotalTime name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
