/*
 * Wraps the item_rate_app_mark layout, whose single Button is the root, exposing it both through
 * getRoot and as btnMark. inflate creates the view, optionally adds it to a parent, and hands it
 * to bind, which checks for null and casts.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemRateAppMarkBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button btnMark;

  private ItemRateAppMarkBinding(@NonNull Button rootView, @NonNull Button btnMark) {
    this.rootView = rootView;
    this.btnMark = btnMark;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateAppMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRateAppMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_rate_app_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateAppMarkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    Button btnMark = (Button) rootView;

    return new ItemRateAppMarkBinding((Button) rootView, btnMark);
  }
}
