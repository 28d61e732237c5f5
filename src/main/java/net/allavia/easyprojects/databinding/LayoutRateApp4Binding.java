/*
 * Gives typed access to the views of the layout_rate_app_4 layout: a LinearLayout root holding two
 * buttons and two text views. Both inflate overloads end in bind, and bind can also be called on a
 * view that is already inflated. bind looks up each child by id and throws if one is absent, so
 * every field of a returned instance is set. getRoot and llRateApp4Container return the same root
 * object.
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

public final class LayoutRateApp4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo4;

  @NonNull
  public final Button btnYes4;

  @NonNull
  public final LinearLayout llRateApp4Container;

  @NonNull
  public final TextView tvQuestionRateApp4;

  @NonNull
  public final TextView tvRateApp4;

  private LayoutRateApp4Binding(@NonNull LinearLayout rootView, @NonNull Button btnNo4,
      @NonNull Button btnYes4, @NonNull LinearLayout llRateApp4Container,
      @NonNull TextView tvQuestionRateApp4, @NonNull TextView tvRateApp4) {
    this.rootView = rootView;
    this.btnNo4 = btnNo4;
    this.btnYes4 = btnYes4;
    this.llRateApp4Container = llRateApp4Container;
    this.tvQuestionRateApp4 = tvQuestionRateApp4;
    this.tvRateApp4 = tvRateApp4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateApp4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateApp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout parameters apply. Attaching is done by hand
    // below, so bind always receives the inflated root and not the parent, which inflate would
    // return on attach.
    View root = inflater.inflate(R.layout.layout_rate_app_4, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateApp4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnNo4;
      Button btnNo4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNo4 == null) {
        break missingId;
      }

      id = R.id.btnYes4;
      Button btnYes4 = ViewBindings.findChildViewById(rootView, id);
      if (btnYes4 == null) {
        break missingId;
      }

      // The container is the root itself, which findChildViewById skips because it searches only
      // beneath the root, so it is taken by a cast. A root of any other type throws
      // ClassCastException here.
      LinearLayout llRateApp4Container = (LinearLayout) rootView;

      id = R.id.tvQuestionRateApp4;
      TextView tvQuestionRateApp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionRateApp4 == null) {
        break missingId;
      }

      id = R.id.tvRateApp4;
      TextView tvRateApp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRateApp4 == null) {
        break missingId;
      }

      return new LayoutRateApp4Binding((LinearLayout) rootView, btnNo4, btnYes4,
          llRateApp4Container, tvQuestionRateApp4, tvRateApp4);
    }
    // id still names the view whose lookup failed. If tvQuestionRateApp4 is absent, the message
    // ends in a name of the form package:id/tvQuestionRateApp4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
