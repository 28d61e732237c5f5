/*
 * Binds the view_label_value layout, whose views are inflated into a caller-supplied parent: two
 * ImageView/View items named clear and divider, and three TextViews named error, label and value.
 * inflate attaches the views first. bind then looks each one up among the parent's children and
 * throws if any is not found, so the parent itself becomes the binding's root.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ViewLabelValueBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ViewLabelValueBinding(@NonNull View rootView, @NonNull ImageView clear,
      @NonNull View divider, @NonNull TextView error, @NonNull TextView label,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.clear = clear;
    this.divider = divider;
    this.error = error;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelValueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException naming the argument, before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_label_value, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLabelValueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order clear, divider, error, label, value. The exception reports only the
    // first failure, so if both error and value are absent the message names error.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is needed here and any container type works
      // as the root.
      return new ViewLabelValueBinding(rootView, clear, divider, error, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
