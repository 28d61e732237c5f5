/*
 * Holds typed references to the views of the item_expense_edit_custom_field_attachment layout.
 * These are delete and download ImageButtons, an image preview, a title TextView and a file
 * TextView, a divider, and a FrameLayout with a ProgressBar. There are no bindable variables, so
 * content is set through these public view fields rather than by binding expressions. The static
 * inflate and bind methods hand the layout id to ViewDataBinding and return the concrete subclass.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemExpenseEditCustomFieldAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton bExpensesEditDelete;

  @NonNull
  public final ImageButton bExpensesEditDownload;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageView ivExpensesEditAttachmentImage;

  @NonNull
  public final ProgressBar pbDownloadingProgress;

  @NonNull
  public final TextView tExpensesEditFileTitle;

  @NonNull
  public final TextView tvExpensesEditAttachmentFile;

  @NonNull
  public final View viewAttachmentDivider;

  /**
   * The subclass passes the views in exactly this order. Two ImageButtons and two TextViews share
   * types, so a swapped position would compile but bind the wrong view.
   */
  protected ItemExpenseEditCustomFieldAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton bExpensesEditDelete, ImageButton bExpensesEditDownload,
      FrameLayout flProgressBar, ImageView ivExpensesEditAttachmentImage,
      ProgressBar pbDownloadingProgress, TextView tExpensesEditFileTitle,
      TextView tvExpensesEditAttachmentFile, View viewAttachmentDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bExpensesEditDelete = bExpensesEditDelete;
    this.bExpensesEditDownload = bExpensesEditDownload;
    this.flProgressBar = flProgressBar;
    this.ivExpensesEditAttachmentImage = ivExpensesEditAttachmentImage;
    this.pbDownloadingProgress = pbDownloadingProgress;
    this.tExpensesEditFileTitle = tExpensesEditFileTitle;
    this.tvExpensesEditAttachmentFile = tvExpensesEditAttachmentFile;
    this.viewAttachmentDivider = viewAttachmentDivider;
  }

  @NonNull
  public static ItemExpenseEditCustomFieldAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the inflated view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldAttachmentBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpenseEditCustomFieldAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view comes back detached.
    return ViewDataBinding.<ItemExpenseEditCustomFieldAttachmentBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_attachment, null, false, component);
  }

  @NonNull
  public static ItemExpenseEditCustomFieldAttachmentBinding bind(@NonNull View view) {
    // The view must be the root of this layout so that bind can match its layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding made for
    // item_expense_edit_custom_field_attachment.
    return (ItemExpenseEditCustomFieldAttachmentBinding)bind(component, view, R.layout.item_expense_edit_custom_field_attachment);
  }
}
