/*
 * Holds direct references to the views of the root activity layout. These are a drawer that is the
 * root itself, a toolbar with a title text, a content frame, a navigation view, a create button
 * with its divider, and a progress view. There is no data binding or dirty tracking: inflate
 * builds the layout, and bind looks up each child once by id, so the fields are fixed for the life
 * of the object. bind either returns a fully populated instance or throws, naming the first view
 * it could not find.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import net.allavia.easyprojects.R;

public final class ActivityRootBinding implements ViewBinding {
  /**
   * The same object as drawer, kept separately so getRoot can return it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnCreateNew;

  @NonNull
  public final ConstraintLayout constToolbar;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout flContentFragments;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final View progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final View viewCreateNewDivider;

  private ActivityRootBinding(@NonNull DrawerLayout rootView, @NonNull Button btnCreateNew,
      @NonNull ConstraintLayout constToolbar, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout flContentFragments, @NonNull NavigationView navigationView,
      @NonNull View progressBar, @NonNull Toolbar toolbar, @NonNull TextView tvTitleToolbar,
      @NonNull View viewCreateNewDivider) {
    this.rootView = rootView;
    this.btnCreateNew = btnCreateNew;
    this.constToolbar = constToolbar;
    this.drawer = drawer;
    this.flContentFragments = flContentFragments;
    this.navigationView = navigationView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewCreateNewDivider = viewCreateNewDivider;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachToParent alone decides, while parent still supplies
    // layout parameters. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed, which
    // skips the constructor call.
    missingId: {
      id = R.id.btnCreateNew;
      Button btnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNew == null) {
        break missingId;
      }

      id = R.id.constToolbar;
      ConstraintLayout constToolbar = ViewBindings.findChildViewById(rootView, id);
      if (constToolbar == null) {
        break missingId;
      }

      // The drawer is the root view itself, not a child, so it needs no lookup. A root that is not
      // a DrawerLayout throws ClassCastException here.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.flContentFragments;
      FrameLayout flContentFragments = ViewBindings.findChildViewById(rootView, id);
      if (flContentFragments == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      id = R.id.viewCreateNewDivider;
      View viewCreateNewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewCreateNewDivider == null) {
        break missingId;
      }

      // Reached only when all seven child lookups have succeeded.
      return new ActivityRootBinding((DrawerLayout) rootView, btnCreateNew, constToolbar, drawer,
          flContentFragments, navigationView, progressBar, toolbar, tvTitleToolbar,
          viewCreateNewDivider);
    }
    // The checks run in field order, so when several views are absent the message names the
    // earliest one, for example btnCreateNew before toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
