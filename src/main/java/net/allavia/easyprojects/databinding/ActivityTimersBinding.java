/*
 * Declares the views and a single loading flag for the activity_timers layout. The implementing
 * class supplies the located views through the constructor and implements setIsLoading. Inflation
 * and binding go through ViewDataBinding with this layout's id, using the default component unless
 * a caller passes one.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

public abstract class ActivityTimersBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvTimers;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read back by getIsLoading. Changes enter through the abstract setter, since writing the field
   * alone requests no rebind.
   */
  @Bindable
  protected boolean mIsLoading;

  protected ActivityTimersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout coordinatorLayout, View progressBar, RecyclerView rvTimers,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.rvTimers = rvTimers;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so the implementation can pair storing the value with scheduling a rebind.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivityTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding that matches its id. root and
    // attachToRoot follow LayoutInflater's meaning.
    return ViewDataBinding.<ActivityTimersBinding>inflateInternal(inflater, R.layout.activity_timers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root comes back detached and without parent layout
    // params.
    return ViewDataBinding.<ActivityTimersBinding>inflateInternal(inflater, R.layout.activity_timers, null, false, component);
  }

  @NonNull
  public static ActivityTimersBinding bind(@NonNull View view) {
    // Binds with the default component, so only the view is needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimersBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind resolves the binding for the activity_timers id. The cast assumes the view
    // was inflated from that layout.
    return (ActivityTimersBinding)bind(component, view, R.layout.activity_timers);
  }
}
