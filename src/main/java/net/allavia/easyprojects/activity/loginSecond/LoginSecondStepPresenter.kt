/*
 * Drives the second login step. On attach it shows the company label and then either loads account
 * info from the repository or lays out the login mode straight from preferences. Password sign-in
 * checks the two input fields, picks base URLs and routes the repository result to a failure,
 * update-required or token-then-success path. SSO results arrive as a sticky EventBus event, which
 * is consumed and turned into a current-user fetch or a 401 error popup. Subscriptions share one
 * CompositeDisposable, which is cleared in onDestroy, where the bus registered in
 * onFirstViewAttach is also unregistered.
 */
package net.allavia.easyprojects.activity.loginSecond

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.intercom.android.sdk.Intercom
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState
import moxy.MvpPresenter

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.events.SSOEvent
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.rest.request.ErrorUtil
import net.allavia.easyprojects.sso.UrlSSOHelper
import net.allavia.easyprojects.utils.UrlUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@InjectViewState
class LoginSecondStepPresenter : MvpPresenter<LoginSecondStepView>() {
    private lateinit var bus: EventBus

    /**
     * Read in attachView to choose between a network load of the account and rendering from stored
     * preferences. It stays false unless setIntentData has set it by then.
     */
    private var needLoadAccountInfo = false

    private val usersRepository = UsersRepository()
    private val accountRepository = AccountRepository()

    private val compositeSbs = CompositeDisposable()

    /**
     * Raw field texts kept by the view; signInLoginPwd checks them after trimming but passes them
     * on untrimmed.
     */
    var pwdInputText = ""
    var loginInputText = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        FirebaseCrashlytics.getInstance().log("onFirstViewAttach LoginSecondStepPresenter")

        bus = EventBus.getDefault()
        bus.register(this)

