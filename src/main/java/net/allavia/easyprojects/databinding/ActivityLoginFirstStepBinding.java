/*
 * Wraps the first login step layout, whose root is a ScrollView, in an object that holds typed
 * references to its next button, company entry field and its input layout, text labels, logo, and
 * header, footer and form containers. inflate builds the view tree from activity_login_first_step
 * and hands it to bind. bind looks up each required child by id and stops at the first one it
 * cannot find, throwing with that id's name. The constructor is private, so bind is the only way
 * to create an instance. getRoot and scrollView return the same ScrollView.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.widgets.ButtonProgressView;
import net.allavia.easyprojects.widgets.SuffixEditTextView;

public final class ActivityLoginFirstStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonProgressView btnNext;

  @NonNull
  public final TextView changeUrl;

  @NonNull
  public final LinearLayout companyContainer;

  @NonNull
  public final SuffixEditTextView companyEt;

  @NonNull
  public final MaterialTextInputLayout companyLayout;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout layoutFormLogin;

  @NonNull
  public final ImageView newLogo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTypeTextAccount;

  private ActivityLoginFirstStepBinding(@NonNull ScrollView rootView,
      @NonNull ButtonProgressView btnNext, @NonNull TextView changeUrl,
      @NonNull LinearLayout companyContainer, @NonNull SuffixEditTextView companyEt,
      @NonNull MaterialTextInputLayout companyLayout, @NonNull TextView createAccount,
      @NonNull LinearLayout footer, @NonNull RelativeLayout header,
      @NonNull LinearLayout layoutFormLogin, @NonNull ImageView newLogo,
      @NonNull ScrollView scrollView, @NonNull TextView tvTypeTextAccount) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.changeUrl = changeUrl;
    this.companyContainer = companyContainer;
    this.companyEt = companyEt;
    this.companyLayout = companyLayout;
    this.createAccount = createAccount;
    this.footer = footer;
    this.header = header;
    this.layoutFormLogin = layoutFormLogin;
    this.newLogo = newLogo;
    this.scrollView = scrollView;
    this.tvTypeTextAccount = tvTypeTextAccount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ width and height attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attachToParent is true, because LayoutInflater would otherwise
    // return the parent rather than the new root, and bind needs the root. parent still supplies
    // the layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginFirstStepBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, on any break, it still holds the id that was not
    // found.
    int id;
    // The labeled block gives every missing view one exit. Breaking out skips the constructor call
    // and falls through to the exception below.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById searches the children of rootView by id and returns null when no child
      // has that id.
      ButtonProgressView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.change_url;
      TextView changeUrl = ViewBindings.findChildViewById(rootView, id);
      if (changeUrl == null) {
        break missingId;
      }

      id = R.id.company_container;
      LinearLayout companyContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.companyEt;
      SuffixEditTextView companyEt = ViewBindings.findChildViewById(rootView, id);
      if (companyEt == null) {
        break missingId;
      }

      id = R.id.companyLayout;
      MaterialTextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.create_account;
      TextView createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_form_login;
      LinearLayout layoutFormLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormLogin == null) {
        break missingId;
      }

      id = R.id.newLogo;
      ImageView newLogo = ViewBindings.findChildViewById(rootView, id);
      if (newLogo == null) {
        break missingId;
      }

      // The root itself is the scrollView, so it is cast rather than searched for. A root of any
      // other type throws ClassCastException here, before the last lookup runs.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvTypeTextAccount;
      TextView tvTypeTextAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTextAccount == null) {
        break missingId;
      }

      return new ActivityLoginFirstStepBinding((ScrollView) rootView, btnNext, changeUrl,
          companyContainer, companyEt, companyLayout, createAccount, footer, header,
          layoutFormLogin, newLogo, scrollView, tvTypeTextAccount);
    }
    // getResourceName gives the full package:type/name form. For example, a layout without a
    // footer fails with "Missing required view with ID: " followed by the name ending in
    // id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
