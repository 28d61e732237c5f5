/*
 * Wraps the layout_empty_attachments layout, an empty-state block made of an image and a message
 * text. inflate builds the views and calls bind. bind requires both children by id and throws
 * NullPointerException naming the first one missing. The root is exposed both through getRoot and
 * as constEmptyData.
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

public final class LayoutEmptyAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout constEmptyData;

  @NonNull
  public final ImageView ivNoMessages;

  @NonNull
  public final TextView tvMsg;

  private LayoutEmptyAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constEmptyData, @NonNull ImageView ivNoMessages,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.constEmptyData = constEmptyData;
    this.ivNoMessages = ivNoMessages;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the addView below does that, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_empty_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is constEmptyData, so no lookup is needed and id stays unset at this
      // point. A root that is not a ConstraintLayout fails this cast before any id check.
      ConstraintLayout constEmptyData = (ConstraintLayout) rootView;

      // ivNoMessages is checked before tvMsg, so if both are missing the message names
      // ivNoMessages.
      id = R.id.ivNoMessages;
      ImageView ivNoMessages = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMessages == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new LayoutEmptyAttachmentsBinding((ConstraintLayout) rootView, constEmptyData,
          ivNoMessages, tvMsg);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
