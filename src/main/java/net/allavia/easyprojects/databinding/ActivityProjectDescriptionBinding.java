/*
 * Binds the project description screen layout to typed references for its app bar, coordinator,
 * description EditText, focus-holding view, progress view, scroll and swipe-refresh containers,
 * and toolbar. It also holds two bindable values, the description text and the loading state.
 * Their setters are abstract, so a concrete subclass decides how new values reach the views, while
 * the getters here simply return the stored fields. Instances are created by the static inflate
 * overloads for activity_project_description, or by bind on a view that already exists. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import net.allavia.easyprojects.R;

public abstract class ActivityProjectDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText descriptionEt;

  @NonNull
  public final View focusThief;

  @NonNull
  public final View progress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout srl;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stays null until setTextDescription is called, so getTextDescription may return null.
   */
  @Bindable
  protected String mTextDescription;

  /**
   * Defaults to false, so the screen starts in the not-loading state until setIsLoading says
   * otherwise.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The subclass supplies each view after mapping the layout. _localFieldCount tells the base
   * class how many observable fields to watch.
   */
  protected ActivityProjectDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, CoordinatorLayout coordinatorLayout,
      EditText descriptionEt, View focusThief, View progress, ScrollView scrollView,
      LinearLayout srl, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionEt = descriptionEt;
    this.focusThief = focusThief;
    this.progress = progress;
    this.scrollView = scrollView;
    this.srl = srl;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which stores the value in mTextDescription and schedules the
   * views to be updated.
   */
  public abstract void setTextDescription(@Nullable String textDescription);

  @Nullable
  public String getTextDescription() {
    return mTextDescription;
  }

  public abstract void setIsLoading(boolean isLoading);

  /**
   * Returns the value last stored in mIsLoading; it does not read the state of the progress view.
   */
  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivityProjectDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers do not need to use the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProjectDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag and returns the
    // binding matched to it, cast to this type.
    return ViewDataBinding.<ActivityProjectDescriptionBinding>inflateInternal(inflater, R.layout.activity_project_description, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProjectDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root's layout_ width and height attributes are not
    // applied until the view is added to a container.
    return ViewDataBinding.<ActivityProjectDescriptionBinding>inflateInternal(inflater, R.layout.activity_project_description, null, false, component);
  }

  public static ActivityProjectDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding to build, so the view passed in should be the root of
    // activity_project_description.
    return (ActivityProjectDescriptionBinding)bind(component, view, R.layout.activity_project_description);
  }
}
