/*
 * Binds the expenses list layout without data variables. inflate builds the view tree from
 * fragment_expenses_list and then hands it to bind. bind looks up the recycler and swipe-refresh
 * children by id and stops with an exception if either is absent. The root is cast to a
 * coordinator layout and stored twice: as the value getRoot returns and as a public field.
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

public final class FragmentExpensesListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout expensesListCoordinatorLayout;

  @NonNull
  public final RecyclerView rvExpenses;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  private FragmentExpensesListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout expensesListCoordinatorLayout, @NonNull RecyclerView rvExpenses,
      @NonNull SwipeRefreshLayout swipeView) {
    this.rootView = rootView;
    this.expensesListCoordinatorLayout = expensesListCoordinatorLayout;
    this.rvExpenses = rvExpenses;
    this.swipeView = swipeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpensesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpensesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards only when asked, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_expenses_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpensesListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id in hand names the view
    // that was missing.
    missingId: {
      // The root view must itself be a CoordinatorLayout, or this cast throws ClassCastException
      // before any lookup.
      CoordinatorLayout expensesListCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.rvExpenses;
      RecyclerView rvExpenses = ViewBindings.findChildViewById(rootView, id);
      if (rvExpenses == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      return new FragmentExpensesListBinding((CoordinatorLayout) rootView,
          expensesListCoordinatorLayout, rvExpenses, swipeView);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a missing
    // swipe view is reported by the swipeView id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
