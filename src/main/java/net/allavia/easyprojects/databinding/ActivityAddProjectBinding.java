/*
 * Declares the binding for the activity_add_project layout. It holds one final field per view that
 * code reaches, six bindable properties with getters and abstract setters that a concrete subclass
 * implements, and static inflate and bind factories. The inflate methods create the views from
 * R.layout.activity_add_project, and bind attaches to a view already inflated from that layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones that take one.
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

public abstract class ActivityAddProjectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ConstraintLayout clProjectDescription;

  @NonNull
  public final ConstraintLayout clProjectName;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etProjectDescription;

  @NonNull
  public final EditText etProjectName;

  @NonNull
  public final ImageView ivDates;

  @NonNull
  public final LinearLayout llDates;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvDatesTitle;

  @NonNull
  public final View vDatesSeparator;

  @NonNull
  public final View vMembersSeparator;

  /**
   * These bindable fields are protected so the subclass's setters can store values and its binding
   * pass can read them. The getters below return whatever is stored and trigger nothing.
   */
  @Bindable
  protected String mProjectName;

  @Bindable
  protected String mDescription;

  @Bindable
  protected String mDates;

  /**
   * Boxed, so it can hold null, and getIsNoEmptyMembers returns that null unchanged.
   */
  @Bindable
  protected Boolean mIsNoEmptyMembers;

  /**
   * Primitive fields start as false until a setter runs.
   */
  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected boolean mIsProcessing;

  /**
   * Receives views the subclass has already resolved from the layout and keeps them.
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected ActivityAddProjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreate, ConstraintLayout clProjectDescription, ConstraintLayout clProjectName,
      CoordinatorLayout coordinatorLayout, EditText etProjectDescription, EditText etProjectName,
      ImageView ivDates, LinearLayout llDates, View progressBar, RecyclerView rvMembers,
      Toolbar toolbar, TextView tvDates, TextView tvDatesTitle, View vDatesSeparator,
      View vMembersSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.clProjectDescription = clProjectDescription;
    this.clProjectName = clProjectName;
    this.coordinatorLayout = coordinatorLayout;
    this.etProjectDescription = etProjectDescription;
    this.etProjectName = etProjectName;
    this.ivDates = ivDates;
    this.llDates = llDates;
    this.progressBar = progressBar;
    this.rvMembers = rvMembers;
    this.toolbar = toolbar;
    this.tvDates = tvDates;
    this.tvDatesTitle = tvDatesTitle;
    this.vDatesSeparator = vDatesSeparator;
    this.vMembersSeparator = vMembersSeparator;
  }

  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setProjectName(@Nullable String projectName);

  public String getDescription() {
    return mDescription;
  }

  public abstract void setDescription(@Nullable String description);

  public String getDates() {
    return mDates;
  }

  public abstract void setDates(@Nullable String dates);

  public Boolean getIsNoEmptyMembers() {
    return mIsNoEmptyMembers;
  }

  public abstract void setIsNoEmptyMembers(@Nullable Boolean isNoEmptyMembers);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsProcessing() {
    return mIsProcessing;
  }

  public abstract void setIsProcessing(boolean isProcessing);

  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated views to root. False uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddProjectBinding>inflateInternal(inflater, R.layout.activity_add_project, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityAddProjectBinding>inflateInternal(inflater, R.layout.activity_add_project, null, false, component);
  }

  @NonNull
  public static ActivityAddProjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddProjectBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts the result to this type.
    return (ActivityAddProjectBinding)bind(component, view, R.layout.activity_add_project);
  }
}
