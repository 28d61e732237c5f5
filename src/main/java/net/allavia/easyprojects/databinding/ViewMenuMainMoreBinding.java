/*
 * Binds the view_menu_main_more layout: a ConstraintLayout root plus imgvIndicator, three
 * TextViews (tvHelp, tvLogOut, tvSettings) and the vLogOutDivider view. inflate creates the tree
 * detached unless asked to attach. bind resolves each child by id and throws with the first id
 * that cannot be found. The root also fills the popupMenu field, so both refer to the same
 * ConstraintLayout.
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

public final class ViewMenuMainMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgvIndicator;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout popupMenu;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final View vLogOutDivider;

  private ViewMenuMainMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgvIndicator, @NonNull ConstraintLayout popupMenu,
      @NonNull TextView tvHelp, @NonNull TextView tvLogOut, @NonNull TextView tvSettings,
      @NonNull View vLogOutDivider) {
    this.rootView = rootView;
    this.imgvIndicator = imgvIndicator;
    this.popupMenu = popupMenu;
    this.tvHelp = tvHelp;
    this.tvLogOut = tvLogOut;
    this.tvSettings = tvSettings;
    this.vLogOutDivider = vLogOutDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuMainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. When attachToParent is true the root is added
    // below, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_menu_main_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuMainMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imgvIndicator;
      ImageView imgvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgvIndicator == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so there is nothing to search and no id
      // to report for it. A root that is not a ConstraintLayout throws ClassCastException here,
      // after imgvIndicator has already been found.
      ConstraintLayout popupMenu = (ConstraintLayout) rootView;

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvLogOut;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.vLogOutDivider;
      View vLogOutDivider = ViewBindings.findChildViewById(rootView, id);
      if (vLogOutDivider == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as popupMenu.
      return new ViewMenuMainMoreBinding((ConstraintLayout) rootView, imgvIndicator, popupMenu,
          tvHelp, tvLogOut, tvSettings, vLogOutDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
