/*
 * Declares the view references and bindable state for the project details layout and leaves the
 * setters abstract for a subclass to implement. The toolbar, progress view, list, message sender
 * view and swipe container are fixed at construction. The four protected fields cache the last
 * values given to the setters, and the getters return those cached values. Static inflate and bind
 * methods create or wrap an instance through ViewDataBinding, using the default component unless
 * one is passed explicitly.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.details.messages.SendMessageView;

public abstract class ActivityProjectDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvProjectDetails;

  @NonNull
  public final SendMessageView sendMessageView;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass setter caches this value and getTitleToolbar only reads it, so it stays null
   * until a title is set.
   */
  @Bindable
  protected String mTitleToolbar;

  @Bindable
  protected String mProjectName;

  /**
   * A primitive, so it reads false until setIsLoading is called.
   */
  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected boolean mIsProjectNameVisible;

  /**
   * The subclass calls this with views already resolved from the inflated layout; the final fields
   * keep those exact instances.
   */
  protected ActivityProjectDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRootLayout, View progressBar, RecyclerView rvProjectDetails,
      SendMessageView sendMessageView, SwipeRefreshLayout swipeView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRootLayout = clRootLayout;
    this.progressBar = progressBar;
    this.rvProjectDetails = rvProjectDetails;
    this.sendMessageView = sendMessageView;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
  }

  public abstract void setTitleToolbar(@Nullable String titleToolbar);

  @Nullable
  public String getTitleToolbar() {
    return mTitleToolbar;
  }

  public abstract void setProjectName(@Nullable String projectName);

  @Nullable
  public String getProjectName() {
    return mProjectName;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsProjectNameVisible(boolean isProjectNameVisible);

  public boolean getIsProjectNameVisible() {
    return mIsProjectNameVisible;
  }

  @NonNull
  public static ActivityProjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. attachToRoot decides whether root becomes the
    // parent; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectDetailsBinding>inflateInternal(inflater, R.layout.activity_project_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectDetailsBinding>inflateInternal(inflater, R.layout.activity_project_details, null, false, component);
  }

  @NonNull
  public static ActivityProjectDetailsBinding bind(@NonNull View view) {
    // Wraps an already inflated view of activity_project_details rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, and the cast narrows it to this layout's
    // type.
    return (ActivityProjectDetailsBinding)bind(component, view, R.layout.activity_project_details);
  }
}
