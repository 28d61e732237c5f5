/*
 * Wraps the view_main_menu_navigation_header layout without exposing any child views. The binding
 * holds only the root, so that root view is the only thing it gives access to.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ViewMainMenuNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewMainMenuNavigationHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainMenuNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainMenuNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_menu_navigation_header, parent, false);
    // Attaching happens here rather than in the inflater, which was given false. A true flag with
    // a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainMenuNavigationHeaderBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is bind's only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewMainMenuNavigationHeaderBinding(rootView);
  }
}
