/*
 * Data binding class for the `activity_add_activity` layout. It holds a final reference to each
 * view with an id, plus the bindable variables the layout reads. The setters are abstract, so a
 * subclass stores each value and refreshes the views, while the getters here return the stored
 * field. The static `inflate` and `bind` methods either create the layout or attach to an existing
 * root. Their two-argument and one-argument forms pass the default DataBindingUtil component to
 * the forms that take it as an Object.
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
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

/**
 * Instances come only from the static factories below, because the constructor is protected and
 * the class is abstract.
 */
public abstract class ActivityAddActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddAssignees;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ConstraintLayout clActivityDescription;

  @NonNull
  public final ConstraintLayout clActivityName;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etActivityDescription;

  @NonNull
  public final EditText etActivityName;

  @NonNull
  public final ImageView ivDates;

  @NonNull
  public final ImageView ivProjectTask;

  @NonNull
  public final ImageView ivTaskSubtask1;

  @NonNull
  public final ImageView ivTaskSubtask2;

  @NonNull
  public final LinearLayout llDates;

  @NonNull
  public final LinearLayout llProject;

  /**
   * Typed as a plain View, so only View methods such as visibility are available through this
   * reference.
   */
  @NonNull
  public final View progressBar;

  /**
   * Holds the assignees list; the binding stores only the reference and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvAssigment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvDatesTitle;

  @NonNull
  public final TextView tvPathParent;

  @NonNull
  public final TextView tvPathProject;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final View vAssigneesSeparator;

  @NonNull
  public final View vDatesSeparator;

  @NonNull
  public final View vProjectSeparator;

  @Bindable
  protected String mDates;

  @Bindable
  protected String mDescription;

  @Bindable
  protected String mDescriptionHint;

  /**
   * Boxed Booleans can be null, meaning "not set", unlike the primitive loading and processing
   * flags, which default to false.
   */
  @Bindable
  protected Boolean mHasSecondParent;

  @Bindable
  protected Boolean mIsAddAssigneesVisible;

  @Bindable
  protected Boolean mIsAssigneesVisible;

  /**
   * Primitive flag, so it reads false until `setIsLoading` is called.
   */
  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected boolean mIsProcessing;

  @Bindable
  protected String mName;

  @Bindable
  protected String mNameHint;

  @Bindable
  protected String mParentName;

  @Bindable
  protected String mProjectName;

  /**
   * Passes the binding component, root view and local field count to ViewDataBinding, then stores
   * each view reference once; the fields are final and cannot be reassigned.
   */
  protected ActivityAddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddAssignees, Button btnCreate, ConstraintLayout clActivityDescription,
      ConstraintLayout clActivityName, CoordinatorLayout coordinatorLayout,
      EditText etActivityDescription, EditText etActivityName, ImageView ivDates,
      ImageView ivProjectTask, ImageView ivTaskSubtask1, ImageView ivTaskSubtask2,
      LinearLayout llDates, LinearLayout llProject, View progressBar, RecyclerView rvAssigment,
      Toolbar toolbar, TextView tvDates, TextView tvDatesTitle, TextView tvPathParent,
      TextView tvPathProject, TextView tvPoints, View vAssigneesSeparator, View vDatesSeparator,
      View vProjectSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAssignees = btnAddAssignees;
    this.btnCreate = btnCreate;
    this.clActivityDescription = clActivityDescription;
    this.clActivityName = clActivityName;
    this.coordinatorLayout = coordinatorLayout;
    this.etActivityDescription = etActivityDescription;
    this.etActivityName = etActivityName;
    this.ivDates = ivDates;
    this.ivProjectTask = ivProjectTask;
    this.ivTaskSubtask1 = ivTaskSubtask1;
    this.ivTaskSubtask2 = ivTaskSubtask2;
    this.llDates = llDates;
    this.llProject = llProject;
    this.progressBar = progressBar;
    this.rvAssigment = rvAssigment;
    this.toolbar = toolbar;
    this.tvDates = tvDates;
    this.tvDatesTitle = tvDatesTitle;
    this.tvPathParent = tvPathParent;
    this.tvPathProject = tvPathProject;
    this.tvPoints = tvPoints;
    this.vAssigneesSeparator = vAssigneesSeparator;
    this.vDatesSeparator = vDatesSeparator;
    this.vProjectSeparator = vProjectSeparator;
  }

  /**
   * Abstract, so how the name reaches the views is decided by the subclass; `getName` only returns
   * the stored field.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setNameHint(@Nullable String nameHint);

  @Nullable
  public String getNameHint() {
    return mNameHint;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setDescriptionHint(@Nullable String descriptionHint);

  @Nullable
  public String getDescriptionHint() {
    return mDescriptionHint;
  }

  public abstract void setProjectName(@Nullable String projectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setParentName(@Nullable String parentName);

  @Nullable
  public String getParentName() {
    return mParentName;
  }

  /**
   * Accepts null, which the layout can treat apart from true and false.
   */
  public abstract void setHasSecondParent(@Nullable Boolean hasSecondParent);

  @Nullable
  public Boolean getHasSecondParent() {
    return mHasSecondParent;
  }

  public abstract void setDates(@Nullable String dates);

  @Nullable
  public String getDates() {
    return mDates;
  }

  /**
   * Accepts null as well as true or false; the layout decides how each value affects the assignees
   * views.
   */
  public abstract void setIsAssigneesVisible(@Nullable Boolean isAssigneesVisible);

  @Nullable
  public Boolean getIsAssigneesVisible() {
    return mIsAssigneesVisible;
  }

  public abstract void setIsAddAssigneesVisible(@Nullable Boolean isAddAssigneesVisible);

  @Nullable
  public Boolean getIsAddAssigneesVisible() {
    return mIsAddAssigneesVisible;
  }

  /**
   * Takes a primitive, so unlike the Boolean setters a null cannot be passed.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsProcessing(boolean isProcessing);

  public boolean getIsProcessing() {
    return mIsProcessing;
  }

  @NonNull
  public static ActivityAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so no custom binding adapters are supplied unless one
    // was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is therefore not
   * recommended for direct use in Java.
   *
   * Use the DataBindingUtil class to retrieve the Binding classes.
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ActivityAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout by its resource id and casts the result. When `attachToRoot` is false,
    // `root` is used only for layout parameters.
    return (ActivityAddActivityBinding)ViewDataBinding.<ActivityAddActivityBinding>inflateInternal(inflater, R.layout.activity_add_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is therefore not
   * recommended for direct use in Java.
   *
   * Use the DataBindingUtil class to retrieve the Binding classes.
   * @Deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ActivityAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so no parent layout parameters apply and the caller must attach the
    // root view itself.
    return (ActivityAddActivityBinding)ViewDataBinding.<ActivityAddActivityBinding>inflateInternal(inflater, R.layout.activity_add_activity, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAddActivityBinding bind(@NonNull View view) {
    // Attaches to an already inflated view hierarchy instead of creating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is therefore not
   * recommended for direct use in Java.
   *
   * Use the DataBindingUtil class to retrieve the Binding classes.
   * @Deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ActivityAddActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds `view` as the root of the `activity_add_activity` layout, passing that layout's id so
    // the view fields above are filled from it.
    return (ActivityAddActivityBinding)bind(bindingComponent, view, R.layout.activity_add_activity);
  }
}
