/*
 * Declares the view handles and two bindable values for the activity_task_description layout: a
 * description text and a loading flag. The implementing class locates the views in the inflated
 * hierarchy and passes them to the constructor. The setters are abstract so the implementation can
 * record which value changed and schedule a rebind. Every inflate and bind overload leads into
 * ViewDataBinding with this layout's resource id, using the default binding component unless one
 * is passed in.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;

public abstract class ActivityTaskDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText descriptionEt;

  @NonNull
  public final View focusThief;

  @NonNull
  public final View progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The implementation pushes this into descriptionEt. Writing the field directly skips the
   * setter's dirty-flag bookkeeping, so the views would not refresh.
   */
  @Bindable
  protected String mTextDescription;

  /**
   * In the implementation, true makes progressBar VISIBLE and false makes it GONE; the field
   * starts as false.
   */
  @Bindable
  protected boolean mIsLoading;

  protected ActivityTaskDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, EditText descriptionEt, View focusThief, View progressBar,
      ScrollView scrollView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionEt = descriptionEt;
    this.focusThief = focusThief;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Storing the value here does not touch the views at once. They change on the next
   * executeBindings pass that the implementation schedules.
   */
  public abstract void setTextDescription(@Nullable String textDescription);

  @Nullable
  public String getTextDescription() {
    return mTextDescription;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivityTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component DataBindingUtil holds, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding object that matches it. root and
    // attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityTaskDescriptionBinding>inflateInternal(inflater, R.layout.activity_task_description, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root comes back detached and without parent
    // layout params.
    return ViewDataBinding.<ActivityTaskDescriptionBinding>inflateInternal(inflater, R.layout.activity_task_description, null, false, component);
  }

  @NonNull
  public static ActivityTaskDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind finds or builds the binding for this layout id. The cast assumes
    // the view was inflated from activity_task_description.
    return (ActivityTaskDescriptionBinding)bind(component, view, R.layout.activity_task_description);
  }
}
