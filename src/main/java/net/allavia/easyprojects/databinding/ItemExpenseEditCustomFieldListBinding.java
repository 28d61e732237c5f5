/*
 * Abstract binding type for the list custom-field row. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id. bind goes through ViewDataBinding.bind,
 * where the data-binding mapper creates the concrete subclass that fills the two final fields
 * through the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Holds the views of item_expense_edit_custom_field_list: the title and the spinner of options.
 * There are no variables, so callers fill the views directly.
 */
public abstract class ItemExpenseEditCustomFieldListBinding extends ViewDataBinding {
  @NonNull
  public final Spinner spinnerExpenseCF;

  @NonNull
  public final TextView tvTextTitle;

  /**
   * The subclass passes the spinner first, then the title.
   */
  protected ItemExpenseEditCustomFieldListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner spinnerExpenseCF, TextView tvTextTitle) {
    // The fields are final and set once here, so the spinner and the title stay the same views for
    // the whole life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.spinnerExpenseCF = spinnerExpenseCF;
    this.tvTextTitle = tvTextTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself;
   * with true, LayoutInflater adds the inflated view to root at once.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldListBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_list, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes have nothing to resolve against and are
   * not applied.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldListBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_list, null, false, component);
  }

  /**
   * The view must be the root view of item_expense_edit_custom_field_list.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever the mapper returns for item_expense_edit_custom_field_list to this type.
    return (ItemExpenseEditCustomFieldListBinding)bind(component, view, R.layout.item_expense_edit_custom_field_list);
  }
}
