/*
 * Declares a data binding for the item_choice_approver_section layout. It exposes a TextView and a
 * plain View, and holds one bindable string, the section name. The concrete subclass must
 * implement setNameSection so that the stored name reaches the views. The getter simply returns
 * the stored field. The static inflate and bind methods produce that subclass, using either the
 * default binding component or one the caller passes.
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

public abstract class ItemChoiceApproverSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNoProjectMembers;

  @NonNull
  public final View viewLine;

  /**
   * The field holds the last name passed to setNameSection, or null if it was never set. The
   * subclass reads it when bindings are executed.
   */
  @Bindable
  protected String mNameSection;

  /**
   * The two views are resolved from the inflated layout by the subclass before this constructor
   * runs.
   */
  protected ItemChoiceApproverSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvNoProjectMembers, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNoProjectMembers = tvNoProjectMembers;
    this.viewLine = viewLine;
  }

  /**
   * Implementations must store the value and schedule a rebind, so that the text view reflects the
   * new name.
   */
  public abstract void setNameSection(@Nullable String nameSection);

  @Nullable
  public String getNameSection() {
    return mNameSection;
  }

  @NonNull
  public static ItemChoiceApproverSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated path. It delegates to the four-argument overload with
    // DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceApproverSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChoiceApproverSectionBinding>inflateInternal(inflater, R.layout.item_choice_approver_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChoiceApproverSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceApproverSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachment is false here, so the view gets no layout params from a
    // parent.
    return ViewDataBinding.<ItemChoiceApproverSectionBinding>inflateInternal(inflater, R.layout.item_choice_approver_section, null, false, component);
  }

  @NonNull
  public static ItemChoiceApproverSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceApproverSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_choice_approver_section, because that
    // layout ID is what the binding is looked up by.
    return (ItemChoiceApproverSectionBinding)bind(component, view, R.layout.item_choice_approver_section);
  }
}
