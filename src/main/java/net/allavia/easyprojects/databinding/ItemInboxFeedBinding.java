/*
 * Holds direct references to the views of one inflated item_inbox_feed layout, whose root must be
 * a ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind looks
 * up each required child in a fixed order and returns a binding only when every lookup succeeds;
 * otherwise it throws, naming the first id that was absent. The root is exposed twice, as rootView
 * and as llNotification, so changes made through either field affect the same view. Instances
 * cannot be built any other way, because the constructor is private and every field is final.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemInboxFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that is still found by id like any other child, so it
   * is required here just as strictly as the visible views.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final ImageView imgvNotification;

  /**
   * Refers to the root itself, not to a child; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout llNotification;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvLastMsg;

  @NonNull
  public final TextView tvNameTask;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineTop;

  private ItemInboxFeedBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
      @NonNull ImageView imgvIcon, @NonNull ImageView imgvNotification,
      @NonNull ConstraintLayout llNotification, @NonNull RelativeLayout rlAvatar,
      @NonNull TextView tvLastMsg, @NonNull TextView tvNameTask, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View viewLineBottom, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.imgvIcon = imgvIcon;
    this.imgvNotification = imgvNotification;
    this.llNotification = llNotification;
    this.rlAvatar = rlAvatar;
    this.tvLastMsg = tvLastMsg;
    this.tvNameTask = tvNameTask;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params from it. Attaching is done by
    // the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_inbox_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxFeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // Each step stores the id before searching, so at any break id still names the view that was
      // just not found. For example, if tvTime is missing, the error names tvTime, and tvTitle and
      // both line views are skipped.
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.imgvIcon;
      ImageView imgvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvIcon == null) {
        break missingId;
      }

      id = R.id.imgvNotification;
      ImageView imgvNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgvNotification == null) {
        break missingId;
      }

      // No search is needed for this field; a root of any other class throws ClassCastException
      // here.
      ConstraintLayout llNotification = (ConstraintLayout) rootView;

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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Only reached when all ten child lookups returned non-null, so every field of the new
      // binding is non-null.
      return new ItemInboxFeedBinding((ConstraintLayout) rootView, barrier2, imgvIcon,
          imgvNotification, llNotification, rlAvatar, tvLastMsg, tvNameTask, tvTime, tvTitle,
          viewLineBottom, viewLineTop);
    }
    // getResourceName maps the numeric id to its resource name, so the message shows a readable id
    // instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
