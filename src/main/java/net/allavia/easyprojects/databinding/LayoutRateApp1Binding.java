/*
 * Wraps the layout_rate_app_1 layout: a LinearLayout root holding a heart image inside a
 * RelativeLayout, a RecyclerView and a text view. inflate builds the views and hands the root to
 * bind. bind looks up four children by id and throws NullPointerException naming the first one
 * missing, so a returned binding has every field set. The root is exposed both through getRoot and
 * as llRateApp1Container.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class LayoutRateApp1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvHeart1;

  /**
   * The same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout llRateApp1Container;

  @NonNull
  public final RelativeLayout rlHeart1;

  @NonNull
  public final RecyclerView rvRateApp1;

  @NonNull
  public final TextView tvRateApp1;

  private LayoutRateApp1Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgvHeart1,
      @NonNull LinearLayout llRateApp1Container, @NonNull RelativeLayout rlHeart1,
      @NonNull RecyclerView rvRateApp1, @NonNull TextView tvRateApp1) {
    this.rootView = rootView;
    this.imgvHeart1 = imgvHeart1;
    this.llRateApp1Container = llRateApp1Container;
    this.rlHeart1 = rlHeart1;
    this.rvRateApp1 = rvRateApp1;
    this.tvRateApp1 = tvRateApp1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateApp1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateApp1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so a true attachToParent needs a non-null parent;
    // parent alone only supplies layout params.
    View root = inflater.inflate(R.layout.layout_rate_app_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateApp1Binding bind(@NonNull View rootView) {
    int id;
    // The checks run in this order: imgvHeart1, rlHeart1, rvRateApp1, tvRateApp1. If, for example,
    // rlHeart1 and tvRateApp1 are both absent, the break happens at rlHeart1 and only that id is
    // reported.
    missingId: {
      id = R.id.imgvHeart1;
      ImageView imgvHeart1 = ViewBindings.findChildViewById(rootView, id);
      if (imgvHeart1 == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id still holds imgvHeart1's id here. A root
      // that is not a LinearLayout throws ClassCastException at this point.
      LinearLayout llRateApp1Container = (LinearLayout) rootView;

      id = R.id.rlHeart1;
      RelativeLayout rlHeart1 = ViewBindings.findChildViewById(rootView, id);
      if (rlHeart1 == null) {
        break missingId;
      }

      id = R.id.rvRateApp1;
      RecyclerView rvRateApp1 = ViewBindings.findChildViewById(rootView, id);
      if (rvRateApp1 == null) {
        break missingId;
      }

      id = R.id.tvRateApp1;
      TextView tvRateApp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRateApp1 == null) {
        break missingId;
      }

      return new LayoutRateApp1Binding((LinearLayout) rootView, imgvHeart1, llRateApp1Container,
          rlHeart1, rvRateApp1, tvRateApp1);
    }
    // Reached only through a break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
