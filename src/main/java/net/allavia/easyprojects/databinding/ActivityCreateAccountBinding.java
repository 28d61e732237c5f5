/*
 * Holds typed references to the account-creation screen's views: the root coordinator layout, a
 * toolbar, a scroll view, six text fields each wrapped by an input layout, a spinner, a license
 * text and a create button. inflate builds the layout and hands its root to bind. bind looks up
 * each child by ID and fails on the first one that is missing. Callers then work through the
 * public final fields and getRoot; there are no bound variables, so views are read and written
 * directly.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import net.allavia.easyprojects.R;

public final class ActivityCreateAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatEditText businessEmail;

  @NonNull
  public final TextInputLayout businessEmailLayout;

  @NonNull
  public final AppCompatEditText businessPhone;

  @NonNull
  public final TextInputLayout businessPhoneLayout;

  @NonNull
  public final AppCompatEditText companyName;

  @NonNull
  public final TextInputLayout companyNameLayout;

  @NonNull
  public final AppCompatEditText companySize;

  @NonNull
  public final TextInputLayout companySizeLayout;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button createBtn;

  @NonNull
  public final AppCompatEditText fullName;

  @NonNull
  public final TextInputLayout fullNameLayout;

  @NonNull
  public final TextView license;

  @NonNull
  public final AppCompatEditText numberUsers;

  @NonNull
  public final TextInputLayout numberUsersLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityCreateAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatEditText businessEmail, @NonNull TextInputLayout businessEmailLayout,
      @NonNull AppCompatEditText businessPhone, @NonNull TextInputLayout businessPhoneLayout,
      @NonNull AppCompatEditText companyName, @NonNull TextInputLayout companyNameLayout,
      @NonNull AppCompatEditText companySize, @NonNull TextInputLayout companySizeLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Button createBtn,
      @NonNull AppCompatEditText fullName, @NonNull TextInputLayout fullNameLayout,
      @NonNull TextView license, @NonNull AppCompatEditText numberUsers,
      @NonNull TextInputLayout numberUsersLayout, @NonNull ScrollView scrollView,
      @NonNull AppCompatSpinner spinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.businessEmail = businessEmail;
    this.businessEmailLayout = businessEmailLayout;
    this.businessPhone = businessPhone;
    this.businessPhoneLayout = businessPhoneLayout;
    this.companyName = companyName;
    this.companyNameLayout = companyNameLayout;
    this.companySize = companySize;
    this.companySizeLayout = companySizeLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createBtn = createBtn;
    this.fullName = fullName;
    this.fullNameLayout = fullNameLayout;
    this.license = license;
    this.numberUsers = numberUsers;
    this.numberUsersLayout = numberUsersLayout;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand; passing parent still
    // lets the inflater build layout params for it. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the code after the block can name the view that was not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the constructor and
    // falling through to the exception; only a complete set of views returns from inside the
    // block.
    missingId: {
      id = R.id.businessEmail;
      // findChildViewById searches the root's descendants. Assigning to a typed local casts the
      // result, so a view of another class under this ID throws ClassCastException instead of
      // breaking out.
      AppCompatEditText businessEmail = ViewBindings.findChildViewById(rootView, id);
      if (businessEmail == null) {
        break missingId;
      }

      id = R.id.businessEmailLayout;
      // Each input layout is looked up separately from the text field it wraps; both must exist
      // for the binding to be built.
      TextInputLayout businessEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessEmailLayout == null) {
        break missingId;
      }

      id = R.id.businessPhone;
      AppCompatEditText businessPhone = ViewBindings.findChildViewById(rootView, id);
      if (businessPhone == null) {
        break missingId;
      }

      id = R.id.businessPhoneLayout;
      TextInputLayout businessPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessPhoneLayout == null) {
        break missingId;
      }

      id = R.id.companyName;
      AppCompatEditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.companyNameLayout;
      TextInputLayout companyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyNameLayout == null) {
        break missingId;
      }

      id = R.id.companySize;
      AppCompatEditText companySize = ViewBindings.findChildViewById(rootView, id);
      if (companySize == null) {
        break missingId;
      }

      id = R.id.companySizeLayout;
      TextInputLayout companySizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (companySizeLayout == null) {
        break missingId;
      }

      // Needs no lookup: the root is cast to CoordinatorLayout, which throws ClassCastException if
      // the layout's root has another type. This step never breaks out of the block.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.createBtn;
      Button createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.fullName;
      AppCompatEditText fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.fullNameLayout;
      TextInputLayout fullNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullNameLayout == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.numberUsers;
      AppCompatEditText numberUsers = ViewBindings.findChildViewById(rootView, id);
      if (numberUsers == null) {
        break missingId;
      }

      id = R.id.numberUsersLayout;
      TextInputLayout numberUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberUsersLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coordinatorLayout.
      return new ActivityCreateAccountBinding((CoordinatorLayout) rootView, businessEmail,
          businessEmailLayout, businessPhone, businessPhoneLayout, companyName, companyNameLayout,
          companySize, companySizeLayout, coordinatorLayout, createBtn, fullName, fullNameLayout,
          license, numberUsers, numberUsersLayout, scrollView, spinner, toolbar);
    }
    // Turns the numeric ID into its resource name, in the form package:type/entry, so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
