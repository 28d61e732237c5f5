/*
 * Abstract binding type for the free-text custom-field row of the expense edit screen. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id. bind goes through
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
 * Holds the views of item_expense_edit_custom_field_text: the title, the text field, the required
 * marker and a separator. There are no variables, so callers fill the views directly.
 */
public abstract class ItemExpenseEditCustomFieldTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCustomFieldText;

  @NonNull
  public final TextView tvExpenseCFRequired;

  @NonNull
  public final TextView tvTextTitle;

  @NonNull
  public final View vSeparator;

  /**
   * The subclass passes the four views in field order.
   */
  protected ItemExpenseEditCustomFieldTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCustomFieldText, TextView tvExpenseCFRequired,
      TextView tvTextTitle, View vSeparator) {
    // Views are fixed at construction; with no variables, nothing mirrors the typed text, so
    // callers read etCustomFieldText directly.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCustomFieldText = etCustomFieldText;
    this.tvExpenseCFRequired = tvExpenseCFRequired;
    this.tvTextTitle = tvTextTitle;
    this.vSeparator = vSeparator;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself;
   * with true, LayoutInflater adds the inflated view to root at once.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditCustomFieldTextBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_text, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes have nothing to resolve against and are
   * not applied.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<ItemExpenseEditCustomFieldTextBinding>inflateInternal(inflater, R.layout.item_expense_edit_custom_field_text, null, false, component);
  }

  /**
   * The view must be the root view of item_expense_edit_custom_field_text.
   */
  @NonNull
  public static ItemExpenseEditCustomFieldTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditCustomFieldTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever the mapper returns for item_expense_edit_custom_field_text to this type.
    return (ItemExpenseEditCustomFieldTextBinding)bind(component, view, R.layout.item_expense_edit_custom_field_text);
  }
}
