/*
 * Gives typed access to the views of the active-task list item layout and declares the variables
 * that layout binds to, such as the project name, task id, status, date and several display flags.
 * The static inflate overloads build a new view tree from that layout, and the bind overloads
 * attach to a tree that already exists. Both routes end in ViewDataBinding, which returns a
 * concrete subclass that implements the abstract setters. Callers push item data through the
 * setters, and the getters return whatever was last stored in the protected fields.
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
 * Each public view field is final and is assigned once in the constructor, so a holder can keep
 * one binding per row and update it through the setters.
 */
public abstract class ItemMyAssignmentTaskActiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkBoxDone;

  @NonNull
  public final ConstraintLayout constCheckboxOrDependency;

  @NonNull
  public final ConstraintLayout constContainer;

  @NonNull
  public final ImageView imgvDependency;

  @NonNull
  public final ImageView imgvFlag;

  @NonNull
  public final ImageView imgvNewMsgs;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llStatusAndDate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIdTask;

  @NonNull
  public final TextView tvNameProject;

  @NonNull
  public final TextView tvNameTask;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vTaskItemDivider;

  /**
   * The bindable variables are the layout's inputs and are readable through the getters below.
   * Only the abstract setters, as implemented by a subclass, decide how a value is stored and
   * which views it refreshes.
   */
  @Bindable
  protected String mNameProject;

  @Bindable
  protected String mIdTask;

  @Bindable
  protected String mStatusTask;

  @Bindable
  protected String mDateTask;

  /**
   * Primitive flags start as false, so an item whose flags are never set renders as if every one
   * were off.
   */
  @Bindable
  protected boolean mIsDependency;

  @Bindable
  protected boolean mIsNewMsgs;

  @Bindable
  protected boolean mIsOverdueDate;

  @Bindable
  protected boolean mIsTodayDate;

  @Bindable
  protected boolean mIsOnlyEndDate;

  @Bindable
  protected boolean mIsVisibleDate;

  @Bindable
  protected boolean mIsChecked;

  @Bindable
  protected boolean mIsVisibleIdTask;

  @Bindable
  protected boolean mIsVisibleProjectName;

  @Bindable
  protected boolean mIsDisableFields;

  @Bindable
  protected boolean mIsCanChangeStatus;

  /**
   * These three flags are boxed Boolean, unlike the flags above, so they start as null and a
   * caller may pass null.
   */
  @Bindable
  protected Boolean mIsVisibleBottomDivider;

  @Bindable
  protected Boolean mIsCanDone;

  @Bindable
  protected Boolean mIsCanEdit;

  /**
   * Receives views already found in the inflated tree and only stores them. The binding component,
   * root view and local field count go straight to ViewDataBinding.
   */
  protected ItemMyAssignmentTaskActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBoxDone, ConstraintLayout constCheckboxOrDependency,
      ConstraintLayout constContainer, ImageView imgvDependency, ImageView imgvFlag,
      ImageView imgvNewMsgs, LinearLayout llDate, LinearLayout llStatusAndDate, TextView tvDate,
      TextView tvIdTask, TextView tvNameProject, TextView tvNameTask, TextView tvStatus,
      View vTaskItemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxDone = checkBoxDone;
    this.constCheckboxOrDependency = constCheckboxOrDependency;
    this.constContainer = constContainer;
    this.imgvDependency = imgvDependency;
    this.imgvFlag = imgvFlag;
    this.imgvNewMsgs = imgvNewMsgs;
    this.llDate = llDate;
    this.llStatusAndDate = llStatusAndDate;
    this.tvDate = tvDate;
    this.tvIdTask = tvIdTask;
    this.tvNameProject = tvNameProject;
    this.tvNameTask = tvNameTask;
    this.tvStatus = tvStatus;
    this.vTaskItemDivider = vTaskItemDivider;
  }

  /**
   * The getter after each abstract setter returns the stored field, which is null for strings
   * until a value is set.
   */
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

  public abstract void setStatusTask(@Nullable String statusTask);

  @Nullable
  public String getStatusTask() {
    return mStatusTask;
  }

  public abstract void setDateTask(@Nullable String dateTask);

  @Nullable
  public String getDateTask() {
    return mDateTask;
  }

  public abstract void setIsDependency(boolean isDependency);

  public boolean getIsDependency() {
    return mIsDependency;
  }

  public abstract void setIsNewMsgs(boolean isNewMsgs);

  public boolean getIsNewMsgs() {
    return mIsNewMsgs;
  }

  public abstract void setIsOverdueDate(boolean isOverdueDate);

  public boolean getIsOverdueDate() {
    return mIsOverdueDate;
  }

  public abstract void setIsTodayDate(boolean isTodayDate);

  public boolean getIsTodayDate() {
    return mIsTodayDate;
  }

  public abstract void setIsOnlyEndDate(boolean isOnlyEndDate);

  public boolean getIsOnlyEndDate() {
    return mIsOnlyEndDate;
  }

  public abstract void setIsVisibleDate(boolean isVisibleDate);

  public boolean getIsVisibleDate() {
    return mIsVisibleDate;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setIsVisibleIdTask(boolean isVisibleIdTask);

  public boolean getIsVisibleIdTask() {
    return mIsVisibleIdTask;
  }

  public abstract void setIsVisibleProjectName(boolean isVisibleProjectName);

  public boolean getIsVisibleProjectName() {
    return mIsVisibleProjectName;
  }

  public abstract void setIsDisableFields(boolean isDisableFields);

  public boolean getIsDisableFields() {
    return mIsDisableFields;
  }

  public abstract void setIsCanChangeStatus(boolean isCanChangeStatus);

  public boolean getIsCanChangeStatus() {
    return mIsCanChangeStatus;
  }

  /**
   * Null is accepted here and returned unchanged by the matching getter.
   */
  public abstract void setIsVisibleBottomDivider(@Nullable Boolean isVisibleBottomDivider);

  @Nullable
  public Boolean getIsVisibleBottomDivider() {
    return mIsVisibleBottomDivider;
  }

  public abstract void setIsCanDone(@Nullable Boolean isCanDone);

  @Nullable
  public Boolean getIsCanDone() {
    return mIsCanDone;
  }

  public abstract void setIsCanEdit(@Nullable Boolean isCanEdit);

  @Nullable
  public Boolean getIsCanEdit() {
    return mIsCanEdit;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil and otherwise behaves like the
   * four-argument overload.
   */
  @NonNull
  public static ItemMyAssignmentTaskActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters for the new view, and attachToRoot set to true also adds the
   * view to root, as with LayoutInflater.
   */
  @NonNull
  @Deprecated
  public static ItemMyAssignmentTaskActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_my_assignment_task_active and returns the binding
    // created for it, cast to this type.
    return ViewDataBinding.<ItemMyAssignmentTaskActiveBinding>inflateInternal(inflater, R.layout.item_my_assignment_task_active, root, attachToRoot, component);
  }

  /**
   * For a view with no parent, such as one a caller will add to a container itself.
   */
  @NonNull
  public static ItemMyAssignmentTaskActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentTaskActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the inflated view has no parent and gets no layout
    // parameters from one.
    return ViewDataBinding.<ItemMyAssignmentTaskActiveBinding>inflateInternal(inflater, R.layout.item_my_assignment_task_active, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, for example a row view passed to a list adapter.
   */
  @NonNull
  public static ItemMyAssignmentTaskActiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentTaskActiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build. The cast holds only if view is
    // the root of this layout.
    return (ItemMyAssignmentTaskActiveBinding)bind(component, view, R.layout.item_my_assignment_task_active);
  }
}
