/*
 * Binds the time-logs layout by looking up its list and swipe container once and keeping direct
 * references. The layout root serves as both the returned root and the coordinatorLayout field.
 * Both inflate overloads end in bind, which either returns a complete binding or throws, naming
 * the first required view it could not find.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class FragmentTimeLogsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView rvTimeLogs;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  private FragmentTimeLogsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView rvTimeLogs,
      @NonNull SwipeRefreshLayout swipeView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.rvTimeLogs = rvTimeLogs;
    this.swipeView = swipeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attach set to false, so parent only supplies layout
   * parameters. The root is added afterwards when attachToParent is true, which therefore needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentTimeLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeLogsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, for the error message if it is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // exception below names the missing view. The list is looked up first, then the swipe view.
    missingId: {
      // The root itself is the coordinator layout, and a root of any other type fails this cast.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.rvTimeLogs;
      RecyclerView rvTimeLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeLogs == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      return new FragmentTimeLogsBinding((CoordinatorLayout) rootView, coordinatorLayout, rvTimeLogs,
          swipeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
