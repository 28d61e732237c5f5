/*
 * Gives typed access to the views of the notification_item_timer layout: a LinearLayout root with
 * an image view and three text views. Instances come only from bind, which is called directly or
 * through either inflate overload. bind resolves the four children by id in field order and throws
 * on the first missing one, so a returned instance never has a null field.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class NotificationItemTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivApplicationIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTaskName;

  private NotificationItemTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivApplicationIcon, @NonNull TextView tvAppName,
      @NonNull TextView tvDuration, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.ivApplicationIcon = ivApplicationIcon;
    this.tvAppName = tvAppName;
    this.tvDuration = tvDuration;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break out of the labeled block leaves id naming the
      // view that was not found.
      id = R.id.ivApplicationIcon;
      ImageView ivApplicationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivApplicationIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout whose root is another type
      // throws ClassCastException here, after all four lookups have succeeded.
      return new NotificationItemTimerBinding((LinearLayout) rootView, ivApplicationIcon, tvAppName,
          tvDuration, tvTaskName);
    }
    // If both tvAppName and tvDuration are missing, only tvAppName is reported, because the first
    // failed lookup ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
