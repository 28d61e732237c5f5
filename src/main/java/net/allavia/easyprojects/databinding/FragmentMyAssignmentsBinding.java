/*
 * Holds the tab bar, a plain view and the view pager of the fragment_my_assignments layout, and
 * offers static ways to inflate that layout or bind an existing view tree to it. Every inflate
 * overload ends in inflateInternal with that layout id, and the bind overloads look the binding up
 * by the same id. The shorter overloads supply DataBindingUtil's default component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.allavia.easyprojects.R;

public abstract class FragmentMyAssignmentsBinding extends ViewDataBinding {
  /**
   * A concrete subclass passes in the views it found. They are stored in final fields, and
   * _localFieldCount goes to the superclass.
   */
  protected FragmentMyAssignmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, View view1, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.view = view1;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMyAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentMyAssignmentsBinding)ViewDataBinding.<FragmentMyAssignmentsBinding>inflateInternal(inflater, R.layout.fragment_my_assignments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyAssignmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the new tree is returned unattached.
    return (FragmentMyAssignmentsBinding)ViewDataBinding.<FragmentMyAssignmentsBinding>inflateInternal(inflater, R.layout.fragment_my_assignments, null, false, component);
  }

  public static FragmentMyAssignmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyAssignmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's binding was made for fragment_my_assignments.
    return (FragmentMyAssignmentsBinding)bind(component, view, R.layout.fragment_my_assignments);
  }

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager viewPager;
}
