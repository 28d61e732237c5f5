/*
 * Abstract binding type for the number custom-field row of the expense edit screen. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id. bind goes through
 * ViewDataBinding.bind, where the data-binding mapper creates the concrete subclass that fills the
 * four final fields through the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent, so a component set there applies to every such row.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Holds the views of item_expense_edit_custom_field_number: the title, the number field, the
 * required marker and a separator. There are no variables, so callers fill the views directly.
 */
public abstract class ItemExpenseEditCustomFieldNumberBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCustomFieldNumber;

  @NonNull
  public final TextView tvExpenseCFRequired;

  @NonNull
  public final TextView tvNumberTitle;

  @NonNull
  public final View vSeparator;

  /**
   * The subclass passes the four views in field order.
   */
  protected ItemExpenseEditCustomFieldNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCustomFieldNumber, TextView tvExpenseCFRequired,
      TextView tvNumberTitle, View vSeparator) {
    // Views are fixed at construction; with no variables, nothing mirrors what the user types, so
    // callers read etCustomFieldNumber directly.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCustomFieldNumber = etCustomFieldNumber;
    this.tvExpenseCFRequired = tvExpenseCFRequired;
    this.tvNumberTitle = tvNumberTitle;
    this.vSeparator = vSeparator;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself;
   * with true, LayoutInflater adds the inflated view to root at once.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldNumberBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_number, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes have nothing to resolve against and are
   * not applied.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<ItemExpenseEditCustomFieldNumberBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_number, null, false, component);
  }

  /**
   * The view must be the root view of item_expense_edit_custom_field_number.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldNumberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever the mapper returns for item_expense_edit_custom_field_number to this type.
    return (ItemExpenseEditCustomFieldNumberBinding)bind(component, view, R.layout.item_expense_edit_custom_field_number);
  }
}
