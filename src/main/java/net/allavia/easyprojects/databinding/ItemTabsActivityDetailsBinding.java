/*
 * Exposes the TabLayout of the item_tabs_activity_details layout, along with the static ways to
 * get a binding for it. The inflate overloads without a component use DataBindingUtil's default
 * component and otherwise behave like the deprecated overloads that take one. bind attaches to a
 * view that is already inflated. This binding declares no bindable values, so the tabLayout field
 * is the only state callers get from it.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import net.allavia.easyprojects.R;

@SuppressWarnings("unused")
public abstract class ItemTabsActivityDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  protected ItemTabsActivityDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout) {
    // _localFieldCount is passed straight to ViewDataBinding. The concrete subclass passes 0
    // because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ItemTabsActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabsActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTabsActivityDetailsBinding>inflateInternal(inflater, R.layout.item_tabs_activity_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTabsActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabsActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a container.
    return ViewDataBinding.<ItemTabsActivityDetailsBinding>inflateInternal(inflater, R.layout.item_tabs_activity_details, null, false, component);
  }

  @NonNull
  public static ItemTabsActivityDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabsActivityDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the view is not the root of this layout.
    return (ItemTabsActivityDetailsBinding)bind(component, view, R.layout.item_tabs_activity_details);
  }
}
