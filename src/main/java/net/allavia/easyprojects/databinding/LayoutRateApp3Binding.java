/*
 * Wraps the layout_rate_app_3 layout: a LinearLayout root holding a button and a text view.
 * inflate builds the views and hands the root to bind. bind requires both children by id, uses the
 * root as llRateApp3Container, and throws NullPointerException naming the first required child it
 * cannot find.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class LayoutRateApp3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWelcome3;

  /**
   * The same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout llRateApp3Container;

  @NonNull
  public final TextView tvRateApp3;

  private LayoutRateApp3Binding(@NonNull LinearLayout rootView, @NonNull Button btnWelcome3,
      @NonNull LinearLayout llRateApp3Container, @NonNull TextView tvRateApp3) {
    this.rootView = rootView;
    this.btnWelcome3 = btnWelcome3;
    this.llRateApp3Container = llRateApp3Container;
    this.tvRateApp3 = tvRateApp3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateApp3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateApp3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params during inflation. If attachToParent is true, addView
    // attaches the root, so parent must be non-null.
    View root = inflater.inflate(R.layout.layout_rate_app_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateApp3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnWelcome3 is checked first; if it and tvRateApp3 are both missing, only btnWelcome3 is
      // reported.
      id = R.id.btnWelcome3;
      Button btnWelcome3 = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcome3 == null) {
        break missingId;
      }

      // Taken from the root, not looked up; a non-LinearLayout root throws ClassCastException
      // before tvRateApp3 is checked.
      LinearLayout llRateApp3Container = (LinearLayout) rootView;

      id = R.id.tvRateApp3;
      TextView tvRateApp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRateApp3 == null) {
        break missingId;
      }

      return new LayoutRateApp3Binding((LinearLayout) rootView, btnWelcome3, llRateApp3Container,
          tvRateApp3);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
