/*
 * Runs the second login step: the presenter decides which form the screen shows (password only,
 * SSO only, both, loading or retry) by calling this view's show methods, and each mode is a lambda
 * passed through updateUi, which applies it and then scrolls to the bottom. The companion starts
 * the screen in one of two ways. From splash or logout it builds a back stack with the first step
 * underneath. From the first step it starts the screen for a result. Typed text is pushed into
 * presenter fields on every change. The presenter pulls the launch extras and any SSO redirect
 * through getIntentData.
 */
package net.allavia.easyprojects.activity.loginSecond

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.app.TaskStackBuilder
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.Pair
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.ActivityLoginSecondStepBinding
import net.allavia.easyprojects.sso.customTab.CustomTabHelper
import net.allavia.easyprojects.ui.loginFirst.LoginFirstStepActivity
import net.allavia.easyprojects.ui.loginFirst.LoginTextWatcher
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.utils.Popups
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class LoginSecondStepActivity : MvpAppCompatActivity(), LoginSecondStepView {

    companion object {
        private const val KEY_NEED_LOAD_ACCOUNT_INFO = "NEED_LOAD_ACCOUNT_INFO"
        private const val KEY_UPDATE_TEXT_BTN_FIRST_STEP = "KEY_UPDATE_TEXT_BTN_FIRST_STEP"

        /**
         * Builds a two-entry stack with the first step below and this screen on top, so Back from
         * here lands on the first step; the need-load flag is set to true.
         */
        fun startLoginSecondStepActivityFromSplash(context: Context) {
            val loginSecondStep = Intent(context, LoginSecondStepActivity::class.java)
            loginSecondStep.putExtra(KEY_NEED_LOAD_ACCOUNT_INFO, true)
            val chooseAnotherAccount = context.getString(R.string.change)
            val loginFirstStep = LoginFirstStepActivity.createIntent(chooseAnotherAccount, true, context)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(loginFirstStep)
            stackBuilder.addNextIntent(loginSecondStep)
            try {
                // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
                // passed there and FLAG_UPDATE_CURRENT on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_MUTABLE)!!.send()
                } else {
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)!!.send()
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        /**
         * Starts the screen for a result with request code 3; textBtnKey is later used as the
         * extra name in the result that changeBtnTextInFirstStep sets.
         */
        fun startLoginSecondStepActivityFromFirstStep(activity: Activity, textBtnKey: String = "") {
            val intent = Intent(activity, LoginSecondStepActivity::class.java)
            intent.putExtra(KEY_NEED_LOAD_ACCOUNT_INFO, false)
            intent.putExtra(KEY_UPDATE_TEXT_BTN_FIRST_STEP, textBtnKey)
            activity.startActivityForResult(intent, 3)
        }

        /**
         * Logout variant: it works from the application context, and NEW_TASK with CLEAR_TASK on
         * the bottom intent wipes the current task before the first-step and second-step pair
         * starts.
         */
        fun startLogoutLoginSecondStepActivity() {
            val loginSecondStep = Intent(EPApplication.getInstance(), LoginSecondStepActivity::class.java)
            loginSecondStep.putExtra(KEY_NEED_LOAD_ACCOUNT_INFO, true)
            val stackBuilder = TaskStackBuilder.create(EPApplication.getInstance())
            val chooseAnotherAccount = EPApplication.getInstance().getString(R.string.change)
            val loginFirstStep: Intent = LoginFirstStepActivity.createIntent(chooseAnotherAccount, true, EPApplication.getInstance())
            loginFirstStep.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            stackBuilder.addNextIntent(loginFirstStep)
            stackBuilder.addNextIntent(loginSecondStep)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_MUTABLE)!!.send()
                } else {
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)!!.send()
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Holds only the popup from the Pair overload, so that hideErrorPopup and onDestroy can
     * dismiss it; the title and message popup is never stored here.
     */
    private var errorPopup: MaterialDialog? = null
    private lateinit var binding: ActivityLoginSecondStepBinding

    @InjectPresenter
    lateinit var presenter: LoginSecondStepPresenter

    /**
     * The sign-in actions are kept as fields so that each mode lambda can rebind the buttons'
     * click listeners to them.
     */
    private val signInActiveDirectory: () -> Unit = {
        presenter.signInSSO()
    }

    private val signInLoginPwd = {
        presenter.signInLoginPwd()
    }

    /**
     * Both forms are shown: btnLogin signs in with the password and btnLoginSSO signs in through
     * SSO.
     */
    private val showFullLogin: () -> Unit = {
        with(binding){
            loginContainer.visibility = View.VISIBLE
            loginFormContainer.visibility = View.VISIBLE
            loginPwdContainer.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            retryView.visibility = View.GONE
            orContainer.visibility = View.VISIBLE
            btnLoginSSO.visibility = View.VISIBLE
            btnLogin.setOnClickListener {
                signInLoginPwd()
            }
            btnLoginSSO.setOnClickListener {
                signInActiveDirectory.invoke()
            }
        }
    }

    /**
     * This mode never sets loginFormContainer or btnLogin visibility, so those views keep whatever
     * state an earlier mode left.
     */
    private val showPwdLoginOnly: () -> Unit = {
        with(binding){
            retryView.visibility = View.GONE
            progressBar.visibility = View.GONE
            loginContainer.visibility = View.VISIBLE
            btnLoginSSO.visibility = View.GONE
            loginPwdContainer.visibility = View.VISIBLE
            orContainer.visibility = View.GONE
            btnLogin.setOnClickListener {
                signInLoginPwd()
            }
        }
    }

    /**
     * btnLogin is reused as the SSO trigger here, while the password fields and the separate SSO
     * button are hidden.
     */
    private val showActiveDirectoryLoginOnly: () -> Unit = {
        with(binding){
            progressBar.visibility = View.GONE
            retryView.visibility = View.GONE
            loginContainer.visibility = View.VISIBLE
            btnLoginSSO.visibility = View.GONE
            loginPwdContainer.visibility = View.GONE
            orContainer.visibility = View.GONE
            btnLogin.visibility = View.VISIBLE
            btnLogin.setOnClickListener {
                signInActiveDirectory.invoke()
            }
        }
    }

    /**
     * Retry and loading hide only the outer loginContainer, so the inner views keep the layout of
     * the last login mode when it is shown again.
     */
    private val showRetry: () -> Unit = {
        with(binding){
            loginContainer.visibility = View.GONE
            progressBar.visibility = View.GONE
            retryView.visibility = View.VISIBLE
        }
    }

    private val showLoading: () -> Unit = {
        with(binding){
            loginContainer.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            retryView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginSecondStepBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // Each field gets two watchers: LoginTextWatcher, and a second one below that copies the
        // text into the presenter and clears the field's error.
        binding.emailEditText.addTextChangedListener(LoginTextWatcher(binding.emailEditText))
        binding.passwordEditText.addTextChangedListener(LoginTextWatcher(binding.passwordEditText))
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The presenter holds the current password on every keystroke, so signInLoginPwd
                // reads its own field instead of querying the view.
                presenter.pwdInputText = charSequence.toString()
                // Clears the error set by showErrorEmptyPwd as soon as the user edits the field.
                binding.passwordLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // The keyboard's Go action submits the password, just as btnLogin does; returning true
        // consumes the action, and other actions fall through to default handling.
        binding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                presenter.signInLoginPwd()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.passwordEditText.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                if (v.id == binding.passwordEditText.id) {
                    // When the password field gains focus, the scroll to the bottom runs 150 ms
                    // later.
                    binding.scrollView.postDelayed({ binding.scrollView.smoothScrollTo(0, binding.scrollView.height) }, 150)
                }
            }
        }

        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                presenter.loginInputText = charSequence.toString()
                binding.emailLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding.retryView.setOnClickListener { presenter.retryLoading() }
        // The result is set before finish so that it travels back to the first step that is
        // waiting for it.
        binding.changeAccount.setOnClickListener {
            changeBtnTextInFirstStep()
            finish()
        }

        KeyboardVisibilityEvent.registerEventListener(this) { isOpen: Boolean ->
            if (isOpen) {
                binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.scrollView.height) }
            }
        }

        // The scroll is posted so that it runs after layout, when the ScrollView's height is
        // known; ScrollView clamps the offset to its content range.
        with(binding) {
            scrollView.post {
                scrollView.scrollTo(0, scrollView.height)
            }
        }
    }

    /**
     * Acts only when the screen was started from the first step with the key extra: the result
     * carries the "change" string resource under the extra name the caller supplied.
     */
    private fun changeBtnTextInFirstStep(){
        if(intent.hasExtra(KEY_UPDATE_TEXT_BTN_FIRST_STEP)){
            // This local intent shadows the activity's intent property, so getIntent() is called
            // explicitly to read the launch extra.
            val intent = Intent()
            intent.putExtra(getIntent().getStringExtra(KEY_UPDATE_TEXT_BTN_FIRST_STEP), getString(R.string.change))
            setResult(RESULT_OK,intent)
        }
    }

    override fun showErrorEmptyLogin() {
        binding.emailLayout.error = getString(R.string.email_address_is_required)
    }

    override fun showErrorEmptyPwd() {
        binding.passwordLayout.error = getString(R.string.password_is_required)
    }

    override fun showLoading() {
        updateUi(showLoading)
    }

    override fun setTextLogin(text: String) {
        binding.emailEditText?.setText(text)
    }

    override fun showRetry() {
        updateUi(showRetry)
    }

    override fun showActiveDirectoryLoginOnly() {
        updateUi(showActiveDirectoryLoginOnly)
    }

    override fun showPwdLoginOnly() {
        updateUi(showPwdLoginOnly)
    }

    override fun showFullLogin() {
        updateUi(showFullLogin)
    }

    override fun showCompanyLabel(company: String) {
        binding.AccountNameTextView.text = company
    }

    override fun setTextButtonSSO(text: String) {
        binding.btnLoginSSO.text = text
    }

    override fun setTextButtonLogin(text: String) {
        binding.btnLogin.text = text
    }

    override fun showButtonLoading() {
        binding.btnLogin.showLoading()
    }

    /**
     * Skips opening the SSO custom tab when the activity is already closing.
     */
    override fun signInActiveDirectory() {
        if (!isFinishing) {
            CustomTabHelper.signIn(this)
        }
    }

    override fun hideButtonLoading() {
        binding.btnLogin.hideLoading()
    }

    /**
     * Applies the mode's visibility changes, then posts a scroll to the bottom so that it measures
     * the updated layout.
     */
    private fun updateUi(update: () -> Unit) {
        update()
        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.scrollView.height) }
    }

    override fun showErrorPopup(errorPair: Pair<Int, String>) {
        errorPopup = Popups(this).getPopup(errorPair.second)?.apply {
            // The positive button asks the presenter to hide the popup instead of dismissing it
            // directly.
            builder.onPositive { _, _ -> presenter.hideErrorPopup() }
        }
    }

    /**
     * This dialog dismisses itself and is not kept in errorPopup.
     */
    override fun showErrorPopup(title: String, msg: String) {
        Popups(this).getPopup(title, msg)?.apply {
            builder.onPositive { _, _ -> dismiss() }
        }
    }

    override fun hideErrorPopup() {
        errorPopup?.dismiss()
    }

    override fun showErrorPopupUpdateFromGP(message: String) {
        Popups(this).getUpdateFromGPDialog(message)
    }

    /**
     * The presenter pulls the launch data. The need-load flag is forwarded only when the extra
     * exists, and a VIEW intent that carries data is handed over as the SSO sign-in response.
     */
    override fun getIntentData() {
        if (intent != null) {
            if (intent.hasExtra(KEY_NEED_LOAD_ACCOUNT_INFO)) {
                presenter.setIntentData(intent.getBooleanExtra(KEY_NEED_LOAD_ACCOUNT_INFO, false))
            }
            if (Intent.ACTION_VIEW == intent.action) {
                if (intent.data != null) {
                    presenter.setResponseSSOSignIn(intent.data)
                }
            }
        }
    }

    /**
     * Finishing here removes the login screen from the back stack once the root screen opens.
     */
    override fun showRootActivity() {
        startActivity(RootActivity.createIntent(this))
        finish()
    }

    override fun showFirstStep() {
        LoginFirstStepActivity.startActivityAfterErrorUrl(this)
        finish()
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place when the activity
        // finishes.
        changeBtnTextInFirstStep()
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the popup on destroy keeps a shown dialog from leaking its window; clearing
        // the field drops the reference to it.
        errorPopup?.dismiss()
        errorPopup = null
    }
}
