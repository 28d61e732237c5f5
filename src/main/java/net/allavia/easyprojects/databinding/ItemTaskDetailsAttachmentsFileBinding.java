/*
 * Declares the views and four bindable values for a file row of
 * item_task_details_attachments_file: the file name, a loading flag, a download progress number
 * and a cancel-visibility flag. The setters are abstract, so a concrete subclass decides how each
 * value reaches flProgressBar, ivCancel or tvAttachmentsFileName. The getters just return the
 * protected fields. Instances come from the static inflate and bind methods, which pass this
 * layout's id to ViewDataBinding together with either a given component or DataBindingUtil's
 * default one.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

@SuppressWarnings("unused")
public abstract class ItemTaskDetailsAttachmentsFileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvAttachmentsFileName;

  /**
   * Protected backing fields for the four bindable values. Until a subclass setter writes them,
   * they hold Java defaults: null, false, 0 and false.
   */
  @Bindable
  protected String mFileName;

  @Bindable
  protected boolean mIsLoading;

  /**
   * Stored as a plain int; nothing in this class limits its range.
   */
  @Bindable
  protected int mDownloadProgress;

  @Bindable
  protected boolean mIsCancelVisible;

  /**
   * The three view references are final and set once here. Only the bindable fields change after
   * construction.
   */
  protected ItemTaskDetailsAttachmentsFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flProgressBar, ImageView ivCancel,
      TextView tvAttachmentsFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressBar = flProgressBar;
    this.ivCancel = ivCancel;
    this.tvAttachmentsFileName = tvAttachmentsFileName;
  }

  public abstract void setFileName(@Nullable String fileName);

  @Nullable
  public String getFileName() {
    return mFileName;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setDownloadProgress(int downloadProgress);

  public int getDownloadProgress() {
    return mDownloadProgress;
  }

  public abstract void setIsCancelVisible(boolean isCancelVisible);

  public boolean getIsCancelVisible() {
    return mIsCancelVisible;
  }

  @NonNull
  public static ItemTaskDetailsAttachmentsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the deprecated overload called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAttachmentsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskDetailsAttachmentsFileBinding>inflateInternal(inflater, R.layout.item_task_details_attachments_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskDetailsAttachmentsFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAttachmentsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller attaches the returned root itself.
    return ViewDataBinding.<ItemTaskDetailsAttachmentsFileBinding>inflateInternal(inflater, R.layout.item_task_details_attachments_file, null, false, component);
  }

  @NonNull
  public static ItemTaskDetailsAttachmentsFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAttachmentsFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout; otherwise it throws
    // ClassCastException.
    return (ItemTaskDetailsAttachmentsFileBinding)bind(component, view, R.layout.item_task_details_attachments_file);
  }
}
