/*
 * Declares the view references and bindable values for a completed-task list row, and the static
 * factories that inflate or bind R.layout.item_my_assignment_task_completed. Each setter is
 * abstract, so ItemMyAssignmentTaskCompletedBindingImpl provides them: it stores the value, marks
 * it dirty and schedules a rebind. The getters here only read back the stored fields. Callers get
 * an instance from inflate or bind, set the eight variables and let the binding copy them into the
 * views.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Gives callers direct access to the row's views, while the bindable fields below hold the values
 * the subclass pushes into those views.
 */
public abstract class ItemMyAssignmentTaskCompletedBinding extends ViewDataBinding {
  /**
   * Each view field is set exactly once in the constructor, from the slot array the subclass
   * builds, and is never reassigned.
   */
  @NonNull
  public final ConstraintLayout constContainer;

  @NonNull
  public final ImageView imgvNewMsgs;

  @NonNull
  public final LinearLayout llAddTimeEntryAndSpent;

  @NonNull
  public final LinearLayout llCountTimelogs;

  @NonNull
  public final TextView tvAddTimeEntry;

  @NonNull
  public final TextView tvCountTimelogs;

  @NonNull
  public final TextView tvIdTask;

  @NonNull
  public final TextView tvNameProject;

  @NonNull
  public final TextView tvNameTask;

  @NonNull
  public final View vTaskItemDivider;

  /**
   * The bindable fields are written only through the subclass setters, which also mark the value
   * dirty; writing a field directly would leave the views unchanged until something else triggers
   * a rebind.
   */
  @Bindable
  protected String mNameTask;

  @Bindable
  protected String mNameProject;

  @Bindable
  protected String mIdTask;

  @Bindable
  protected boolean mIsNewMsgs;

  @Bindable
  protected boolean mIsVisibleIdTask;

  @Bindable
  protected boolean mIsVisibleSpentTime;

  @Bindable
  protected String mCountTimeLogs;

  /**
   * Unlike the three primitive flags, this is a boxed Boolean and may hold null, which the
   * subclass turns into View.GONE for the divider.
   */
  @Bindable
  protected Boolean mIsVisibleBottomDivider;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0 because it watches none.
   */
  protected ItemMyAssignmentTaskCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constContainer, ImageView imgvNewMsgs,
      LinearLayout llAddTimeEntryAndSpent, LinearLayout llCountTimelogs, TextView tvAddTimeEntry,
      TextView tvCountTimelogs, TextView tvIdTask, TextView tvNameProject, TextView tvNameTask,
      View vTaskItemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constContainer = constContainer;
    this.imgvNewMsgs = imgvNewMsgs;
    this.llAddTimeEntryAndSpent = llAddTimeEntryAndSpent;
    this.llCountTimelogs = llCountTimelogs;
    this.tvAddTimeEntry = tvAddTimeEntry;
    this.tvCountTimelogs = tvCountTimelogs;
    this.tvIdTask = tvIdTask;
    this.tvNameProject = tvNameProject;
    this.tvNameTask = tvNameTask;
    this.vTaskItemDivider = vTaskItemDivider;
  }

  /**
   * Implemented by the subclass, which sets dirty bit 0x40 so the next rebind rewrites tvNameTask.
   */
  public abstract void setNameTask(@Nullable String nameTask);

  @Nullable
  public String getNameTask() {
    return mNameTask;
  }

  public abstract void setNameProject(@Nullable String nameProject);

  @Nullable
  public String getNameProject() {
    return mNameProject;
  }

  public abstract void setIdTask(@Nullable String idTask);

  @Nullable
  public String getIdTask() {
    return mIdTask;
  }

  public abstract void setIsNewMsgs(boolean isNewMsgs);

  public boolean getIsNewMsgs() {
    return mIsNewMsgs;
  }

  public abstract void setIsVisibleIdTask(boolean isVisibleIdTask);

  public boolean getIsVisibleIdTask() {
    return mIsVisibleIdTask;
  }

  public abstract void setIsVisibleSpentTime(boolean isVisibleSpentTime);

  public boolean getIsVisibleSpentTime() {
    return mIsVisibleSpentTime;
  }

  public abstract void setCountTimeLogs(@Nullable String countTimeLogs);

  @Nullable
  public String getCountTimeLogs() {
    return mCountTimeLogs;
  }

  public abstract void setIsVisibleBottomDivider(@Nullable Boolean isVisibleBottomDivider);

  @Nullable
  public Boolean getIsVisibleBottomDivider() {
    return mIsVisibleBottomDivider;
  }

  @NonNull
  public static ItemMyAssignmentTaskCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, the same path used by the
    // one-argument inflate and bind below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentTaskCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root, following LayoutInflater rules;
    // with false, root only supplies layout parameters.
    return ViewDataBinding.<ItemMyAssignmentTaskCompletedBinding>inflateInternal(inflater, R.layout.item_my_assignment_task_completed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyAssignmentTaskCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentTaskCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root layout parameters are not resolved against any
    // container until it is added somewhere.
    return ViewDataBinding.<ItemMyAssignmentTaskCompletedBinding>inflateInternal(inflater, R.layout.item_my_assignment_task_completed, null, false, component);
  }

  @NonNull
  public static ItemMyAssignmentTaskCompletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentTaskCompletedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the layout id tells the data binding library which
    // binding class to build for it.
    return (ItemMyAssignmentTaskCompletedBinding)bind(component, view, R.layout.item_my_assignment_task_completed);
  }
}
