/*
 * Binds a section header layout: a ConstraintLayout root, exposed again as sectionContainer, with
 * date and title TextViews and a divider. bind resolves the three children by id in order and
 * throws with the first missing view's resource name. Both inflate overloads create the layout
 * unattached and feed its root to bind.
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

public final class ItemExpensesSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sectionContainer;

  @NonNull
  public final TextView tvDateSection;

  @NonNull
  public final TextView tvTitleSection;

  @NonNull
  public final View viewDivider;

  private ItemExpensesSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sectionContainer, @NonNull TextView tvDateSection,
      @NonNull TextView tvTitleSection, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.sectionContainer = sectionContainer;
    this.tvDateSection = tvDateSection;
    this.tvTitleSection = tvTitleSection;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpensesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpensesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it even though attaching waits for
    // the check below; a caller asking to attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_expenses_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpensesSectionBinding bind(@NonNull View rootView) {
    // sectionContainer is the root, not a child, so it is cast rather than searched for.
    ConstraintLayout sectionContainer = (ConstraintLayout) rootView;

    int id;
    // id always holds the id being searched, which lets the code after the block report exactly
    // which lookup failed.
    missingId: {
      id = R.id.tvDateSection;
      TextView tvDateSection = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSection == null) {
        break missingId;
      }

      id = R.id.tvTitleSection;
      TextView tvTitleSection = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSection == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemExpensesSectionBinding((ConstraintLayout) rootView, sectionContainer,
          tvDateSection, tvTitleSection, viewDivider);
    }
    // Example: a layout lacking tvTitleSection finds tvDateSection, breaks at the second lookup,
    // and the message names tvTitleSection's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
