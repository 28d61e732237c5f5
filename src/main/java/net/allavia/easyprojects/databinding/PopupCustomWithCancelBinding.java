/*
 * Gives typed access to the views of the popup_custom_with_cancel layout: a RelativeLayout root
 * holding a button, an inner LinearLayout and a progress bar. bind checks the children in the
 * order cancel, container, progress and throws naming the first one absent. The inflate overloads
 * inflate the layout and pass its root to bind. mainContainer and getRoot refer to the same root
 * view.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class PopupCustomWithCancelBinding implements ViewBinding {
  /**
   * This is the inflated root, kept private and exposed through getRoot with the RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ProgressBar progress;

  private PopupCustomWithCancelBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull LinearLayout container, @NonNull RelativeLayout mainContainer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.container = container;
    this.mainContainer = mainContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomWithCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomWithCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root itself, which is what bind needs.
    // When asked, the root is then added to the end of parent.
    View root = inflater.inflate(R.layout.popup_custom_with_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomWithCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // mainContainer is not looked up, because findChildViewById searches only the root's
      // descendants and cannot return the root, so the root is cast directly.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new PopupCustomWithCancelBinding((RelativeLayout) rootView, cancel, container,
          mainContainer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name of
    // the missing id, for example package:id/progress when only the progress bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
