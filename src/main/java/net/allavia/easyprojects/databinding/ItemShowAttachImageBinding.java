/*
 * Wraps the item_show_attach_image layout, whose root is a single PhotoView exposed as both
 * getRoot and photoView. inflate creates the view and adds it to the parent when asked; bind
 * checks for null and casts.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import net.allavia.easyprojects.R;

public final class ItemShowAttachImageBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photoView;

  private ItemShowAttachImageBinding(@NonNull PhotoView rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowAttachImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_show_attach_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowAttachImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not a PhotoView, this cast throws ClassCastException.
    PhotoView photoView = (PhotoView) rootView;

    return new ItemShowAttachImageBinding((PhotoView) rootView, photoView);
  }
}
