/*
 * Binds the item_show_attach_preview layout to two nullable flags, whether the attachment is an
 * image and whether it is the active item. It exposes the preview container, the file container
 * and an ImageView. Every inflate and bind overload ends in the data binding library's
 * inflateInternal or bind with this layout's ID, using the default component when none is passed.
 * The concrete subclass implements the abstract setters; the getters return the stored fields,
 * which stay null until a setter runs.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemShowAttachPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constContainerPreview;

  @NonNull
  public final ConstraintLayout constFileContainer;

  @NonNull
  public final ImageView imgV;

  /**
   * Decides which of imgV and constFileContainer is shown; the subclass treats null as false.
   */
  @Bindable
  protected Boolean mIsImage;

  /**
   * Drives the padding and background color of constContainerPreview; the subclass treats null as
   * false.
   */
  @Bindable
  protected Boolean mIsActiveItem;

  /**
   * The subclass passes the layout root as constContainerPreview and a local field count of 0.
   */
  protected ItemShowAttachPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constContainerPreview,
      ConstraintLayout constFileContainer, ImageView imgV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constContainerPreview = constContainerPreview;
    this.constFileContainer = constFileContainer;
    this.imgV = imgV;
  }

  public abstract void setIsImage(@Nullable Boolean isImage);

  @Nullable
  public Boolean getIsImage() {
    return mIsImage;
  }

  public abstract void setIsActiveItem(@Nullable Boolean isActiveItem);

  @Nullable
  public Boolean getIsActiveItem() {
    return mIsActiveItem;
  }

  @NonNull
  public static ItemShowAttachPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShowAttachPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ItemShowAttachPreviewBinding>inflateInternal(inflater, R.layout.item_show_attach_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShowAttachPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShowAttachPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemShowAttachPreviewBinding>inflateInternal(inflater, R.layout.item_show_attach_preview, null, false, component);
  }

  public static ItemShowAttachPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShowAttachPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, because the library uses its tags to build the matching
    // binding.
    return (ItemShowAttachPreviewBinding)bind(component, view, R.layout.item_show_attach_preview);
  }
}
