/*
 * Wraps the layout_empty_data layout, a generic empty-state block with an image and a message
 * text. inflate builds the views and calls bind. bind takes the root as constEmptyData and
 * requires imgv and tvMsg, throwing NullPointerException that names the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class LayoutEmptyDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final ConstraintLayout constEmptyData;

  @NonNull
  public final ImageView imgv;

  @NonNull
  public final TextView tvMsg;

  private LayoutEmptyDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constEmptyData, @NonNull ImageView imgv, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.constEmptyData = constEmptyData;
    this.imgv = imgv;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attachment is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the root, so id is first assigned below. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout constEmptyData = (ConstraintLayout) rootView;

      // imgv is checked before tvMsg; with both absent, the error names imgv.
      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new LayoutEmptyDataBinding((ConstraintLayout) rootView, constEmptyData, imgv, tvMsg);
    }
    // Reached only when a lookup returned null; id holds that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
