/*
 * Declares a data binding for the item_choice_approver layout. It holds four child views and three
 * bindable values: an approver name, a role and a checked flag. The setters are left abstract for
 * a subclass that writes the values into the views. The getters return the stored fields. The
 * static inflate and bind methods build the concrete binding, either with the default binding
 * component or with one the caller supplies.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemChoiceApproverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView tvNameApprover;

  @NonNull
  public final TextView tvRoleAssignee;

  /**
   * These fields keep the last values passed to the setters. They may be null, and the views are
   * refreshed from them when bindings are next executed.
   */
  @Bindable
  protected String mNameApprover;

  @Bindable
  protected String mRoleApprover;

  /**
   * A boxed Boolean, so null is a legal value distinct from false.
   */
  @Bindable
  protected Boolean mIsChecked;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The four views arrive
   * already resolved from the inflated layout.
   */
  protected ItemChoiceApproverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, CheckBox check, TextView tvNameApprover, TextView tvRoleAssignee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.check = check;
    this.tvNameApprover = tvNameApprover;
    this.tvRoleAssignee = tvRoleAssignee;
  }

  public abstract void setNameApprover(@Nullable String nameApprover);

  @Nullable
  public String getNameApprover() {
    return mNameApprover;
  }

  public abstract void setRoleApprover(@Nullable String roleApprover);

  @Nullable
  public String getRoleApprover() {
    return mRoleApprover;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  /**
   * This overload uses DataBindingUtil's default component, so it fits the case where no custom
   * component has been set up.
   */
  @NonNull
  public static ItemChoiceApproverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceApproverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_choice_approver and returns the concrete binding for
    // that layout, cast to this type.
    return ViewDataBinding.<ItemChoiceApproverBinding>inflateInternal(inflater, R.layout.item_choice_approver, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChoiceApproverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceApproverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChoiceApproverBinding>inflateInternal(inflater, R.layout.item_choice_approver, null, false, component);
  }

  @NonNull
  public static ItemChoiceApproverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceApproverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_choice_approver, because
    // ViewDataBinding.bind is asked to bind with that layout ID.
    return (ItemChoiceApproverBinding)bind(component, view, R.layout.item_choice_approver);
  }
}
