/*
 * Declares the typed view fields for the item_project_details_attachment data-binding layout:
 * seven views, each assigned once by the subclass constructor. The static inflate and bind
 * overloads route through ViewDataBinding: the plain overloads fill in DataBindingUtil's default
 * component, and the deprecated ones take a component explicitly. The layout id passed to
 * inflateInternal and bind lets the framework pick the concrete binding class for this layout.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Abstract, so instances come from the framework, for example as
 * ItemProjectDetailsAttachmentBindingImpl, and not from direct construction.
 */
public abstract class ItemProjectDetailsAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageView ivAttachmentImage;

  @NonNull
  public final ProgressBar pbDownloadingProgress;

  @NonNull
  public final TextView tvAttachmentFile;

  @NonNull
  public final TextView tvAttachmentUserName;

  @NonNull
  public final TextView tvAttachmentsFileName;

  @NonNull
  public final View viewAttachmentDivider;

  /**
   * The fields are assigned from whatever the subclass passes. _localFieldCount is the number of
   * observable slots the superclass reserves; the shown subclass passes 0.
   */
  protected ItemProjectDetailsAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flProgressBar, ImageView ivAttachmentImage,
      ProgressBar pbDownloadingProgress, TextView tvAttachmentFile, TextView tvAttachmentUserName,
      TextView tvAttachmentsFileName, View viewAttachmentDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressBar = flProgressBar;
    this.ivAttachmentImage = ivAttachmentImage;
    this.pbDownloadingProgress = pbDownloadingProgress;
    this.tvAttachmentFile = tvAttachmentFile;
    this.tvAttachmentUserName = tvAttachmentUserName;
    this.tvAttachmentsFileName = tvAttachmentsFileName;
    this.viewAttachmentDivider = viewAttachmentDivider;
  }

  @NonNull
  public static ItemProjectDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProjectDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_project_details_attachment and returns the binding the framework creates for
    // it, attached to root only when attachToRoot is true.
    return ViewDataBinding.<ItemProjectDetailsAttachmentBinding>inflateInternal(inflater, R.layout.item_project_details_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProjectDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProjectDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached, and its root layout_*
    // attributes are not applied.
    return ViewDataBinding.<ItemProjectDetailsAttachmentBinding>inflateInternal(inflater, R.layout.item_project_details_attachment, null, false, component);
  }

  @NonNull
  public static ItemProjectDetailsAttachmentBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProjectDetailsAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding class from the layout id; the cast
    // assumes it is this layout's binding type.
    return (ItemProjectDetailsAttachmentBinding)bind(component, view, R.layout.item_project_details_attachment);
  }
}
