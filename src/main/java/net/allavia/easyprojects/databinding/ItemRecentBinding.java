/*
 * Wraps the item_recent layout: a ConstraintLayout root holding the tvRecentItem TextView. inflate
 * builds the view and passes it to bind, which looks up the child by ID and throws if it is
 * absent. Because of that check, a returned binding always holds both views.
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

public final class ItemRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRecentItem;

  private ItemRecentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRecentItem) {
    this.rootView = rootView;
    this.tvRecentItem = tvRecentItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take that parent's layout
    // parameters, while attaching stays under the caller's flag.
    View root = inflater.inflate(R.layout.item_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's ID.
    int id;
    missingId: {
      id = R.id.tvRecentItem;
      // Searches the root's children for the ID. A null result is reported here by ID instead of
      // failing later at first use.
      TextView tvRecentItem = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentItem == null) {
        break missingId;
      }

      return new ItemRecentBinding((ConstraintLayout) rootView, tvRecentItem);
    }
    // getResourceName returns the full name, of the form package:id/tvRecentItem, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
