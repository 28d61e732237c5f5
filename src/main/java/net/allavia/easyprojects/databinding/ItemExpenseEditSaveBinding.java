/*
 * Abstract binding type for the save row at the end of the expense edit screen. The inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout id. bind goes through
 * ViewDataBinding.bind, where the data-binding mapper creates the concrete subclass that fills the
 * two final fields. Overloads without a component use DataBindingUtil.getDefaultComponent.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Holds the views of item_expense_edit_save: the save button and the separator above it. There
 * are no variables, so callers only attach the click listener.
 */
public abstract class ItemExpenseEditSaveBinding extends ViewDataBinding {
  @NonNull
  public final Button expensesEditSaveButton;

  @NonNull
  public final View expensesEditSaveSeparator;

  /**
   * The subclass passes the button first, then the separator.
   */
  protected ItemExpenseEditSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button expensesEditSaveButton, View expensesEditSaveSeparator) {
    // Both fields are final and set once here, so a listener attached to the button stays with
    // this binding's view.
    super(_bindingComponent, _root, _localFieldCount);
    this.expensesEditSaveButton = expensesEditSaveButton;
    this.expensesEditSaveSeparator = expensesEditSaveSeparator;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself;
   * with true, LayoutInflater adds it to root at once.
   */
  @NonNull
  public static ItemExpenseEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditSaveBinding>inflateInternal(inflater, R.layout.item_expense_edit_save, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes are not applied.
   */
  @NonNull
  public static ItemExpenseEditSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditSaveBinding>inflateInternal(inflater, R.layout.item_expense_edit_save, null, false, component);
  }

  /**
   * The view must be the root view of item_expense_edit_save.
   */
  @NonNull
  public static ItemExpenseEditSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditSaveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever the mapper returns for item_expense_edit_save to this type.
    return (ItemExpenseEditSaveBinding)bind(component, view, R.layout.item_expense_edit_save);
  }
}
