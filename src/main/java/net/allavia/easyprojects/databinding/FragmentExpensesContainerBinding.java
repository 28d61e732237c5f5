/*
 * Gives typed access to the four views of fragment_expenses_container and routes every inflate and
 * bind overload into ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Those with a component go straight to inflateInternal or
 * bind with this layout id, and there the binding for that layout is built. The fields are set
 * once, in the constructor, and are final.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.allavia.easyprojects.R;

/**
 * Holds the views of fragment_expenses_container: the tab strip, the sorting label, a divider and
 * the pager. The concrete subclass fills these fields from the inflated tree.
 */
public abstract class FragmentExpensesContainerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvExpensesSorting;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager viewPager;

  protected FragmentExpensesContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, TextView tvExpensesSorting, View view1,
      ViewPager viewPager) {
    // _localFieldCount is passed through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvExpensesSorting = tvExpensesSorting;
    // The parameter is named view1 but is stored in the field view.
    this.view = view1;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentExpensesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching is left to LayoutInflater, which ignores attachToRoot when root is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpensesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for this layout id; the type argument only narrows the
    // result type.
    return ViewDataBinding.<FragmentExpensesContainerBinding>inflateInternal(inflater, R.layout.fragment_expenses_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExpensesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpensesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches. The caller adds getRoot() to a container.
    return ViewDataBinding.<FragmentExpensesContainerBinding>inflateInternal(inflater, R.layout.fragment_expenses_container, null, false, component);
  }

  public static FragmentExpensesContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExpensesContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout is fragment_expenses_container.
    return (FragmentExpensesContainerBinding)bind(component, view, R.layout.fragment_expenses_container);
  }
}
