/*
 * Binds the view_easy_project_progress layout, whose views are inflated straight into a required
 * parent rather than under a root of their own, and exposes its avatar and progress bar. The
 * binding's root is that parent, so the id lookups run over the parent's children.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.widgets.CircleImageView;

public final class ViewEasyProjectProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ProgressBar progress;

  private ViewEasyProjectProgressBinding(@NonNull View rootView, @NonNull CircleImageView avatar,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEasyProjectProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation alone does not stop a null at run time, and the
    // two-argument inflate below needs a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_easy_project_progress, parent);
    // The two-argument inflate adds the layout's views to parent, so bind is given parent, and
    // getRoot later returns parent rather than a new view.
    return bind(parent);
  }

  @NonNull
  public static ViewEasyProjectProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ViewEasyProjectProgressBinding(rootView, avatar, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
