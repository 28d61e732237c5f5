/*
 * Declares the binding type for the projects layout. It holds final references to the
 * swipe-refresh container, the project list and the empty-data view, plus two nullable Boolean
 * values whose setters are abstract and implemented by the concrete subclass. Callers get an
 * instance from the static inflate or bind factories. They then call the setters, and the next
 * binding pass updates the visibility of the views.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.customViews.EmptyDataView;

public abstract class FragmentProjectsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvProjects;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final EmptyDataView viewEmptyData;

  /**
   * Nullable. The subclass unboxes it before use, and that turns null into false.
   */
  @Bindable
  protected Boolean mIsEmptyList;

  @Bindable
  protected Boolean mIsEmptyDataAfterSearch;

  /**
   * Receives views that the subclass has already located in the inflated layout. It only stores
   * them, and it passes _localFieldCount straight to the base class.
   */
  protected FragmentProjectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvProjects, @NonNull SwipeRefreshLayout swipeView,
      @NonNull EmptyDataView viewEmptyData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProjects = rvProjects;
    this.swipeView = swipeView;
    this.viewEmptyData = viewEmptyData;
  }

  public abstract void setIsEmptyList(@Nullable Boolean isEmptyList);

  @Nullable
  public Boolean getIsEmptyList() {
    return mIsEmptyList;
  }

  public abstract void setIsEmptyDataAfterSearch(@Nullable Boolean isEmptyDataAfterSearch);

  @Nullable
  public Boolean getIsEmptyDataAfterSearch() {
    return mIsEmptyDataAfterSearch;
  }

  /**
   * Uses the app-wide default component. root supplies layout parameters, and attachToRoot decides
   * whether the inflated view is added to it.
   */
  @NonNull
  public static FragmentProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProjectsBinding>inflateInternal(inflater, R.layout.fragment_projects, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and its root gets no parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProjectsBinding>inflateInternal(inflater, R.layout.fragment_projects, null, false, component);
  }

  /**
   * Wraps a view already inflated from the projects layout instead of inflating a new one.
   */
  public static FragmentProjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProjectsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProjectsBinding)bind(component, view, R.layout.fragment_projects);
  }
}
