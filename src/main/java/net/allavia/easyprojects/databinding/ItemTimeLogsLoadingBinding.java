/*
 * Binds the item_time_logs_loading layout, which exposes no child views, only its ConstraintLayout
 * root; inflate and bind both just wrap that root.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemTimeLogsLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemTimeLogsLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLogsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLogsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_logs_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLogsLoadingBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime. A null root is rejected here with a
    // named exception instead of failing later at the cast or at use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ItemTimeLogsLoadingBinding((ConstraintLayout) rootView);
  }
}