        viewState.getIntentData()
    }

    /**
     * Runs on every attach, so the label, the login-mode layout and the Intercom check are redone
     * each time a view attaches.
     */
    override fun attachView(view: LoginSecondStepView) {
        super.attachView(view)
        FirebaseCrashlytics.getInstance().log("attachView LoginSecondStepPresenter")

        // The validated base URL wins; when it is empty, the label falls back to the in-house text
        // saved under LOGIN_INPUT, or to an empty string if none is saved.
        if(UrlUtil.getValidBaseUrl().isNotEmpty()) {
            viewState.showCompanyLabel(UrlUtil.getValidBaseUrl())
        }else{
            viewState.showCompanyLabel(
                EPApplication.getInstance().getSharedPreferences("LOGIN_INPUT", Context.MODE_PRIVATE)?.getString("IN_HOUSE_INPUT_TEXT", "") ?: ""
            )
        }

        // A successful load ends in updateUIAccountInfo through onLoadAccountEventSuccessful, so
        // both branches can end by laying out the login mode.
        if(needLoadAccountInfo) {
            startLoadingAccountInfo()
        }else{
            updateUIAccountInfo()
        }

        checkIntercom()
    }

    private fun startLoadingAccountInfo(){
        viewState.showLoading()

        val d = accountRepository.getAccount(UrlUtil.getValidBaseUrl()).subscribe({
            processLoadAccountResult(it)
        }, {}
        )
        compositeSbs.add(d)
    }

    private fun processLoadAccountResult(loadAccountResult: AccountRepository.LoadAccountResult) {
        // Fields are checked in a fixed order, so a result with both successfulUrl and errorPair
        // counts as success; if all three are null, nothing is called and the loading view stays.
        when {
            loadAccountResult.successfulUrl != null -> onLoadAccountEventSuccessful()
            loadAccountResult.errorUrl != null -> onLoadAccountEventErrorURl()
            loadAccountResult.errorPair != null -> onLoadAccountEventError(loadAccountResult.errorPair!!)
        }
    }

    fun setIntentData(booleanExtra: Boolean) {
        this.needLoadAccountInfo = booleanExtra
    }

    fun retryLoading() {
       startLoadingAccountInfo()
    }

    private fun checkIntercom(){
        // Observable.just reads the flag when the chain is built, on the calling thread; only the
        // subscription and callback run on the io scheduler.
        val d = Observable.just(EPApplication.getInstance().appPreferences.getBoolean("intercom_was_active", false))
            .subscribeOn(Schedulers.io())
            .subscribe(
                {if(!it)
                {
                    Intercom.client().registerUnidentifiedUser()
                    Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)

                }
                },
                {}
            )
        compositeSbs.add(d)
    }

    fun signInSSO() {
        viewState.signInActiveDirectory()
    }

    fun hideErrorPopup() {
        viewState.hideErrorPopup()
    }

    /**
     * The empty checks return before the button loading state starts, so each tap shows at most
     * one empty-field error, with login checked before password.
     */
    fun signInLoginPwd() {
        if (loginInputText.trim().isEmpty()) {
            viewState.showErrorEmptyLogin()
            return
        }
        if (pwdInputText.trim().isEmpty()) {
            viewState.showErrorEmptyPwd()
            return
        }
        viewState.showButtonLoading()
        if(UrlUtil.validationUrl(UrlUtil.getValidBaseUrl())) {
            signInUser(
                loginInputText, pwdInputText,
                UrlUtil.getValidBaseUrl(),
                UrlUtil.getValidBaseUrl()
            )
        }else{
            val sharedPreferences =
                EPApplication.getInstance().getSharedPreferences("LOGIN_INPUT", Context.MODE_PRIVATE)
            val inHouseInputText = sharedPreferences.getString("IN_HOUSE_INPUT_TEXT", "")!!

            // An input that already has a scheme is used as is
            if(inHouseInputText.startsWith("https://") || inHouseInputText.startsWith("http://"))
            {
                val validInHouseBaseUrl = UrlUtil.addSplashToEndIfNeed(inHouseInputText)

                signInUser(
                    loginInputText, pwdInputText,
                    validInHouseBaseUrl,
                    validInHouseBaseUrl
                )

            }else {
                signInUser(
                    loginInputText, pwdInputText, inHouseInputText,
                    UrlUtil.getValidHTTPSInHouseBaseUrl(inHouseInputText),
                    UrlUtil.getValidHTTPInHouseBaseUrl(inHouseInputText)
                )
            }
        }
    }

    /**
     * baseUrlHttp defaults to null, but every call here passes a value for it.
     */
    private fun signInUser(
        login: String, password: String,
        company: String, validBaseUrl: String, baseUrlHttp: String? = null
    ) {
        val s = usersRepository.signIn(
            login, password,
            company, validBaseUrl, baseUrlHttp
        )
        // errorPair takes priority over updateFromGP; only when both are null does the flow go on
        // to the token request and success navigation.
        compositeSbs.add(s.subscribe(
            {
                if (it.errorPair != null)
                    onSignInFail(it.errorPair!!)
                else if (it.updateFromGP != null)
                    onErrorUpdateFromGP(it.updateFromGP!!)
                else getOauthToken(login, password)
            }, {}
        ))
    }

    /**
     * Two preference flags pick one of three layouts. With enable_sso_login false, only the
     * password login is shown, whatever only_sso_login holds. With both flags true, only SSO is
     * shown, and with only_sso_login false, both are shown.
     */
    private fun updateUIAccountInfo(){
        val singleSignInSuggest =  EPApplication.getInstance().appPreferences.getBoolean("enable_sso_login", false)
        val singleSignInOnly =  EPApplication.getInstance().appPreferences.getBoolean("only_sso_login", false)

        // The login text is set in a task posted to the main looper, so when this runs on the main
        // thread it lands after the other view calls in this method.
        Handler(Looper.getMainLooper()).post {
            val base_url: String = EPApplication.getInstance().appPreferences.getString("login", "")!!
            viewState.setTextLogin(base_url)
        }

        // In SSO-only mode, text_button_sso labels both buttons; the other modes use the log_in
        // string for the login button.
        val companyName: String? = EPApplication.getInstance().appPreferences.getString("text_button_sso", "")
        if (singleSignInSuggest) {
            if (singleSignInOnly) {
                viewState.showActiveDirectoryLoginOnly()
                viewState.setTextButtonLogin(companyName!!)
                viewState.setTextButtonSSO(companyName)
            } else {
                viewState.showFullLogin()
                viewState.setTextButtonLogin(EPApplication.getInstance().resources.getString(R.string.log_in))
                viewState.setTextButtonSSO(companyName!!)
            }
        } else {
            viewState.showPwdLoginOnly()
            viewState.setTextButtonLogin(EPApplication.getInstance().resources.getString(R.string.log_in))
            viewState.setTextButtonSSO(companyName!!)
        }
    }

    private fun getOauthToken(username: String, password: String) {
        // The token request is not awaited before reporting success
        usersRepository.getOauthToken(username, password)
        onSignInSuccessful()
    }

    private fun onSignInSuccessful() {
        viewState.hideButtonLoading()
        viewState.showRootActivity()
    }

    private fun onSignInFail(it: Pair<Int, String>) {
        viewState.hideButtonLoading()
        viewState.showErrorPopup(getMessageError(it))
    }

    private fun onErrorUpdateFromGP(message: String) {
        viewState.hideButtonLoading()
        viewState.showErrorPopupUpdateFromGP(message)
    }

    private fun onLoadAccountEventError(it: Pair<Int, String>) {
        // Retry is shown for every account-load error before the message is chosen.
        viewState.showRetry()
        // A 302 is reported as account not found. The hint then depends on the account type: the
        // company URL for in-house accounts, the company alias otherwise.
        if (it.first == 302) {//302  redirect
            val company: String
            company = if (UrlUtil.isAccountTypeInHouse()) {
                EPApplication.getInstance().getString(R.string.error_check_company_url)
            } else {
                EPApplication.getInstance().getString(R.string.error_check_company_alias)
            }
            viewState.showErrorPopup(
                EPApplication.getInstance().getString(R.string.error_account_not_fount),
                company
            )
        } else {
            viewState.showErrorPopup(getMessageError(it))
        }
    }

    /**
     * An invalid URL sends the user back to the first step instead of showing an error.
     */
    private fun onLoadAccountEventErrorURl() {
        viewState.hideButtonLoading()
        viewState.showFirstStep()
    }

    private fun onLoadAccountEventSuccessful() {
        viewState.hideButtonLoading()
        updateUIAccountInfo()
    }

    /**
     * Being sticky, an SSO event posted before registration is still delivered once this presenter
     * registers. Removing all sticky events on receipt stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: SSOEvent.Event) {
        bus.removeAllStickyEvents()
        viewState.hideButtonLoading()
        val EXCHANGED_CODE_ACTION = "net.allavia.easyprojects.ACTION_EXCHANGED_CODE"
        // Only the exchanged-code action counts as success and sets is_type_sign_in_sso to true;
        // any other action stores false and shows the 401 error pair.
        if (EXCHANGED_CODE_ACTION == event.event) {
            EPApplication.getInstance().appPreferences.put("is_type_sign_in_sso", true)
            val currentUser = usersRepository.getCurrentUser()
            currentUser.subscribe(
                {
                    if (it.errorPair == null) onCurrentUserSuccessfulSaved() else onCurrentUserSaveFail(it.errorPair!!)
                }, {}
            )
        } else {
            EPApplication.getInstance().appPreferences.put("is_type_sign_in_sso", false)
            viewState.showErrorPopup(getMessageError(ErrorUtil.pairError401))
        }
    }

    private fun onCurrentUserSuccessfulSaved() {
        viewState.hideButtonLoading()
        viewState.showRootActivity()
    }

    private fun onCurrentUserSaveFail(pairError: Pair<Int, String>) {
        viewState.hideButtonLoading()
        viewState.showErrorPopup(getMessageError(pairError))
    }

    /**
     * Only the message can change, never the code. Examples: (-1, "") becomes (-1, timeout
     * string), and (-1, "x") keeps "x". (403, anything) gets the error_403 string, and other codes
     * keep their message.
     */
    private fun getMessageError(pairError: Pair<Int, String>): Pair<Int, String> {
        val code = pairError.first
        val message: String
        if (code == -1) //timeout
        {
            message = if (TextUtils.isEmpty(pairError.second)) EPApplication.getInstance()
                .getString(R.string.timeout) else pairError.second
        } else message = if (code == 403) EPApplication.getInstance()
            .getString(R.string.error_403) else pairError.second
        return Pair(pairError.first, message)
    }

    fun setResponseSSOSignIn(data: Uri?) {
        // Null URIs and those failing isFoundScheme are ignored; the rest go to UrlSSOHelper with
        // the application context.
        if (data != null && UrlUtil.isFoundScheme(data)) UrlSSOHelper.handleAuthorizationResponse(
            EPApplication.getInstance().applicationContext, data
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the pending subscriptions so their callbacks stop reaching the view
        // state; unregister pairs with the register in onFirstViewAttach.
        compositeSbs.clear()
        bus.unregister(this)
    }
}
