package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Base binding for the section header of the assignment lists. Its views carry no ids, so only the
 * two variables are exposed: the section name and whether the divider above it shows.
 */
public abstract class ItemMyAssignmentSectionBinding extends ViewDataBinding {
  @Bindable
  protected String mNameSection;

  /**
   * A null value is unboxed to false during binding, which hides the divider.
   */
  @Bindable
  protected Boolean mIsVisibleDivider;

  protected ItemMyAssignmentSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNameSection(@Nullable String nameSection);

  @Nullable
  public String getNameSection() {
    return mNameSection;
  }

  public abstract void setIsVisibleDivider(@Nullable Boolean isVisibleDivider);

  @Nullable
  public Boolean getIsVisibleDivider() {
    return mIsVisibleDivider;
  }

  @NonNull
  public static ItemMyAssignmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyAssignmentSectionBinding>inflateInternal(inflater, R.layout.item_my_assignment_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyAssignmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyAssignmentSectionBinding>inflateInternal(inflater, R.layout.item_my_assignment_section, null, false, component);
  }

  /**
   * The view must be the root view of item_my_assignment_section.
   */
  @NonNull
  public static ItemMyAssignmentSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMyAssignmentSectionBinding)bind(component, view, R.layout.item_my_assignment_section);
  }
}
