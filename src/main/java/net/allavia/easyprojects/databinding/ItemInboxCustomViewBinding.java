/*
 * Holds direct references to the views of one inflated item_inbox_custom_view layout, so callers
 * reach them through fields instead of looking them up by id. Either inflate overload builds the
 * layout and hands its root to bind. bind fetches each required child in a fixed order, then
 * either returns a binding holding all of them or throws an error naming the first id it could not
 * find. The root must be a RelativeLayout, and it is stored both as rootView and as
 * llNotification, so those two fields refer to the same object. Every field is final and set once
 * in the private constructor, so the only way to get an instance is through bind.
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

public final class ItemInboxCustomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final LinearLayout llContainerFeedData;

  @NonNull
  public final LinearLayout llContentNotification;

  @NonNull
  public final LinearLayout llGreenArea;

  /**
   * Same object as rootView: bind assigns the root itself here and does no child lookup for it.
   */
  @NonNull
  public final RelativeLayout llNotification;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvCopyMsg;

  @NonNull
  public final TextView tvCopyTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private ItemInboxCustomViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgvIcon,
      @NonNull LinearLayout llContainerFeedData, @NonNull LinearLayout llContentNotification,
      @NonNull LinearLayout llGreenArea, @NonNull RelativeLayout llNotification,
      @NonNull RelativeLayout rlAvatar, @NonNull TextView tvCopyMsg, @NonNull TextView tvCopyTitle,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgvIcon = imgvIcon;
    this.llContainerFeedData = llContainerFeedData;
    this.llContentNotification = llContentNotification;
    this.llGreenArea = llGreenArea;
    this.llNotification = llNotification;
    this.rlAvatar = rlAvatar;
    this.tvCopyMsg = tvCopyMsg;
    this.tvCopyTitle = tvCopyTitle;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Passing parent only lets the inflater build
    // layout params suited to it, and the addView below does the attaching. attachToParent set to
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_inbox_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxCustomViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent the error names the earliest
      // one. For example, with imgvIcon present but llGreenArea missing, id holds R.id.llGreenArea
      // at the break, and rlAvatar and the views after it are never searched.
      id = R.id.imgvIcon;
      ImageView imgvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvIcon == null) {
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

      id = R.id.llGreenArea;
      LinearLayout llGreenArea = ViewBindings.findChildViewById(rootView, id);
      if (llGreenArea == null) {
        break missingId;
      }

      // The root is cast directly with no null check. A root that is not a RelativeLayout fails
      // here with ClassCastException instead of the missing-view error.
      RelativeLayout llNotification = (RelativeLayout) rootView;

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tvCopyMsg;
      TextView tvCopyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyMsg == null) {
        break missingId;
      }

      id = R.id.tvCopyTitle;
      TextView tvCopyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTitle == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemInboxCustomViewBinding((RelativeLayout) rootView, imgvIcon, llContainerFeedData,
          llContentNotification, llGreenArea, llNotification, rlAvatar, tvCopyMsg, tvCopyTitle,
          tvMsg, tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
