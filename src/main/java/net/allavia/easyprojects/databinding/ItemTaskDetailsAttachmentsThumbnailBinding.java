/*
 * Declares the view handles and bindable state for the attachment-thumbnail layout: a progress
 * frame, a thumbnail image and a cancel image, plus cancel-visibility, loading and
 * download-progress values. Subclasses implement the setters, and the getters here only return the
 * last stored field. The static inflate and bind methods all resolve to
 * R.layout.item_task_details_attachments_thumbnail, and the shorter forms supply DataBindingUtil's
 * default component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemTaskDetailsAttachmentsThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageView ivAttachmentsThumbnail;

  @NonNull
  public final ImageView ivCancel;

  /**
   * These fields are meant to be changed through the abstract setters, which in the subclass also
   * set a dirty bit and request a rebind; writing a field directly leaves the views unchanged.
   */
  @Bindable
  protected boolean mIsCancelVisible;

  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected int mDownloadProgress;

  /**
   * The three views arrive already resolved from the layout, and _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected ItemTaskDetailsAttachmentsThumbnailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flProgressBar, ImageView ivAttachmentsThumbnail,
      ImageView ivCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressBar = flProgressBar;
    this.ivAttachmentsThumbnail = ivAttachmentsThumbnail;
    this.ivCancel = ivCancel;
  }

  public abstract void setIsCancelVisible(boolean isCancelVisible);

  public boolean getIsCancelVisible() {
    return mIsCancelVisible;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setDownloadProgress(int downloadProgress);

  public int getDownloadProgress() {
    return mDownloadProgress;
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false, root supplies only
   * layout parameters.
   */
  @NonNull
  public static ItemTaskDetailsAttachmentsThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAttachmentsThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskDetailsAttachmentsThumbnailBinding>inflateInternal(inflater, R.layout.item_task_details_attachments_thumbnail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static ItemTaskDetailsAttachmentsThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAttachmentsThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTaskDetailsAttachmentsThumbnailBinding>inflateInternal(inflater, R.layout.item_task_details_attachments_thumbnail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemTaskDetailsAttachmentsThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskDetailsAttachmentsThumbnailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind works from this layout id, and the cast assumes the view was inflated from
    // that layout.
    return (ItemTaskDetailsAttachmentsThumbnailBinding)bind(component, view, R.layout.item_task_details_attachments_thumbnail);
  }
}
