/*
 * Declares the view references and bindable state for the attachment viewer layout and leaves its
 * two setters abstract. It exposes the coordinator root, a progress view, two recycler lists and a
 * toolbar. It also caches a loading flag and an empty-attachments flag, which the getters return.
 * Static inflate and bind methods create or wrap an instance through ViewDataBinding, defaulting
 * to DataBindingUtil's default component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

public abstract class ActivityShowAttachBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvPreviewAttaches;

  @NonNull
  public final RecyclerView rvRealAttaches;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both flags are primitives and read false until their setters run.
   */
  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected boolean mIsEmptyAttaches;

  /**
   * The views arrive already resolved by the subclass, and because the fields are final they
   * cannot be swapped after construction.
   */
  protected ActivityShowAttachBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, View progressBar, RecyclerView rvPreviewAttaches,
      RecyclerView rvRealAttaches, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.rvPreviewAttaches = rvPreviewAttaches;
    this.rvRealAttaches = rvRealAttaches;
    this.toolbar = toolbar;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsEmptyAttaches(boolean isEmptyAttaches);

  public boolean getIsEmptyAttaches() {
    return mIsEmptyAttaches;
  }

  @NonNull
  public static ActivityShowAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. attachToRoot decides whether root becomes the
    // parent; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShowAttachBinding>inflateInternal(inflater, R.layout.activity_show_attach, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must place the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShowAttachBinding>inflateInternal(inflater, R.layout.activity_show_attach, null, false, component);
  }

  @NonNull
  public static ActivityShowAttachBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowAttachBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general bind result to this type, keyed on the activity_show_attach layout.
    return (ActivityShowAttachBinding)bind(component, view, R.layout.activity_show_attach);
  }
}
