/*
 * Holds typed references to the views of the item_expense_edit_billable layout: two LinearLayout
 * rows, four TextViews and two separator Views. It also holds two nullable Boolean values, billed
 * and billable. Callers get an instance through the static inflate or bind methods, which pass the
 * layout id to ViewDataBinding and return the concrete subclass made for that layout. The setters
 * are abstract so that the subclass can mark a change and schedule the rebind that updates the two
 * status texts.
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

public abstract class ItemExpenseEditBillableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llExpensesEditBillable;

  @NonNull
  public final LinearLayout llExpensesEditBilled;

  @NonNull
  public final TextView tvExpenseEditBillable;

  @NonNull
  public final TextView tvExpenseEditBilled;

  @NonNull
  public final TextView tvIconBillable;

  @NonNull
  public final TextView tvIconBillable1;

  @NonNull
  public final View vDoneSeparator2;

  @NonNull
  public final View vDoneSeparator3;

  /**
   * getBilled returns this value unchanged. Null is allowed, and the subclass shows it as unbilled
   * because null unboxes to false.
   */
  @Bindable
  protected Boolean mBilled;

  @Bindable
  protected Boolean mBillable;

  /**
   * Called by the subclass with the views from its bindings array in this parameter order. Several
   * parameters share a type, so a swapped argument would compile but put the wrong view in a
   * field.
   */
  protected ItemExpenseEditBillableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llExpensesEditBillable, LinearLayout llExpensesEditBilled,
      TextView tvExpenseEditBillable, TextView tvExpenseEditBilled, TextView tvIconBillable,
      TextView tvIconBillable1, View vDoneSeparator2, View vDoneSeparator3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llExpensesEditBillable = llExpensesEditBillable;
    this.llExpensesEditBilled = llExpensesEditBilled;
    this.tvExpenseEditBillable = tvExpenseEditBillable;
    this.tvExpenseEditBilled = tvExpenseEditBilled;
    this.tvIconBillable = tvIconBillable;
    this.tvIconBillable1 = tvIconBillable1;
    this.vDoneSeparator2 = vDoneSeparator2;
    this.vDoneSeparator3 = vDoneSeparator3;
  }

  /**
   * The subclass sets mBilled before requesting a rebind, so getBilled sees the new value at once,
   * before the views update.
   */
  public abstract void setBilled(@Nullable Boolean billed);

  @Nullable
  public Boolean getBilled() {
    return mBilled;
  }

  public abstract void setBillable(@Nullable Boolean billable);

  @Nullable
  public Boolean getBillable() {
    return mBillable;
  }

  @NonNull
  public static ItemExpenseEditBillableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditBillableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenseEditBillableBinding>inflateInternal(inflater, R.layout.item_expense_edit_billable, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpenseEditBillableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditBillableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view has no parent.
    return ViewDataBinding.<ItemExpenseEditBillableBinding>inflateInternal(inflater, R.layout.item_expense_edit_billable, null, false, component);
  }

  @NonNull
  public static ItemExpenseEditBillableBinding bind(@NonNull View view) {
    // The view must be the root of item_expense_edit_billable, because bind looks the binding up
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpenseEditBillableBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemExpenseEditBillableBinding)bind(component, view, R.layout.item_expense_edit_billable);
  }
}
