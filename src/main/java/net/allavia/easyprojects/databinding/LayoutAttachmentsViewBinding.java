/*
 * Wraps the layout_attachments_view layout: a ConstraintLayout root containing an included
 * empty-state block and a RecyclerView of attachments. inflate creates the views and hands the
 * root to bind. bind finds each required child by id, wraps the included block with
 * LayoutEmptyAttachmentsBinding, and throws if any child is absent, so a returned binding has
 * every field set.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class LayoutAttachmentsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutEmptyAttachmentsBinding layoutEmptyAttachments;

  @NonNull
  public final RecyclerView rvAttachments;

  private LayoutAttachmentsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyAttachmentsBinding layoutEmptyAttachments,
      @NonNull RecyclerView rvAttachments) {
    this.rootView = rootView;
    this.layoutEmptyAttachments = layoutEmptyAttachments;
    this.rvAttachments = rvAttachments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params while leaving
    // attachment to the explicit addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_attachments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentsViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id before the null check, so a break leaves id
    // pointing at the first missing view, and the message after the block names that view.
    missingId: {
      id = R.id.layoutEmptyAttachments;
      View layoutEmptyAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyAttachments == null) {
        break missingId;
      }
      // The included view is bound as a nested binding. Its own required-child checks run here and
      // can throw before rvAttachments is looked up.
      LayoutEmptyAttachmentsBinding binding_layoutEmptyAttachments = LayoutEmptyAttachmentsBinding.bind(layoutEmptyAttachments);

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new LayoutAttachmentsViewBinding((ConstraintLayout) rootView,
          binding_layoutEmptyAttachments, rvAttachments);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
