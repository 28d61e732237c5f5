/*
 * Declares typed view handles and bindable state for an assignments page. The page has a content
 * area, an empty-state area, a sorting row with its label, a swipe-to-refresh RecyclerView and an
 * EmptyDataView. Five bound values live in protected fields here: a sort label, two emptiness
 * flags, an active-tab flag and a MyTypeTasksHandler. Their setters are abstract, so the
 * implementing subclass can mark each change dirty and schedule a rebind. The static inflate and
 * bind methods create the binding for the fragment_my_assignments_page layout, or look up an
 * existing one. They use the default binding component unless a component is passed in.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.customViews.EmptyDataView;
import net.allavia.easyprojects.ui.myAssignments.MyTypeTasksHandler;

public abstract class FragmentMyAssignmentsPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constContent;

  @NonNull
  public final ConstraintLayout constEmpty;

  @NonNull
  public final ConstraintLayout constSorting;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView rvMyAssignmentsTasks;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final TextView tvEmptyPage;

  @NonNull
  public final TextView tvNameSorting;

  @NonNull
  public final View view1;

  @NonNull
  public final EmptyDataView viewEmptyData;

  /**
   * Holds the last value given to setNameSort. The getters return these fields unchanged, so
   * before any setter runs they read null or false.
   */
  @Bindable
  protected String mNameSort;

  @Bindable
  protected boolean mIsEmptyTasksPage;

  @Bindable
  protected boolean mIsEmptyDataAfterSearch;

  @Bindable
  protected boolean mIsActiveTab;

  /**
   * Not shown on screen; the implementation reads it only when the sorting row is clicked.
   */
  @Bindable
  protected MyTypeTasksHandler mHandler;

  /**
   * Receives views that the subclass has already found; _localFieldCount tells the base class how
   * many observable fields it tracks, and the implementation passes zero.
   */
  protected FragmentMyAssignmentsPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constContent, ConstraintLayout constEmpty,
      ConstraintLayout constSorting, CoordinatorLayout coordinatorLayout, ImageView imageView,
      RecyclerView rvMyAssignmentsTasks, SwipeRefreshLayout swipeView, TextView tvEmptyPage,
      TextView tvNameSorting, View view1, EmptyDataView viewEmptyData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constContent = constContent;
    this.constEmpty = constEmpty;
    this.constSorting = constSorting;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.rvMyAssignmentsTasks = rvMyAssignmentsTasks;
    this.swipeView = swipeView;
    this.tvEmptyPage = tvEmptyPage;
    this.tvNameSorting = tvNameSorting;
    this.view1 = view1;
    this.viewEmptyData = viewEmptyData;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind. Assigning
   * mNameSort directly would skip the screen update.
   */
  public abstract void setNameSort(@Nullable String nameSort);

  @Nullable
  public String getNameSort() {
    return mNameSort;
  }

  /**
   * Decides whether the content area is hidden and, together with the after-search flag, whether
   * the empty-state area is shown.
   */
  public abstract void setIsEmptyTasksPage(boolean isEmptyTasksPage);

  public boolean getIsEmptyTasksPage() {
    return mIsEmptyTasksPage;
  }

  public abstract void setIsEmptyDataAfterSearch(boolean isEmptyDataAfterSearch);

  public boolean getIsEmptyDataAfterSearch() {
    return mIsEmptyDataAfterSearch;
  }

  public abstract void setIsActiveTab(boolean isActiveTab);

  public boolean getIsActiveTab() {
    return mIsActiveTab;
  }

  public abstract void setHandler(@Nullable MyTypeTasksHandler handler);

  @Nullable
  public MyTypeTasksHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMyAssignmentsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAssignmentsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters to the inflated view.
    return ViewDataBinding.<FragmentMyAssignmentsPageBinding>inflateInternal(inflater, R.layout.fragment_my_assignments_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyAssignmentsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAssignmentsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout parameters and stays detached.
    return ViewDataBinding.<FragmentMyAssignmentsPageBinding>inflateInternal(inflater, R.layout.fragment_my_assignments_page, null, false, component);
  }

  public static FragmentMyAssignmentsPageBinding bind(@NonNull View view) {
    // Use this for a view that is already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyAssignmentsPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding, which is cast here to this layout's type.
    return (FragmentMyAssignmentsPageBinding)bind(component, view, R.layout.fragment_my_assignments_page);
  }
}
