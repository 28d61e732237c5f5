/*
 * Declares the data-bound contract for the item_timer layout: nine view fields plus four bindable
 * values, which are the task name, project name, duration and an active flag. The setters are
 * abstract; the implementing subclass stores each value and schedules a rebind, while the getters
 * here only read the protected fields. Every static inflate and bind overload funnels into
 * ViewDataBinding's inflateInternal or bind with the item_timer layout, and DataBindingUtil's
 * default component is used when none is given.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemTimerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPauseResume;

  @NonNull
  public final View ivPauseResume;

  @NonNull
  public final TextView tvAddTimeEntry;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPauseResume;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final View vDivider;

  /**
   * These fields are protected so the subclass can write them in its setters and read them when it
   * applies bindings.
   */
  @Bindable
  protected String mTaskName;

  @Bindable
  protected String mProjectName;

  /**
   * This stays false until setIsActive is called.
   */
  @Bindable
  protected boolean mIsActive;

  @Bindable
  protected String mDuration;

  /**
   * The view references arrive already located in the inflated tree; this constructor only stores
   * them after the base class is set up.
   */
  protected ItemTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPauseResume, View ivPauseResume, TextView tvAddTimeEntry,
      TextView tvDuration, TextView tvPauseResume, TextView tvProjectName, TextView tvReset,
      TextView tvTaskName, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPauseResume = clPauseResume;
    this.ivPauseResume = ivPauseResume;
    this.tvAddTimeEntry = tvAddTimeEntry;
    this.tvDuration = tvDuration;
    this.tvPauseResume = tvPauseResume;
    this.tvProjectName = tvProjectName;
    this.tvReset = tvReset;
    this.tvTaskName = tvTaskName;
    this.vDivider = vDivider;
  }

  /**
   * The subclass marks a dirty flag and requests a rebind, so the views change on the next binding
   * pass, not inside this call.
   */
  public abstract void setTaskName(@Nullable String taskName);

  @Nullable
  public String getTaskName() {
    return mTaskName;
  }

  public abstract void setProjectName(@Nullable String projectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setIsActive(boolean isActive);

  public boolean getIsActive() {
    return mIsActive;
  }

  public abstract void setDuration(@Nullable String duration);

  @Nullable
  public String getDuration() {
    return mDuration;
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This uses the default component from DataBindingUtil, which is the same one the
    // parameterless inflate uses.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root together with attachToRoot true has nothing to attach to; the component
    // overloads are marked deprecated.
    return ViewDataBinding.<ItemTimerBinding>inflateInternal(inflater, R.layout.item_timer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the root gets no layout params
    // from a parent.
    return ViewDataBinding.<ItemTimerBinding>inflateInternal(inflater, R.layout.item_timer, null, false, component);
  }

  public static ItemTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is bound against the item_timer layout id, and the result is cast to this type.
    return (ItemTimerBinding)bind(component, view, R.layout.item_timer);
  }
}
