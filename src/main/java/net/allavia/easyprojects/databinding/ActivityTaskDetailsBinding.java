/*
 * Declares the view handles and four bindable values for the activity_task_details layout: a
 * toolbar title, a task name, a flag that chooses between them, and a loading flag. The
 * implementing class hands in the views once it has located them. Each value pairs a plain getter
 * with an abstract setter, which the implementation uses to mark the value dirty and schedule a
 * rebind. All inflate and bind overloads end in ViewDataBinding calls keyed by this layout's
 * resource id.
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

public abstract class ActivityTaskDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvActivityDetails;

  @NonNull
  public final SendMessageView sendMessageView;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * In the implementation, this string becomes the toolbar title only while mIsShowTaskName is
   * true.
   */
  @Bindable
  protected String mTitleToolbar;

  /**
   * Used as the toolbar title whenever mIsShowTaskName is false.
   */
  @Bindable
  protected String mTaskName;

  /**
   * Picks which of the two strings the toolbar shows. It starts as false, so taskName is the one
   * shown until this is set.
   */
  @Bindable
  protected boolean mIsShowTaskName;

  /**
   * In the implementation, true shows progressBar and false hides it with GONE.
   */
  @Bindable
  protected boolean mIsLoading;

  protected ActivityTaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRootLayout, View progressBar, RecyclerView rvActivityDetails,
      SendMessageView sendMessageView, SwipeRefreshLayout swipeView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRootLayout = clRootLayout;
    this.progressBar = progressBar;
    this.rvActivityDetails = rvActivityDetails;
    this.sendMessageView = sendMessageView;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
  }

  /**
   * As with every setter here, the toolbar changes only on the next binding pass, not during this
   * call.
   */
  public abstract void setTitleToolbar(@Nullable String titleToolbar);

  @Nullable
  public String getTitleToolbar() {
    return mTitleToolbar;
  }

  public abstract void setTaskName(@Nullable String taskName);

  @Nullable
  public String getTaskName() {
    return mTaskName;
  }

  public abstract void setIsShowTaskName(boolean isShowTaskName);

  public boolean getIsShowTaskName() {
    return mIsShowTaskName;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding that matches its id. root and
    // attachToRoot behave as they do for LayoutInflater.
    return ViewDataBinding.<ActivityTaskDetailsBinding>inflateInternal(inflater, R.layout.activity_task_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the returned root is detached.
    return ViewDataBinding.<ActivityTaskDetailsBinding>inflateInternal(inflater, R.layout.activity_task_details, null, false, component);
  }

  @NonNull
  public static ActivityTaskDetailsBinding bind(@NonNull View view) {
    // Binds with the default component, so the caller supplies only the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_task_details.
    return (ActivityTaskDetailsBinding)bind(component, view, R.layout.activity_task_details);
  }
}
