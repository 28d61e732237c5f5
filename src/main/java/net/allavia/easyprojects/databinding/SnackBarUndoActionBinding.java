/*
 * Gives typed access to the two text views of the snack_bar_undo_action layout under its
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * resolves tvMsgsForUndo and then tvUndo and throws naming the first one missing.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class SnackBarUndoActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsgsForUndo;

  @NonNull
  public final TextView tvUndo;

  private SnackBarUndoActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMsgsForUndo, @NonNull TextView tvUndo) {
    this.rootView = rootView;
    this.tvMsgsForUndo = tvMsgsForUndo;
    this.tvUndo = tvUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarUndoActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated without container layout parameters and left
    // unattached, so attaching it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackBarUndoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snack_bar_undo_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackBarUndoActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that the error path below can name the missing view. If
      // both views are missing, only tvMsgsForUndo is reported.
      id = R.id.tvMsgsForUndo;
      TextView tvMsgsForUndo = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgsForUndo == null) {
        break missingId;
      }

      id = R.id.tvUndo;
      TextView tvUndo = ViewBindings.findChildViewById(rootView, id);
      if (tvUndo == null) {
        break missingId;
      }

      // The root cast is not checked, so a root that is not a LinearLayout throws
      // ClassCastException once both children are found.
      return new SnackBarUndoActionBinding((LinearLayout) rootView, tvMsgsForUndo, tvUndo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
