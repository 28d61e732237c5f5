/*
 * Looks up the three required children of fragment_approvals_requests once and keeps them in final
 * fields, so callers reach the views without repeated searches. inflate always inflates detached
 * and, when asked, adds the root to the parent afterwards. Both paths end in bind, which checks
 * the children in a fixed order and fails on the first one absent. getRoot returns the same
 * CoordinatorLayout instance that is stored in the public field.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * Plain view binding for fragment_approvals_requests. The root view doubles as the
 * coordinatorLayout field.
 */
public final class FragmentApprovalsRequestsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout llEmptyData;

  @NonNull
  public final RecyclerView rvApprovalsRequests;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  private FragmentApprovalsRequestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout llEmptyData,
      @NonNull RecyclerView rvApprovalsRequests, @NonNull SwipeRefreshLayout swipeRefreshView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.llEmptyData = llEmptyData;
    this.rvApprovalsRequests = rvApprovalsRequests;
    this.swipeRefreshView = swipeRefreshView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApprovalsRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApprovalsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_approvals_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApprovalsRequestsBinding bind(@NonNull View rootView) {
    // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // exception names it. Getting through the block without a break returns the binding.
    missingId: {
      // The lookup order decides which id is reported when several are missing: the empty-data
      // layout first, then the list, then the refresh view.
      id = R.id.llEmptyData;
      LinearLayout llEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyData == null) {
        break missingId;
      }

      id = R.id.rvApprovalsRequests;
      RecyclerView rvApprovalsRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvApprovalsRequests == null) {
        break missingId;
      }

      id = R.id.swipeRefreshView;
      SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      return new FragmentApprovalsRequestsBinding((CoordinatorLayout) rootView, coordinatorLayout,
          llEmptyData, rvApprovalsRequests, swipeRefreshView);
    }
    // getResourceName yields the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
