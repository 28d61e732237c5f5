/*
 * Defines a view binding for the item_approvals_requests layout. inflate builds the layout and
 * passes its root to bind. bind checks that six child views exist, returns them as public final
 * fields, and exposes the ConstraintLayout root both through getRoot and as clApproval. If a
 * required view is missing, bind raises a NullPointerException naming that view's resource ID
 * instead of returning a partly filled binding.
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

public final class ItemApprovalsRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same view as the one getRoot returns, because bind reuses the cast root for it.
   */
  @NonNull
  public final ConstraintLayout clApproval;

  @NonNull
  public final ImageView imgvApproval;

  @NonNull
  public final ImageView imgvAvatar;

  @NonNull
  public final ImageView imgvStatusApproval;

  @NonNull
  public final TextView tvNameTaskApproval;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleApproval;

  /**
   * This constructor is private, so every instance comes from bind, and each field is non-null at
   * construction.
   */
  private ItemApprovalsRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clApproval, @NonNull ImageView imgvApproval,
      @NonNull ImageView imgvAvatar, @NonNull ImageView imgvStatusApproval,
      @NonNull TextView tvNameTaskApproval, @NonNull TextView tvTime,
      @NonNull TextView tvTitleApproval) {
    this.rootView = rootView;
    this.clApproval = clApproval;
    this.imgvApproval = imgvApproval;
    this.imgvAvatar = imgvAvatar;
    this.imgvStatusApproval = imgvStatusApproval;
    this.tvNameTaskApproval = tvNameTaskApproval;
    this.tvTime = tvTime;
    this.tvTitleApproval = tvTitleApproval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApprovalsRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApprovalsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false is passed to the inflater so the parent only supplies layout params.
    // The explicit addView then attaches the view when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_approvals_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApprovalsRequestsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, from imgvApproval to tvTitleApproval. The first null
    // result leaves the block, and id then identifies the missing child.
    missingId: {
      // The cast fails with a ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout clApproval = (ConstraintLayout) rootView;

      id = R.id.imgvApproval;
      ImageView imgvApproval = ViewBindings.findChildViewById(rootView, id);
      if (imgvApproval == null) {
        break missingId;
      }

      id = R.id.imgvAvatar;
      ImageView imgvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgvAvatar == null) {
        break missingId;
      }

      id = R.id.imgvStatusApproval;
      ImageView imgvStatusApproval = ViewBindings.findChildViewById(rootView, id);
      if (imgvStatusApproval == null) {
        break missingId;
      }

      id = R.id.tvNameTaskApproval;
      TextView tvNameTaskApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTaskApproval == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitleApproval;
      TextView tvTitleApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApproval == null) {
        break missingId;
      }

      return new ItemApprovalsRequestsBinding((ConstraintLayout) rootView, clApproval, imgvApproval,
          imgvAvatar, imgvStatusApproval, tvNameTaskApproval, tvTime, tvTitleApproval);
    }
    // This point is reached only by a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
