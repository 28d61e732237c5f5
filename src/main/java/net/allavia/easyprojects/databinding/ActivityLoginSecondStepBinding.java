/*
 * Wraps the second login step layout, whose root is a ScrollView, in an object that holds typed
 * references to the account name label, the email and password fields with their input layouts,
 * the login and SSO buttons, the change-account link, and the containers for the form, the
 * password, the separator, progress and retry. inflate builds the view tree from
 * activity_login_second_step and passes it to bind. bind resolves each child by id in a fixed
 * order and rejects the layout at the first id it lacks. The private constructor means an instance
 * exists only after every lookup has succeeded. getRoot and scrollView return the same view.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import net.allavia.easyprojects.widgets.FixedMaterialEditText;

public final class ActivityLoginSecondStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The field name starts with a capital letter because it matches the resource id
   * R.id.AccountNameTextView that bind looks up.
   */
  @NonNull
  public final TextView AccountNameTextView;

  @NonNull
  public final ButtonProgressView btnLogin;

  @NonNull
  public final Button btnLoginSSO;

  @NonNull
  public final TextView changeAccount;

  @NonNull
  public final FixedMaterialEditText emailEditText;

  @NonNull
  public final MaterialTextInputLayout emailLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout loginFormContainer;

  @NonNull
  public final LinearLayout loginPwdContainer;

  @NonNull
  public final ImageView newLogo;

  @NonNull
  public final LinearLayout orContainer;

  @NonNull
  public final FixedMaterialEditText passwordEditText;

  @NonNull
  public final MaterialTextInputLayout passwordLayout;

  /**
   * Typed as a LinearLayout rather than a ProgressBar, so only container and visibility methods
   * are available on it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout retryView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores each reference as given. Non-null values come from bind, whose lookups all return
   * before this is called.
   */
  private ActivityLoginSecondStepBinding(@NonNull ScrollView rootView,
      @NonNull TextView AccountNameTextView, @NonNull ButtonProgressView btnLogin,
      @NonNull Button btnLoginSSO, @NonNull TextView changeAccount,
      @NonNull FixedMaterialEditText emailEditText, @NonNull MaterialTextInputLayout emailLayout,
      @NonNull RelativeLayout header, @NonNull LinearLayout loginContainer,
      @NonNull LinearLayout loginFormContainer, @NonNull LinearLayout loginPwdContainer,
      @NonNull ImageView newLogo, @NonNull LinearLayout orContainer,
      @NonNull FixedMaterialEditText passwordEditText,
      @NonNull MaterialTextInputLayout passwordLayout, @NonNull LinearLayout progressBar,
      @NonNull LinearLayout retryView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.AccountNameTextView = AccountNameTextView;
    this.btnLogin = btnLogin;
    this.btnLoginSSO = btnLoginSSO;
    this.changeAccount = changeAccount;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.header = header;
    this.loginContainer = loginContainer;
    this.loginFormContainer = loginFormContainer;
    this.loginPwdContainer = loginPwdContainer;
    this.newLogo = newLogo;
    this.orContainer = orContainer;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.retryView = retryView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ width and height attributes from the XML are not applied
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the new root and not the
    // parent, which bind needs. The view is then added to parent by hand when asked. parent must
    // be non-null whenever attachToParent is true, and it is also used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_login_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSecondStepBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor call and reaching the
    // exception at the end of the method.
    missingId: {
      id = R.id.AccountNameTextView;
      TextView AccountNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (AccountNameTextView == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      ButtonProgressView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLoginSSO;
      // The SSO button is a plain Button, while btnLogin uses the ButtonProgressView widget type.
      Button btnLoginSSO = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSSO == null) {
        break missingId;
      }

      id = R.id.changeAccount;
      TextView changeAccount = ViewBindings.findChildViewById(rootView, id);
      if (changeAccount == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      FixedMaterialEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      MaterialTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_form_container;
      LinearLayout loginFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFormContainer == null) {
        break missingId;
      }

      id = R.id.login_pwd_container;
      LinearLayout loginPwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdContainer == null) {
        break missingId;
      }

      id = R.id.newLogo;
      ImageView newLogo = ViewBindings.findChildViewById(rootView, id);
      if (newLogo == null) {
        break missingId;
      }

      id = R.id.orContainer;
      LinearLayout orContainer = ViewBindings.findChildViewById(rootView, id);
      if (orContainer == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      FixedMaterialEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      MaterialTextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryView;
      LinearLayout retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      // The root is the scrollView, so it is cast rather than looked up. If the layout's root were
      // another type, this would throw ClassCastException after every id lookup had already
      // passed.
      ScrollView scrollView = (ScrollView) rootView;

      // The arguments must follow the constructor's parameter order, because many share a type
      // (several LinearLayouts, two FixedMaterialEditTexts and two MaterialTextInputLayouts), and
      // swapping two of them would still compile.
      return new ActivityLoginSecondStepBinding((ScrollView) rootView, AccountNameTextView, btnLogin,
          btnLoginSSO, changeAccount, emailEditText, emailLayout, header, loginContainer,
          loginFormContainer, loginPwdContainer, newLogo, orContainer, passwordEditText,
          passwordLayout, progressBar, retryView, scrollView);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, a layout
    // without retryView fails with a message ending in id/retryView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
