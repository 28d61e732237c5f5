/*
 * Holds typed references to the views of the item_expense_edit_billed layout: a LinearLayout row,
 * two TextViews and a separator View. It also holds one nullable Boolean, billed. The static
 * inflate and bind methods pass the layout id to ViewDataBinding and return the concrete subclass.
 * setBilled is left to that subclass, which rewrites the billed text.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemExpenseEditBilledBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llExpensesEditBilled;

  @NonNull
  public final TextView tvExpensesEditBilled;

  @NonNull
  public final TextView tvIconBillable;

  @NonNull
  public final View vDoneSeparator2;

  /**
   * Nullable. getBilled returns it as stored, while the subclass shows null as unbilled.
   */
  @Bindable
  protected Boolean mBilled;

  /**
   * The subclass supplies these views in this order from its bindings array.
   */
  protected ItemExpenseEditBilledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llExpensesEditBilled, TextView tvExpensesEditBilled, TextView tvIconBillable,
      View vDoneSeparator2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llExpensesEditBilled = llExpensesEditBilled;
    this.tvExpensesEditBilled = tvExpensesEditBilled;
    this.tvIconBillable = tvIconBillable;
    this.vDoneSeparator2 = vDoneSeparator2;
  }

  public abstract void setBilled(@Nullable Boolean billed);

  @Nullable
  public Boolean getBilled() {
    return mBilled;
  }

  @NonNull
  public static ItemExpenseEditBilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. attachToRoot decides whether the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditBilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditBilledBinding>inflateInternal(inflater, R.layout.item_expense_edit_billed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpenseEditBilledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditBilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned view is detached.
    return ViewDataBinding.<ItemExpenseEditBilledBinding>inflateInternal(inflater, R.layout.item_expense_edit_billed, null, false, component);
  }

  @NonNull
  public static ItemExpenseEditBilledBinding bind(@NonNull View view) {
    // The view must have been inflated from item_expense_edit_billed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditBilledBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemExpenseEditBilledBinding)bind(component, view, R.layout.item_expense_edit_billed);
  }
}
