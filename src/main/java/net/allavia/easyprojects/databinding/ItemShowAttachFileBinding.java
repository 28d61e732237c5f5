/*
 * Wraps the item_show_attach_file layout: a ConstraintLayout root holding a button, an image and a
 * text view. The root is also exposed as constEmptyPreview. bind looks up each child by ID in a
 * fixed order and stops at the first one missing, throwing with that view's resource name. Because
 * of this, a returned binding holds all five references.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemShowAttachFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpenFile;

  /**
   * Holds the same object as the root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout constEmptyPreview;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final TextView tvTextEmpty;

  private ItemShowAttachFileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOpenFile,
      @NonNull ConstraintLayout constEmptyPreview, @NonNull ImageView imageEmpty,
      @NonNull TextView tvTextEmpty) {
    this.rootView = rootView;
    this.btnOpenFile = btnOpenFile;
    this.constEmptyPreview = constEmptyPreview;
    this.imageEmpty = imageEmpty;
    this.tvTextEmpty = tvTextEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here. The view is attached only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_show_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowAttachFileBinding bind(@NonNull View rootView) {
    // The first failed lookup breaks out to report the missing view's ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that was not
      // found. For example, if imageEmpty is absent the message names imageEmpty, not btnOpenFile.
      id = R.id.btnOpenFile;
      Button btnOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFile == null) {
        break missingId;
      }

      // The root is reused as constEmptyPreview, so no lookup or missing-ID check applies to it. A
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout constEmptyPreview = (ConstraintLayout) rootView;

      id = R.id.imageEmpty;
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.tvTextEmpty;
      TextView tvTextEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTextEmpty == null) {
        break missingId;
      }

      return new ItemShowAttachFileBinding((ConstraintLayout) rootView, btnOpenFile,
          constEmptyPreview, imageEmpty, tvTextEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
