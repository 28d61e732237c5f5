/*
 * Binds the item_project_details_attachment_section layout to two observable values, a section
 * name and a divider-visibility flag, and exposes its title TextView and divider View. Every
 * static inflate and bind method ends in the data binding library's inflateInternal or bind with
 * this layout's ID, using the default component when none is passed. The library returns the
 * concrete subclass, which implements the two abstract setters. The getters only read the
 * protected fields those setters write, so they return null until a setter has run.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemProjectDetailsAttachmentSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAttachmentSectionName;

  @NonNull
  public final View viewDivider;

  @Bindable
  protected Boolean mIsDividerVisible;

  @Bindable
  protected String mSectionName;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass shown
   * passes 0.
   */
  protected ItemProjectDetailsAttachmentSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAttachmentSectionName, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAttachmentSectionName = tvAttachmentSectionName;
    this.viewDivider = viewDivider;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind; a null flag is treated
   * the same as false.
   */
  public abstract void setIsDividerVisible(@Nullable Boolean isDividerVisible);

  @Nullable
  public Boolean getIsDividerVisible() {
    return mIsDividerVisible;
  }

  public abstract void setSectionName(@Nullable String sectionName);

  @Nullable
  public String getSectionName() {
    return mSectionName;
  }

  @NonNull
  public static ItemProjectDetailsAttachmentSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProjectDetailsAttachmentSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProjectDetailsAttachmentSectionBinding>inflateInternal(inflater, R.layout.item_project_details_attachment_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProjectDetailsAttachmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProjectDetailsAttachmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and never attaches, so placing the view is left to the caller.
    return ViewDataBinding.<ItemProjectDetailsAttachmentSectionBinding>inflateInternal(inflater, R.layout.item_project_details_attachment_section, null, false, component);
  }

  public static ItemProjectDetailsAttachmentSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProjectDetailsAttachmentSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the library reads the tags on it to build
    // the binding.
    return (ItemProjectDetailsAttachmentSectionBinding)bind(component, view, R.layout.item_project_details_attachment_section);
  }
}
