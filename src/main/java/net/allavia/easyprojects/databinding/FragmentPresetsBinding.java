/*
 * Declares the view handles and the two bindable flags for a presets list screen: a RecyclerView
 * inside a SwipeRefreshLayout, plus an EmptyDataView. The flags are boxed Booleans held in
 * protected fields. Their setters are abstract, so the implementation can mark changes dirty and
 * rebind. The static inflate and bind methods create the binding for the fragment_presets layout
 * or look one up, using the default binding component unless one is given.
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

public abstract class FragmentPresetsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPresets;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final EmptyDataView viewEmptyData;

  /**
   * Boxed, so it may be null; the implementation unboxes null as false. The getter returns null
   * until a setter runs.
   */
  @Bindable
  protected Boolean mIsEmptyList;

  @Bindable
  protected Boolean mIsEmptyDataAfterSearch;

  /**
   * Views arrive already found and cast by the implementing subclass, in the order listed here.
   */
  protected FragmentPresetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPresets, SwipeRefreshLayout swipeView, EmptyDataView viewEmptyData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPresets = rvPresets;
    this.swipeView = swipeView;
    this.viewEmptyData = viewEmptyData;
  }

  /**
   * Calling the setter rather than writing the field is what schedules the visibility update.
   */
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

  @NonNull
  public static FragmentPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters of the inflated view.
    return ViewDataBinding.<FragmentPresetsBinding>inflateInternal(inflater, R.layout.fragment_presets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<FragmentPresetsBinding>inflateInternal(inflater, R.layout.fragment_presets, null, false, component);
  }

  public static FragmentPresetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPresetsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_presets and casts the general binding to this
    // type.
    return (FragmentPresetsBinding)bind(component, view, R.layout.fragment_presets);
  }
}
