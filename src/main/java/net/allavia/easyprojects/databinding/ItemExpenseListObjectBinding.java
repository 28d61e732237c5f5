/*
 * Holds typed references to the views of an expense list row: a ConstraintLayout root, four
 * TextViews and a divider View. inflate creates the layout and passes its root to bind. bind looks
 * up each required child by id and builds the binding only when all of them are found. The root is
 * stored twice, as rootView and as cExpenses.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemExpenseListObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cExpenses;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvExpensesLeft;

  @NonNull
  public final TextView tvExpensesRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private ItemExpenseListObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cExpenses, @NonNull TextView tvAmount,
      @NonNull TextView tvExpensesLeft, @NonNull TextView tvExpensesRight,
      @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cExpenses = cExpenses;
    this.tvAmount = tvAmount;
    this.tvExpensesLeft = tvExpensesLeft;
    this.tvExpensesRight = tvExpensesRight;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpenseListObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseListObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_expense_list_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseListObjectBinding bind(@NonNull View rootView) {
    // The root itself fills the cExpenses role, so it needs no lookup; a root of another type
    // throws ClassCastException here.
    ConstraintLayout cExpenses = (ConstraintLayout) rootView;

    int id;
    // Labeled block: each step stores its id in id before searching, so a break leaves id naming
    // the view that was not found and skips the constructor.
    missingId: {
      id = R.id.tvAmount;
      // findChildViewById searches below the root by id. Lookups run in field order, so when
      // several views are missing only the first one is reported, tvAmount ahead of the rest.
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvExpensesLeft;
      TextView tvExpensesLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvExpensesLeft == null) {
        break missingId;
      }

      id = R.id.tvExpensesRight;
      TextView tvExpensesRight = ViewBindings.findChildViewById(rootView, id);
      if (tvExpensesRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemExpenseListObjectBinding((ConstraintLayout) rootView, cExpenses, tvAmount,
          tvExpensesLeft, tvExpensesRight, tvTitle, viewDivider);
    }
    // Reached only through a break. It turns the numeric id into its resource name and throws
    // instead of returning a partial binding; for example, a row without the divider reports the
    // viewDivider entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
