/*
 * Declares the binding type for the settings layout. It holds final references to the container,
 * three switches, the text rows, the version value and four separator views, plus three nullable
 * Boolean checked states and a nullable version string. The setters are abstract; the concrete
 * subclass implements them and pushes the values into the switches and the version text. The
 * getters only return the last value stored. All static inflate and bind factories resolve to the
 * same settings layout resource.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constContainer;

  @NonNull
  public final SwitchCompat switchCanPush;

  @NonNull
  public final SwitchCompat switchShowUnfinishedPredecessors;

  @NonNull
  public final SwitchCompat switchVisibleIdTasks;

  @NonNull
  public final TextView tvDescriptionDependencies;

  @NonNull
  public final TextView tvDescriptionNotifications;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvSettingAbout;

  @NonNull
  public final TextView tvSettingsMyAssignments;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionValue;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  /**
   * The checked state for switchVisibleIdTasks once bound. Null ends up as unchecked after
   * unboxing.
   */
  @Bindable
  protected Boolean mIsCheckedVisibleIdTasks;

  /**
   * Drives the checked state of switchCanPush.
   */
  @Bindable
  protected Boolean mIsCheckedPushes;

  /**
   * Drives the checked state of switchShowUnfinishedPredecessors.
   */
  @Bindable
  protected Boolean mIsCheckedVisibleUnfinishedPredecessors;

  /**
   * Shown in tvVersionValue. The subclass passes it through unchanged, null included.
   */
  @Bindable
  protected String mVersionApp;

  /**
   * Every view argument must already have been found in the inflated layout. The constructor only
   * stores them, so the lookup and the order of arguments are the caller's responsibility.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ConstraintLayout constContainer, @NonNull SwitchCompat switchCanPush,
      @NonNull SwitchCompat switchShowUnfinishedPredecessors,
      @NonNull SwitchCompat switchVisibleIdTasks,
      @NonNull TextView tvDescriptionDependencies, @NonNull TextView tvDescriptionNotifications,
      @NonNull TextView tvNotification, @NonNull TextView tvSettingAbout,
      @NonNull TextView tvSettingsMyAssignments, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionValue, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull View viewLine4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constContainer = constContainer;
    this.switchCanPush = switchCanPush;
    this.switchShowUnfinishedPredecessors = switchShowUnfinishedPredecessors;
    this.switchVisibleIdTasks = switchVisibleIdTasks;
    this.tvDescriptionDependencies = tvDescriptionDependencies;
    this.tvDescriptionNotifications = tvDescriptionNotifications;
    this.tvNotification = tvNotification;
    this.tvSettingAbout = tvSettingAbout;
    this.tvSettingsMyAssignments = tvSettingsMyAssignments;
    this.tvVersion = tvVersion;
    this.tvVersionValue = tvVersionValue;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
  }

  /**
   * Storing a value does not touch the switch at once. The subclass marks it dirty, and the switch
   * changes on the next binding pass.
   */
  public abstract void setIsCheckedVisibleIdTasks(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsCheckedVisibleIdTasks() {
    return mIsCheckedVisibleIdTasks;
  }

  public abstract void setIsCheckedPushes(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsCheckedPushes() {
    return mIsCheckedPushes;
  }

  public abstract void setIsCheckedVisibleUnfinishedPredecessors(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsCheckedVisibleUnfinishedPredecessors() {
    return mIsCheckedVisibleUnfinishedPredecessors;
  }

  public abstract void setVersionApp(@Nullable String versionApp);

  @Nullable
  public String getVersionApp() {
    return mVersionApp;
  }

  /**
   * Inflates the settings layout with the default component. When attachToRoot is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and its root lacks parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Binds an existing view inflated from the settings layout rather than creating a new hierarchy.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
