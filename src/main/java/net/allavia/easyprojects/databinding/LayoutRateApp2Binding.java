/*
 * Wraps the layout_rate_app_2 layout: a LinearLayout root holding a heart image in a
 * RelativeLayout, a title text, a comment field, an error text, a submit button and a progress
 * bar. inflate builds the views and passes the root to bind. bind requires seven children by id
 * and throws NullPointerException naming the first one missing, so every field of a returned
 * binding is non-null. The root also appears as llRateApp2Container.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class LayoutRateApp2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit2;

  @NonNull
  public final AppCompatEditText etComment2;

  @NonNull
  public final ImageView imgvHeart2;

  /**
   * Holds the same LinearLayout as rootView, since bind uses the cast root for both.
   */
  @NonNull
  public final LinearLayout llRateApp2Container;

  /**
   * Found by the id named progress. The field name matches the one in
   * LayoutProgressBarCircleBinding, but the two look up children in different layouts.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlHeart2;

  @NonNull
  public final TextView tvRateApp2;

  @NonNull
  public final TextView tvTextError;

  private LayoutRateApp2Binding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit2,
      @NonNull AppCompatEditText etComment2, @NonNull ImageView imgvHeart2,
      @NonNull LinearLayout llRateApp2Container, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlHeart2, @NonNull TextView tvRateApp2,
      @NonNull TextView tvTextError) {
    this.rootView = rootView;
    this.btnSubmit2 = btnSubmit2;
    this.etComment2 = etComment2;
    this.imgvHeart2 = imgvHeart2;
    this.llRateApp2Container = llRateApp2Container;
    this.progress = progress;
    this.rlHeart2 = rlHeart2;
    this.tvRateApp2 = tvRateApp2;
    this.tvTextError = tvTextError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateApp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateApp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView does so below, and a true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_rate_app_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateApp2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: btnSubmit2, etComment2, imgvHeart2, progress, rlHeart2,
    // tvRateApp2, tvTextError. Because id is set before each check, a layout missing both
    // etComment2 and tvTextError reports only etComment2.
    missingId: {
      id = R.id.btnSubmit2;
      Button btnSubmit2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit2 == null) {
        break missingId;
      }

      id = R.id.etComment2;
      // This lookup returns an AppCompatEditText, so the child with this id must be of that type
      // for the assignment to succeed.
      AppCompatEditText etComment2 = ViewBindings.findChildViewById(rootView, id);
      if (etComment2 == null) {
        break missingId;
      }

      id = R.id.imgvHeart2;
      ImageView imgvHeart2 = ViewBindings.findChildViewById(rootView, id);
      if (imgvHeart2 == null) {
        break missingId;
      }

      // The root is used directly without a lookup, so id still holds imgvHeart2's id. A root that
      // is not a LinearLayout throws ClassCastException here, before the remaining checks run.
      LinearLayout llRateApp2Container = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlHeart2;
      RelativeLayout rlHeart2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHeart2 == null) {
        break missingId;
      }

      id = R.id.tvRateApp2;
      TextView tvRateApp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRateApp2 == null) {
        break missingId;
      }

      id = R.id.tvTextError;
      TextView tvTextError = ViewBindings.findChildViewById(rootView, id);
      if (tvTextError == null) {
        break missingId;
      }

      return new LayoutRateApp2Binding((LinearLayout) rootView, btnSubmit2, etComment2, imgvHeart2,
          llRateApp2Container, progress, rlHeart2, tvRateApp2, tvTextError);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
