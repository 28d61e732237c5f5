/*
 * Declares the views and three bindable values for one row of the
 * item_single_value_propery_activity_details layout: a text value, an enabled flag and a drawable
 * resource id. The setters are abstract. ItemSingleValueProperyActivityDetailsBindingImpl
 * implements them by writing the protected fields and scheduling a rebind, and the getters simply
 * return those fields. Every static inflate and bind method resolves to ViewDataBinding with this
 * layout's resource id. It uses either the component passed in or DataBindingUtil's default one.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

@SuppressWarnings("unused")
public abstract class ItemSingleValueProperyActivityDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSingleValueProperty;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewDivider;

  /**
   * Backing fields for the bindable properties. They are protected so the concrete subclass can
   * write them in its setters and read them when it updates the views.
   */
  @Bindable
  protected String mValue;

  @Bindable
  protected boolean mValueEnabled;

  @Bindable
  protected int mIconResourceId;

  /**
   * The view references are final and assigned once here, so they stay fixed for the binding's
   * lifetime; only the bindable fields change afterwards.
   */
  protected ItemSingleValueProperyActivityDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSingleValueProperty, ImageView ivIcon, TextView tvName,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSingleValueProperty = clSingleValueProperty;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewDivider = viewDivider;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  public abstract void setValueEnabled(boolean valueEnabled);

  public boolean getValueEnabled() {
    return mValueEnabled;
  }

  public abstract void setIconResourceId(@DrawableRes int iconResourceId);

  @DrawableRes
  public int getIconResourceId() {
    return mIconResourceId;
  }

  @NonNull
  public static ItemSingleValueProperyActivityDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to calling the deprecated four-argument overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleValueProperyActivityDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSingleValueProperyActivityDetailsBinding>inflateInternal(inflater, R.layout.item_single_value_propery_activity_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingleValueProperyActivityDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleValueProperyActivityDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the row comes back detached and the caller
    // must add it to a container.
    return ViewDataBinding.<ItemSingleValueProperyActivityDetailsBinding>inflateInternal(inflater, R.layout.item_single_value_propery_activity_details, null, false, component);
  }

  @NonNull
  public static ItemSingleValueProperyActivityDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleValueProperyActivityDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout, since ViewDataBinding.bind
    // picks the binding class from the layout id.
    return (ItemSingleValueProperyActivityDetailsBinding)bind(component, view, R.layout.item_single_value_propery_activity_details);
  }
}
