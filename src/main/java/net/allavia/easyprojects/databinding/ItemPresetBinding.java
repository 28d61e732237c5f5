/*
 * Wraps an item_preset layout whose root is itself a TextView, so the one exposed field and
 * getRoot return the same view. No child lookups happen, so bind can fail only on a null root or a
 * root of another class.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemPresetBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, because the whole layout is this single text view.
   */
  @NonNull
  public final TextView tvPresetName;

  private ItemPresetBinding(@NonNull TextView rootView, @NonNull TextView tvPresetName) {
    this.rootView = rootView;
    this.tvPresetName = tvPresetName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null root fails here with the message
    // "rootView" instead of at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvPresetName = (TextView) rootView;

    return new ItemPresetBinding((TextView) rootView, tvPresetName);
  }
}
