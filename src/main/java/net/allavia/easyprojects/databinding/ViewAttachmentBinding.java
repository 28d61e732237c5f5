/*
 * Gives typed access to the views of the view_attachment layout: a ConstraintLayout root with two
 * image views, a text view and a DonutProgress from the circleprogress library. Either inflate
 * overload inflates the layout and passes its root to bind. bind resolves the four children by id
 * and throws if any one is missing. attachContainer is the root itself, the same object that
 * getRoot returns.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;

import net.allavia.easyprojects.R;

public final class ViewAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout attachContainer;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final DonutProgress progressFileLoading;

  private ViewAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout attachContainer, @NonNull ImageView attachment,
      @NonNull ImageView checked, @NonNull TextView fileName,
      @NonNull DonutProgress progressFileLoading) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.attachment = attachment;
    this.checked = checked;
    this.fileName = fileName;
    this.progressFileLoading = progressFileLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so root is the layout's own root view. When
    // attachToParent is true, the parent must be non-null and receives the root through addView.
    View root = inflater.inflate(R.layout.view_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttachmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before the missing-view check can report anything. The root is
      // taken by a cast because findChildViewById searches only below it.
      ConstraintLayout attachContainer = (ConstraintLayout) rootView;

      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.progress_file_loading;
      // The lookup is typed to DonutProgress, so the layout must use that class under this id or
      // the assignment throws ClassCastException.
      DonutProgress progressFileLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressFileLoading == null) {
        break missingId;
      }

      return new ViewAttachmentBinding((ConstraintLayout) rootView, attachContainer, attachment,
          checked, fileName, progressFileLoading);
    }
    // For example, if attachment is present but checked is absent, id holds R.id.checked and the
    // message ends in package:id/checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
