/*
 * Binds the view_menu_notification layout, a LinearLayout root that also serves as the
 * llContainerMenuNotifications field, plus the tvReadAll TextView. bind only has to find that one
 * view by id; if it is absent, bind throws with that id's name.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ViewMenuNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the root, so views added to it are added to the binding's
   * root.
   */
  @NonNull
  public final LinearLayout llContainerMenuNotifications;

  @NonNull
  public final TextView tvReadAll;

  private ViewMenuNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainerMenuNotifications, @NonNull TextView tvReadAll) {
    this.rootView = rootView;
    this.llContainerMenuNotifications = llContainerMenuNotifications;
    this.tvReadAll = tvReadAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Cast rather than looked up, because the container is the root. A root of any other class
      // fails here with ClassCastException before the id check below runs.
      LinearLayout llContainerMenuNotifications = (LinearLayout) rootView;

      id = R.id.tvReadAll;
      TextView tvReadAll = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAll == null) {
        break missingId;
      }

      return new ViewMenuNotificationBinding((LinearLayout) rootView, llContainerMenuNotifications,
          tvReadAll);
    }
    // id can only be R.id.tvReadAll here, because that is the one lookup able to break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
