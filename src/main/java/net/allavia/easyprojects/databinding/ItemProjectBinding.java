/*
 * Wraps an item_project layout: a ConstraintLayout root, also exposed as clItem, holding an
 * ImageView and a TextView found by id. Inflating passes the root to bind. bind casts the root,
 * then requires both children and throws naming the first id it cannot find.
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

public final class ItemProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot; bind takes it by casting, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivHierarchy;

  @NonNull
  public final TextView tvName;

  private ItemProjectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
      @NonNull ImageView ivHierarchy, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivHierarchy = ivHierarchy;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so bind sees the item's own root. A null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned, and it sits outside the missing-id path. A
      // root of another class therefore throws ClassCastException here.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Checked before tvName, so when both are missing the message names ivHierarchy.
      id = R.id.ivHierarchy;
      ImageView ivHierarchy = ViewBindings.findChildViewById(rootView, id);
      if (ivHierarchy == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemProjectBinding((ConstraintLayout) rootView, clItem, ivHierarchy, tvName);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
