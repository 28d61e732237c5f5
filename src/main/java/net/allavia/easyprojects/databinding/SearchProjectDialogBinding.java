/*
 * Gives typed access to the views of the search_project_dialog layout: a LinearLayout root
 * containing an androidx Toolbar, an EditText, an ImageView, two RecyclerViews, three
 * LinearLayouts and three TextViews. bind resolves all eleven children by id and builds the
 * instance only if each one is present, so callers can use every field without null checks. Both
 * inflate overloads inflate the layout and hand the root to bind. No field refers to the root
 * except rootView, which getRoot returns.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class SearchProjectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final LinearLayout linerTest;

  @NonNull
  public final LinearLayout llAllProjects;

  @NonNull
  public final LinearLayout llRecent;

  @NonNull
  public final TextView notFoundView;

  @NonNull
  public final RecyclerView rvAllProjects;

  @NonNull
  public final RecyclerView rvRecentProjects;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final Toolbar toolbarSearch;

  @NonNull
  public final TextView tvAllProjects;

  @NonNull
  public final TextView tvRecent;

  private SearchProjectDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearSearch,
      @NonNull LinearLayout linerTest, @NonNull LinearLayout llAllProjects,
      @NonNull LinearLayout llRecent, @NonNull TextView notFoundView,
      @NonNull RecyclerView rvAllProjects, @NonNull RecyclerView rvRecentProjects,
      @NonNull EditText searchView, @NonNull Toolbar toolbarSearch, @NonNull TextView tvAllProjects,
      @NonNull TextView tvRecent) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.linerTest = linerTest;
    this.llAllProjects = llAllProjects;
    this.llRecent = llRecent;
    this.notFoundView = notFoundView;
    this.rvAllProjects = rvAllProjects;
    this.rvRecentProjects = rvRecentProjects;
    this.searchView = searchView;
    this.toolbarSearch = toolbarSearch;
    this.tvAllProjects = tvAllProjects;
    this.tvRecent = tvRecent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchProjectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchProjectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflate call so that the returned view is the
    // layout root. The parent only lends its layout parameters, and addView below does the attach
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_project_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchProjectDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order and each sets id first. A break therefore leaves id on the
    // first view that was not found, and later views are never searched.
    missingId: {
      id = R.id.clearSearch;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.linerTest;
      LinearLayout linerTest = ViewBindings.findChildViewById(rootView, id);
      if (linerTest == null) {
        break missingId;
      }

      id = R.id.llAllProjects;
      LinearLayout llAllProjects = ViewBindings.findChildViewById(rootView, id);
      if (llAllProjects == null) {
        break missingId;
      }

      id = R.id.llRecent;
      LinearLayout llRecent = ViewBindings.findChildViewById(rootView, id);
      if (llRecent == null) {
        break missingId;
      }

      id = R.id.notFoundView;
      TextView notFoundView = ViewBindings.findChildViewById(rootView, id);
      if (notFoundView == null) {
        break missingId;
      }

      id = R.id.rvAllProjects;
      RecyclerView rvAllProjects = ViewBindings.findChildViewById(rootView, id);
      if (rvAllProjects == null) {
        break missingId;
      }

      id = R.id.rvRecentProjects;
      RecyclerView rvRecentProjects = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentProjects == null) {
        break missingId;
      }

      id = R.id.searchView;
      // findChildViewById returns the declared type, so a view with this id that is not an
      // EditText fails with ClassCastException rather than with the missing-view error.
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tvAllProjects;
      TextView tvAllProjects = ViewBindings.findChildViewById(rootView, id);
      if (tvAllProjects == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      // Every reference passed here has been checked non-null, which matches the @NonNull fields.
      // The root is cast to LinearLayout without a check.
      return new SearchProjectDialogBinding((LinearLayout) rootView, clearSearch, linerTest,
          llAllProjects, llRecent, notFoundView, rvAllProjects, rvRecentProjects, searchView,
          toolbarSearch, tvAllProjects, tvRecent);
    }
    // If, say, only rvRecentProjects is absent, the first six lookups succeed and the message ends
    // in package:id/rvRecentProjects.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
