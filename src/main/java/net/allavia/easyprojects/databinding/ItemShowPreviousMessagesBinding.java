/*
 * Holds the root ConstraintLayout and its single TextView, tvShowPrevious, for the
 * item_show_previous_messages layout. Callers can inflate the layout through inflate, which always
 * ends in bind, or they can pass a view they have already inflated straight to bind. Both paths
 * look up the text view by id and fail at once if it is absent, so a returned binding always has
 * both views.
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

@SuppressWarnings("unused")
public final class ItemShowPreviousMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvShowPrevious;

  private ItemShowPreviousMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvShowPrevious) {
    this.rootView = rootView;
    this.tvShowPrevious = tvShowPrevious;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowPreviousMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowPreviousMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the only attach is the explicit addView below. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_show_previous_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowPreviousMessagesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a successful lookup return from inside it. Falling out of the block
    // means the view was not found, and the id is then turned into a resource name for the error
    // message.
    missingId: {
      id = R.id.tvShowPrevious;
      TextView tvShowPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPrevious == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ItemShowPreviousMessagesBinding((ConstraintLayout) rootView, tvShowPrevious);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
