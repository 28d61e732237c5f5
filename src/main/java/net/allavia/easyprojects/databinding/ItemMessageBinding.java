/*
 * View binding for one message row, built around a LinearLayout root. The inflate overloads
 * inflate item_message without attaching it and then pass the root to bind. bind looks up fourteen
 * required children in a fixed order and throws on the first one that is absent. Only the private
 * constructor creates an instance, so every field is non-null once bind returns. Callers fill the
 * text views and buttons and give horizontalList its adapter themselves.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * View binding for one message row: author, time, text, attachments and the approval block.
 */
public final class ItemMessageBinding implements ViewBinding {
  /**
   * This is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout approveContainer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button btnApprovalApprove;

  @NonNull
  public final Button btnApprovalReject;

  @NonNull
  public final Button btnApprovalUndo;

  @NonNull
  public final RecyclerView horizontalList;

  @NonNull
  public final ImageView ivMessageLoading;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvApprovedBy;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRejectedBy;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWaiting;

  @NonNull
  public final TextView tvWaitingForYourApproval;

  /**
   * This is reached only through bind, which has already checked that each argument was found.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout approveContainer,
      @NonNull ImageView avatar, @NonNull Button btnApprovalApprove,
      @NonNull Button btnApprovalReject, @NonNull Button btnApprovalUndo,
      @NonNull RecyclerView horizontalList, @NonNull ImageView ivMessageLoading,
      @NonNull TextView name, @NonNull TextView tvApprovedBy, @NonNull TextView tvMessage,
      @NonNull TextView tvRejectedBy, @NonNull TextView tvTime, @NonNull TextView tvWaiting,
      @NonNull TextView tvWaitingForYourApproval) {
    this.rootView = rootView;
    this.approveContainer = approveContainer;
    this.avatar = avatar;
    this.btnApprovalApprove = btnApprovalApprove;
    this.btnApprovalReject = btnApprovalReject;
    this.btnApprovalUndo = btnApprovalUndo;
    this.horizontalList = horizontalList;
    this.ivMessageLoading = ivMessageLoading;
    this.name = name;
    this.tvApprovedBy = tvApprovedBy;
    this.tvMessage = tvMessage;
    this.tvRejectedBy = tvRejectedBy;
    this.tvTime = tvTime;
    this.tvWaiting = tvWaiting;
    this.tvWaitingForYourApproval = tvWaitingForYourApproval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from a container and nothing is attached.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params are created for it, but attachment is
    // left to the step below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id not found under the root.
   */
  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and a full pass returns from
    // inside it.
    missingId: {
      id = R.id.approveContainer;
      // The lookup searches below the root and does not match the root itself. It returns null
      // when nothing matches.
      LinearLayout approveContainer = ViewBindings.findChildViewById(rootView, id);
      if (approveContainer == null) {
        break missingId;
      }

      // The order of the checks decides which view the error names. If avatar and tvTime are both
      // missing, the message names avatar because it is checked first.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnApprovalApprove;
      Button btnApprovalApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalApprove == null) {
        break missingId;
      }

      id = R.id.btnApprovalReject;
      Button btnApprovalReject = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalReject == null) {
        break missingId;
      }

      id = R.id.btnApprovalUndo;
      Button btnApprovalUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalUndo == null) {
        break missingId;
      }

      id = R.id.horizontalList;
      RecyclerView horizontalList = ViewBindings.findChildViewById(rootView, id);
      if (horizontalList == null) {
        break missingId;
      }

      id = R.id.ivMessageLoading;
      ImageView ivMessageLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageLoading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvApprovedBy;
      TextView tvApprovedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedBy == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvRejectedBy;
      TextView tvRejectedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectedBy == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.tvWaitingForYourApproval;
      TextView tvWaitingForYourApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingForYourApproval == null) {
        break missingId;
      }

      // If the root passed to bind is not a LinearLayout, this cast throws ClassCastException.
      return new ItemMessageBinding((LinearLayout) rootView, approveContainer, avatar,
          btnApprovalApprove, btnApprovalReject, btnApprovalUndo, horizontalList, ivMessageLoading,
          name, tvApprovedBy, tvMessage, tvRejectedBy, tvTime, tvWaiting, tvWaitingForYourApproval);
    }
    // getResourceName returns the full resource name, in package:type/entry form, for the id left
    // over from the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
