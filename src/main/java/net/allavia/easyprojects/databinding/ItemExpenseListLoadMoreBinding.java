/*
 * Wraps a layout whose root is itself a single TextView and exposes it both as the root and as
 * tvExpensesLoadMore. Both inflate overloads end in bind, which only casts the root, so the two
 * fields always refer to the same view.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemExpenseListLoadMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvExpensesLoadMore;

  private ItemExpenseListLoadMoreBinding(@NonNull TextView rootView,
      @NonNull TextView tvExpensesLoadMore) {
    this.rootView = rootView;
    this.tvExpensesLoadMore = tvExpensesLoadMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpenseListLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseListLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always receives the layout
    // root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_expense_list_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseListLoadMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not a TextView fails here with ClassCastException.
    TextView tvExpensesLoadMore = (TextView) rootView;

    return new ItemExpenseListLoadMoreBinding((TextView) rootView, tvExpensesLoadMore);
  }
}
