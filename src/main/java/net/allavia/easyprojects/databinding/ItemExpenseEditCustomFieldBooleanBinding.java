/*
 * Holds typed references to the views of the item_expense_edit_custom_field_boolean layout: a
 * SwitchCompat and a separator View, with no bindable variables. The static inflate and bind
 * methods pass the layout id to ViewDataBinding and return the matching binding. The switch state
 * is therefore read and set through the sCustomField field.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemExpenseEditCustomFieldBooleanBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat sCustomField;

  @NonNull
  public final View vSeparator;

  /**
   * Stores the switch and separator that the subclass found in the inflated layout.
   */
  protected ItemExpenseEditCustomFieldBooleanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat sCustomField, View vSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sCustomField = sCustomField;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public static ItemExpenseEditCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot controls whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldBooleanBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_boolean, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpenseEditCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned detached.
    return ViewDataBinding.<ItemExpenseEditCustomFieldBooleanBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_boolean, null, false, component);
  }

  @NonNull
  public static ItemExpenseEditCustomFieldBooleanBinding bind(@NonNull View view) {
    // The view must be the root of this layout for bind to match it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldBooleanBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemExpenseEditCustomFieldBooleanBinding)bind(component, view, R.layout.item_expense_edit_custom_field_boolean);
  }
}
