/*
 * Abstract binding type for the date custom-field row of the expense edit screen. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id. bind goes through
 * ViewDataBinding.bind, where the data-binding mapper builds the concrete Impl subclass that maps
 * the views and passes them to the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent, so whatever component was set there applies to every row
 * inflated this way.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Holds the views of item_expense_edit_custom_field_date: the title, the date text, the required
 * marker and a separator. There are no variables, so callers fill the views directly.
 */
public abstract class ItemExpenseEditCustomFieldDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCustomFieldDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvExpenseCFRequired;

  @NonNull
  public final View vSeparator;

  /**
   * The subclass passes the four views in field order.
   */
  protected ItemExpenseEditCustomFieldDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCustomFieldDate, TextView tvDateTitle,
      TextView tvExpenseCFRequired, View vSeparator) {
    // The Impl passes 0 local fields, so the base class tracks no observables for this row; the
    // final fields are assigned only after the base constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCustomFieldDate = tvCustomFieldDate;
    this.tvDateTitle = tvDateTitle;
    this.tvExpenseCFRequired = tvExpenseCFRequired;
    this.vSeparator = vSeparator;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself;
   * with true, LayoutInflater adds the inflated view to root at once.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldDateBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_date, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes have nothing to resolve against and are
   * not applied.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldDateBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_date, null, false, component);
  }

  /**
   * The view must be the root view of item_expense_edit_custom_field_date.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper builds ItemExpenseEditCustomFieldDateBindingImpl for this
    // layout id, and that class extends this one.
    return (ItemExpenseEditCustomFieldDateBinding)bind(component, view, R.layout.item_expense_edit_custom_field_date);
  }
}
