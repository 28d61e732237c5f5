/*
 * Declares the typed binding for the add-time-log layout. It holds final references to the
 * layout's views, the protected bound values that an implementing subclass writes through the
 * abstract setters, and static factories that inflate or bind that layout. The getters return the
 * stored fields directly, so each reflects the last value a setter stored. Every inflate and bind
 * overload without a component argument passes DataBindingUtil's default component to its
 * deprecated counterpart, which does the work with R.layout.activity_add_time_log.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ActivityAddTimeLogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final ImageView ivDates;

  @NonNull
  public final ImageView ivProjectTask;

  @NonNull
  public final ImageView ivTaskSubtask1;

  @NonNull
  public final ImageView ivTaskSubtask2;

  @NonNull
  public final LinearLayout llBillable;

  @NonNull
  public final ConstraintLayout llDate;

  @NonNull
  public final LinearLayout llPathTask;

  /**
   * progressBar is typed as a plain View, so only View methods such as setVisibility are available
   * without a cast.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBillable;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIconBillable;

  @NonNull
  public final TextView tvPathParent;

  @NonNull
  public final TextView tvPathProject;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View vDatesSeparator;

  @NonNull
  public final View vDoneSeparator;

  @NonNull
  public final View vSeparator1;

  @NonNull
  public final View vSeparator2;

  /**
   * These values are protected so the subclass's setters can write them and the public getters can
   * read them back; none is set in this class.
   */
  @Bindable
  protected String mTime;

  @Bindable
  protected String mDescription;

  @Bindable
  protected String mProjectName;

  @Bindable
  protected String mParentName;

  /**
   * The boxed Boolean fields may be null until set, while mIsLoading and mIsProcessing are
   * primitives that start as false.
   */
  @Bindable
  protected Boolean mHasSecondParent;

  @Bindable
  protected String mDate;

  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected boolean mIsProcessing;

  @Bindable
  protected Boolean mIsAddNewTimeLog;

  @Bindable
  protected Boolean mIsBillable;

  @Bindable
  protected String mTotal;

  @Bindable
  protected Boolean mIsVisibleSaveBtn;

  @Bindable
  protected Boolean mIsVisibleTotal;

  /**
   * Only subclasses call this, with every view already looked up; _localFieldCount goes to
   * ViewDataBinding unchanged, and each view argument is stored in the field of the same name.
   */
  protected ActivityAddTimeLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, CoordinatorLayout coordinatorLayout, EditText etDescription, ImageView ivDates,
      ImageView ivProjectTask, ImageView ivTaskSubtask1, ImageView ivTaskSubtask2,
      LinearLayout llBillable, ConstraintLayout llDate, LinearLayout llPathTask, View progressBar,
      Toolbar toolbar, TextView tvBillable, TextView tvDate, TextView tvIconBillable,
      TextView tvPathParent, TextView tvPathProject, TextView tvPoints, TextView tvTime,
      TextView tvTotal, View vDatesSeparator, View vDoneSeparator, View vSeparator1,
      View vSeparator2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.coordinatorLayout = coordinatorLayout;
    this.etDescription = etDescription;
    this.ivDates = ivDates;
    this.ivProjectTask = ivProjectTask;
    this.ivTaskSubtask1 = ivTaskSubtask1;
    this.ivTaskSubtask2 = ivTaskSubtask2;
    this.llBillable = llBillable;
    this.llDate = llDate;
    this.llPathTask = llPathTask;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvBillable = tvBillable;
    this.tvDate = tvDate;
    this.tvIconBillable = tvIconBillable;
    this.tvPathParent = tvPathParent;
    this.tvPathProject = tvPathProject;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.vDatesSeparator = vDatesSeparator;
    this.vDoneSeparator = vDoneSeparator;
    this.vSeparator1 = vSeparator1;
    this.vSeparator2 = vSeparator2;
  }

  /**
   * The subclass decides how storing the value updates the views; getTime only returns the field.
   */
  public abstract void setTime(@Nullable String Time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  public abstract void setDescription(@Nullable String Description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setProjectName(@Nullable String ProjectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setParentName(@Nullable String ParentName);

  @Nullable
  public String getParentName() {
    return mParentName;
  }

  /**
   * Takes a Boolean rather than a boolean, so callers may pass null and getHasSecondParent may
   * return it.
   */
  public abstract void setHasSecondParent(@Nullable Boolean HasSecondParent);

  @Nullable
  public Boolean getHasSecondParent() {
    return mHasSecondParent;
  }

  public abstract void setDate(@Nullable String Date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  /**
   * Takes a primitive, so there is no null state, and getIsLoading returns false until a value is
   * set.
   */
  public abstract void setIsLoading(boolean IsLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsProcessing(boolean IsProcessing);

  public boolean getIsProcessing() {
    return mIsProcessing;
  }

  public abstract void setIsAddNewTimeLog(@Nullable Boolean IsAddNewTimeLog);

  @Nullable
  public Boolean getIsAddNewTimeLog() {
    return mIsAddNewTimeLog;
  }

  public abstract void setIsBillable(@Nullable Boolean IsBillable);

  @Nullable
  public Boolean getIsBillable() {
    return mIsBillable;
  }

  public abstract void setTotal(@Nullable String Total);

  @Nullable
  public String getTotal() {
    return mTotal;
  }

  public abstract void setIsVisibleSaveBtn(@Nullable Boolean IsVisibleSaveBtn);

  @Nullable
  public Boolean getIsVisibleSaveBtn() {
    return mIsVisibleSaveBtn;
  }

  public abstract void setIsVisibleTotal(@Nullable Boolean IsVisibleTotal);

  @Nullable
  public Boolean getIsVisibleTotal() {
    return mIsVisibleTotal;
  }

  @NonNull
  public static ActivityAddTimeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityAddTimeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Names this class's layout explicitly, so the returned object is typed as
    // ActivityAddTimeLogBinding without a cast at the call site.
    return ViewDataBinding.<ActivityAddTimeLogBinding>inflateInternal(inflater, R.layout.activity_add_time_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTimeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityAddTimeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached to any parent and its
    // root layout parameters are not resolved against one.
    return ViewDataBinding.<ActivityAddTimeLogBinding>inflateInternal(inflater, R.layout.activity_add_time_log, null, false, component);
  }

  @NonNull
  public static ActivityAddTimeLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityAddTimeLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for this view and layout is an
    // ActivityAddTimeLogBinding.
    return (ActivityAddTimeLogBinding)bind(component, view, R.layout.activity_add_time_log);
  }
}
