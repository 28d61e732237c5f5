/*
 * Binds a notification row of a history feed, rooted at a LinearLayout, with image, layout and
 * text views plus top and bottom line Views. bind looks up eleven children by id in a fixed order
 * inside a labeled block, and the first lookup that returns null breaks out. The code after the
 * block then turns the last id tried into a resource name for the exception. The root is cast
 * rather than searched for and is kept both as rootView and as llNotification, so a binding exists
 * only once all twelve views resolve.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemHistoryFeedsNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final ImageView imgvNotification;

  @NonNull
  public final LinearLayout llContainerFeedData;

  @NonNull
  public final LinearLayout llContentNotification;

  @NonNull
  public final LinearLayout llNameTask;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvLastMsg;

  @NonNull
  public final TextView tvNameTask;

  @NonNull
  public final TextView tvTitleNotification;

  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineTop;

  private ItemHistoryFeedsNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgvIcon, @NonNull ImageView imgvNotification,
      @NonNull LinearLayout llContainerFeedData, @NonNull LinearLayout llContentNotification,
      @NonNull LinearLayout llNameTask, @NonNull LinearLayout llNotification,
      @NonNull RelativeLayout rlAvatar, @NonNull TextView tvLastMsg, @NonNull TextView tvNameTask,
      @NonNull TextView tvTitleNotification, @NonNull View viewLineBottom,
      @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.imgvIcon = imgvIcon;
    this.imgvNotification = imgvNotification;
    this.llContainerFeedData = llContainerFeedData;
    this.llContentNotification = llContentNotification;
    this.llNameTask = llNameTask;
    this.llNotification = llNotification;
    this.rlAvatar = rlAvatar;
    this.tvLastMsg = tvLastMsg;
    this.tvNameTask = tvNameTask;
    this.tvTitleNotification = tvTitleNotification;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryFeedsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryFeedsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only on request, so bind always sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.item_history_feeds_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryFeedsNotificationBinding bind(@NonNull View rootView) {
    // id is updated before each search so that, on failure, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.imgvIcon;
      // findChildViewById searches below the root, so a view nested inside one of the inner
      // layouts is still found.
      ImageView imgvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvIcon == null) {
        break missingId;
      }

      id = R.id.imgvNotification;
      ImageView imgvNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgvNotification == null) {
        break missingId;
      }

      id = R.id.llContainerFeedData;
      LinearLayout llContainerFeedData = ViewBindings.findChildViewById(rootView, id);
      if (llContainerFeedData == null) {
        break missingId;
      }

      id = R.id.llContentNotification;
      LinearLayout llContentNotification = ViewBindings.findChildViewById(rootView, id);
      if (llContentNotification == null) {
        break missingId;
      }

      id = R.id.llNameTask;
      LinearLayout llNameTask = ViewBindings.findChildViewById(rootView, id);
      if (llNameTask == null) {
        break missingId;
      }

      // llNotification needs no lookup or null check because it is the root itself; a root that is
      // not a LinearLayout throws ClassCastException here, after the five lookups above.
      LinearLayout llNotification = (LinearLayout) rootView;

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tvLastMsg;
      TextView tvLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMsg == null) {
        break missingId;
      }

      id = R.id.tvNameTask;
      TextView tvNameTask = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTask == null) {
        break missingId;
      }

      id = R.id.tvTitleNotification;
      TextView tvTitleNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotification == null) {
        break missingId;
      }

      id = R.id.viewLineBottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.viewLineTop;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      return new ItemHistoryFeedsNotificationBinding((LinearLayout) rootView, imgvIcon,
          imgvNotification, llContainerFeedData, llContentNotification, llNameTask, llNotification,
          rlAvatar, tvLastMsg, tvNameTask, tvTitleNotification, viewLineBottom, viewLineTop);
    }
    // Example: a layout with every view except tvLastMsg passes the six lookups before it, breaks
    // with id set to R.id.tvLastMsg, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
