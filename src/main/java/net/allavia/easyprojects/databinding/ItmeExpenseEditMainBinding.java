/*
 * Gives typed access to the views of the itme_expense_edit_main layout, plus six bindable values
 * that the layout's binding expressions can read: amount, description, project name, task name,
 * date and a loading flag. Each getter returns a protected field that only a subclass can write.
 * The setters are abstract, so a subclass decides how a value is recorded and pushed into the
 * views. Callers get an instance from inflate, which creates the layout and its binding together,
 * or from bind, which wraps a root view already inflated from that layout. They then supply values
 * through the setters.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItmeExpenseEditMainBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etExpenseAmount;

  @NonNull
  public final EditText etExpenseDescription;

  @NonNull
  public final ImageView ivDates;

  @NonNull
  public final ImageView ivExpensesTaskSeparator;

  @NonNull
  public final ImageView ivProjectTask2;

  @NonNull
  public final ConstraintLayout llDate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExpenseDate;

  @NonNull
  public final TextView tvExpenseTask;

  @NonNull
  public final TextView tvExpensesCurrency;

  @NonNull
  public final TextView tvExpensesProject;

  @NonNull
  public final View vDatesSeparator;

  @NonNull
  public final View vSeparator1;

  @NonNull
  public final View vSeparator2;

  /**
   * The bindable fields back the getters below. The constructor here does not set them, so they
   * keep Java defaults (null, or false for mIsLoading), and each getter can return that default
   * until a setter has run.
   */
  @Bindable
  protected String mAmount;

  @Bindable
  protected String mDescription;

  @Bindable
  protected String mProjectName;

  @Bindable
  protected String mTaskName;

  @Bindable
  protected String mDate;

  @Bindable
  protected boolean mIsLoading;

  /**
   * Protected, so instances come only through a subclass, reached by inflate or bind below. Each
   * view argument is stored as-is in its matching final field, and _localFieldCount goes unchanged
   * to ViewDataBinding.
   */
  protected ItmeExpenseEditMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, EditText etExpenseAmount, EditText etExpenseDescription,
      ImageView ivDates, ImageView ivExpensesTaskSeparator, ImageView ivProjectTask2,
      ConstraintLayout llDate, Toolbar toolbar, TextView tvExpenseDate, TextView tvExpenseTask,
      TextView tvExpensesCurrency, TextView tvExpensesProject, View vDatesSeparator,
      View vSeparator1, View vSeparator2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.etExpenseAmount = etExpenseAmount;
    this.etExpenseDescription = etExpenseDescription;
    this.ivDates = ivDates;
    this.ivExpensesTaskSeparator = ivExpensesTaskSeparator;
    this.ivProjectTask2 = ivProjectTask2;
    this.llDate = llDate;
    this.toolbar = toolbar;
    this.tvExpenseDate = tvExpenseDate;
    this.tvExpenseTask = tvExpenseTask;
    this.tvExpensesCurrency = tvExpensesCurrency;
    this.tvExpensesProject = tvExpensesProject;
    this.vDatesSeparator = vDatesSeparator;
    this.vSeparator1 = vSeparator1;
    this.vSeparator2 = vSeparator2;
  }

  /**
   * Abstract, so a subclass defines how an amount is stored and shown. getAmount just reads
   * mAmount and can return null, both before any set and after setAmount(null).
   */
  public abstract void setAmount(@Nullable String amount);

  @Nullable
  public String getAmount() {
    return mAmount;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setProjectName(@Nullable String projectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setTaskName(@Nullable String taskName);

  @Nullable
  public String getTaskName() {
    return mTaskName;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Uses the default binding component from DataBindingUtil. With attachToRoot true the inflated
   * layout becomes a child of root; with false, root (if given) only affects layout parameters.
   */
  @NonNull
  public static ItmeExpenseEditMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component and the itme_expense_edit_main layout id to inflateInternal. The
   * three-argument inflate above routes here with the default component.
   */
  @NonNull
  @Deprecated
  public static ItmeExpenseEditMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItmeExpenseEditMainBinding>inflateInternal(inflater, R.layout.itme_expense_edit_main, root, attachToRoot, component);
  }

  @NonNull
  public static ItmeExpenseEditMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItmeExpenseEditMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached to anything and gets no parent-derived
    // layout parameters.
    return ViewDataBinding.<ItmeExpenseEditMainBinding>inflateInternal(inflater, R.layout.itme_expense_edit_main, null, false, component);
  }

  /**
   * The view must be the root of an itme_expense_edit_main layout, because that layout id is what
   * the lookup below matches against.
   */
  public static ItmeExpenseEditMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItmeExpenseEditMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the inherited bind is cast to this type, so a view bound to a different layout
    // fails here.
    return (ItmeExpenseEditMainBinding)bind(component, view, R.layout.itme_expense_edit_main);
  }
}
