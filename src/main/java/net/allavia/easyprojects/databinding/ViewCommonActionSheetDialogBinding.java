/*
 * Gives typed access to the views of the view_common_action_sheet_dialog layout: its LinearLayout
 * root, an inner LinearLayout and a text view. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves llItems and tvDialogTitle by id, takes llRoot as the root itself
 * and throws if either child is missing.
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

public final class ViewCommonActionSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDialogTitle;

  private ViewCommonActionSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItems, @NonNull LinearLayout llRoot,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.llItems = llItems;
    // llRoot and rootView hold the same object, so getRoot and llRoot can be used in place of each
    // other.
    this.llRoot = llRoot;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonActionSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonActionSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_action_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonActionSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.llItems;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      // The root has to be taken by a cast because findChildViewById looks only beneath it. Since
      // this cast comes after the llItems lookup, it can throw ClassCastException only once
      // llItems has been found.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new ViewCommonActionSheetDialogBinding((LinearLayout) rootView, llItems, llRoot,
          tvDialogTitle);
    }
    // If llItems is absent, tvDialogTitle is never looked up and the message names llItems, as
    // package:id/llItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
