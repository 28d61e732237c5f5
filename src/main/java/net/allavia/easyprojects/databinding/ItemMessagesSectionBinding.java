/*
 * View binding for a section row whose root is a ConstraintLayout. The inflate overloads inflate
 * item_messages_section without attaching it and pass the root to bind. bind uses the root itself
 * as clItemMessagesSection, then looks up the date text and the divider, and throws if either one
 * is missing. Instances are created only through bind.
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

/**
 * View binding for a section row of the details lists: the section title and a divider.
 */
public final class ItemMessagesSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root view.
   */
  @NonNull
  public final ConstraintLayout clItemMessagesSection;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final View viewDivider;

  private ItemMessagesSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemMessagesSection, @NonNull TextView postDate,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clItemMessagesSection = clItemMessagesSection;
    this.postDate = postDate;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_messages_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id not found under the root.
   */
  @NonNull
  public static ItemMessagesSectionBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, which is what the error reports after a break.
    int id;
    missingId: {
      // The root is not looked up by id. Casting it directly makes it both the root and this
      // field, and it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clItemMessagesSection = (ConstraintLayout) rootView;

      // postDate is checked first, so if both children are missing the message names postDate.
      id = R.id.postDate;
      TextView postDate = ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemMessagesSectionBinding((ConstraintLayout) rootView, clItemMessagesSection,
          postDate, viewDivider);
    }
    // The message contains the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
