/*
 * Drives the first login screen, where the user enters either a hosted company alias or an
 * in-house server address, and publishes the screen's state through LiveData. The entered text for
 * each mode, and which mode is active, are saved in a private preferences file so they come back
 * on the next visit. The screen must call setData first, since that restores the mode; typing then
 * goes through inputTextChanged, mode switches through changeInputType, and validate starts the
 * check. A passing check either opens the second step directly or loads the account, and the
 * result comes back through processLoadAccountResult, which sets the base URL, retries, or shows
 * an error dialog.
 */
package net.allavia.easyprojects.ui.loginFirst

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.rest.request.ErrorUtil
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.UrlUtil

class LoginFirstStepViewModel : BaseViewModel() {
    private var accountRepository: AccountRepository = AccountRepository()

    /**
     * Non-null only while an in-house address without a scheme has had its HTTPS attempt and an
     * HTTP retry is still allowed.
     */
    private var retryHandler: RetryHandlerInHouse? = null

    /**
     * Each mode keeps its own text, so switching modes restores what was typed for that mode.
     */
    private var inHouseAccountText = ""
    private var hostAccountText = ""
    private val loginPreferences: SharedPreferences =
        EPApplication.getInstance().getSharedPreferences("LOGIN_INPUT", Context.MODE_PRIVATE)

    private val _errorDialog: MutableLiveData<ErrorInfo> = MutableLiveData()
    private val _isShowLoginSecondStep: MutableLiveData<Boolean> = MutableLiveData()
    private val _isInHouseInputType: MutableLiveData<Boolean> = MutableLiveData()
    private val _textNextButton: MutableLiveData<String> = MutableLiveData()
    private val _accountDataUpdateScreen: MutableLiveData<AccountData> = MutableLiveData()
    private val _errorCompany: MutableLiveData<String> = MutableLiveData()

    val errorDialog: LiveData<ErrorInfo>
        get() = _errorDialog

    val isShowLoginSecondStep: LiveData<Boolean>
        get() = _isShowLoginSecondStep

    val isInHouseInputType: LiveData<Boolean>
        get() = _isInHouseInputType

    val textNextButton: LiveData<String>
        get() = _textNextButton

    val accountDataUpdateScreen: LiveData<AccountData>
        get() = _accountDataUpdateScreen

    val errorCompany: LiveData<String>
        get() = _errorCompany

    /**
     * Set by setData; when false, a passing validate opens the second step without any network
     * request.
     */
    private var isNeedLoadAccountInfo: Boolean = false

    init {
        // Loads the text saved for each mode, so earlier input survives a new instance of this
        // model.
        hostAccountText = loginPreferences?.getString("HOSTED_INPUT_TEXT", "") ?: ""
        inHouseAccountText = loginPreferences?.getString("IN_HOUSE_INPUT_TEXT", "") ?: ""
    }

    public override fun onResume() {
        if (isFirstInit) {
            isFirstInit = false
        }
    }

    /**
     * Clears the stored base URL, account type and SSO data, then restores the saved mode (hosted
     * when nothing is saved) and pushes the matching screen data.
     */
    fun setData(textNextButton: String = "", needLoadAccount: Boolean = false) {
        isNeedLoadAccountInfo = needLoadAccount
        UrlUtil.clearBaseUrl()
        UrlUtil.clearAccountType()
        SharedPreferencesRepository.clearSSO()
        this._textNextButton.value = textNextButton
        _isInHouseInputType.value = loginPreferences.getBoolean("IS_IN_HOUSE_INPUT_TYPE", false)
        updateAccountData(_isInHouseInputType.value ?: false)
    }

    /**
     * Writes to the key of the current mode only; if setData has not set a mode yet, the value is
     * null and nothing is stored.
     */
    fun inputTextChanged(text: String) {
        if (_isInHouseInputType.value == true) {
            loginPreferences.edit().putString("IN_HOUSE_INPUT_TEXT", text).apply()
            inHouseAccountText = text
        } else if (_isInHouseInputType.value == false) {
            loginPreferences.edit().putString("HOSTED_INPUT_TEXT", text).apply()
            hostAccountText = text
        }
    }

    /**
     * Builds the hint, switch label, type label and saved text for the given mode and hands them
     * to the screen in one object.
     */
    private fun updateAccountData(isAccountInHouse: Boolean) {
        val resourse = EPApplication.getInstance().resources

        if (isAccountInHouse) {
            _accountDataUpdateScreen.value = AccountData(
                resourse.getString(R.string.in_house_hint),
                resourse.getString(R.string.switch_to_hosted),
                isAccountInHouse,
                resourse.getString(R.string.account_in_house),
                inHouseAccountText
            )
        } else {
            _accountDataUpdateScreen.value = AccountData(
                resourse.getString(R.string.company_hint),
                resourse.getString(R.string.switch_to_in_house),
                isAccountInHouse,
                resourse.getString(R.string.account_hosted),
                hostAccountText
            )
        }
    }

    fun changeNextBtnRequest(text: String) {
        _textNextButton.value = text
    }

    /**
     * switch input type fragment, hosted or in_house
     */
    fun changeInputType() {
        // A null mode counts as hosted, so the first toggle after construction selects in-house.
        _isInHouseInputType.value = !(_isInHouseInputType.value ?: false)
        loginPreferences.edit()
            .putBoolean("IS_IN_HOUSE_INPUT_TYPE", _isInHouseInputType?.value ?: false).apply()
        updateAccountData(_isInHouseInputType.value ?: false)
    }

    /**
     * Emptiness is checked on the stored text before it is trimmed at the later step.
     */
    fun validate() {
        var inputText: String = if (_isInHouseInputType.value ?: false) {
            inHouseAccountText
        } else {
            hostAccountText
        }

        if (inputText.isEmpty()) {
            _errorCompany.value = EPApplication.getInstance().resources
                .getString(R.string.company_name_is_required)
            return
        }

        // Takes the trimmed text and mode, turns on loading, and drops any retry left from an
        // earlier attempt.
        val validateCallback = { inputText: String, isAccountInHouse: Boolean ->

            setLoading(true)
            retryHandler = null
            if (isNeedLoadAccountInfo) {
                val url: String
                if (isAccountInHouse) {
                    // An address that already has a scheme is used as given, so it gets no HTTP
                    // retry.
                    if (inputText.startsWith("https://") || inputText.startsWith("http://")) {
                        url = UrlUtil.addSplashToEndIfNeed(inputText)
                    } else {
                        // Example: in-house "myserver" is saved here and first tried over HTTPS;
                        // if that request returns an error pair, onLoadAccountEventError tries it
                        // once more over HTTP.
                        retryHandler = RetryHandlerInHouse(inputText)
                        url = UrlUtil.getValidHTTPSInHouseBaseUrl(inputText)
                    }
                } else {
                    url = UrlUtil.getValidBaseUrlForHostedAccount(inputText)
                }
                // The request result is handled asynchronously, and the subscription is kept in
                // compositeDisposable.
                compositeDisposable.add(accountRepository.getAccount(url).subscribe {
                    processLoadAccountResult(it)
                })
            } else { // open input fragment
                _isShowLoginSecondStep.value = true
            }
        }

        val validateHandler = { error: Pair<Int, String> ->
            initErrorPopup(error)
        }

        inputText = inputText.trim()

        // Both branches run the same check and differ only in the error pair passed to
        // initErrorPopup when it fails.
        if (_isInHouseInputType.value ?: false) {
            if (UrlUtil.validationUserInput(
                    _isInHouseInputType.value ?: false,
                    inputText
                ).isSuccessful
            )
                validateCallback.invoke(inputText, _isInHouseInputType.value ?: false)
            else
                validateHandler.invoke(ErrorUtil.pairError302)
        } else {
            if (UrlUtil.validationUserInput(
                    _isInHouseInputType.value ?: false,
                    inputText
                ).isSuccessful
            )
                validateCallback.invoke(inputText, _isInHouseInputType.value ?: false)
            else
                validateHandler.invoke(ErrorUtil.pairErrorInvalidCompanyAlias777)
        }
    }

    /**
     * Fields are checked in order: success, then error URL, then error pair. If all three are
     * null, no branch runs and loading stays on.
     */
    internal fun processLoadAccountResult(loadAccountResult: AccountRepository.LoadAccountResult) {
        if (loadAccountResult.successfulUrl != null) {
            onLoadAccountEventSuccessful(loadAccountResult.successfulUrl!!)
        } else if (loadAccountResult.errorUrl != null) {
            onLoadAccountEventErrorURl()
        } else if (loadAccountResult.errorPair != null) {
            onLoadAccountEventError(loadAccountResult.errorPair!!)
        }
    }

    private fun initErrorPopup(errorPair: Pair<Int, String>) {
        // Only the code in the pair's first value picks the dialog; a -1 with empty text becomes
        // the timeout message.
        when (errorPair.first) {
            -1 -> {
                if (TextUtils.isEmpty(errorPair.second)) {
                    _errorDialog.value = ErrorInfo(
                        textMessage = EPApplication.getInstance().resources
                            .getString(R.string.timeout)
                    )
                } else {
                    _errorDialog.value = ErrorInfo(textMessage = errorPair.second)
                }
            }
            403 -> {
                _errorDialog.value = ErrorInfo(
                    textMessage = EPApplication.getInstance().resources
                        .getString(R.string.error_403)
                )
            }
            // Only this case sets an image on the dialog.
            777 -> {
                _errorDialog.value = ErrorInfo(
                    textMessage = EPApplication.getInstance().resources
                        .getString(R.string.company_name_pattern),
                    image = R.mipmap.address_bar
                )
            }
            else -> {
                _errorDialog.value = ErrorInfo(textMessage = errorPair.second)
            }
        }
    }

    /**
     * Saves the URL that answered as the base URL before moving on to the second step.
     */
    private fun onLoadAccountEventSuccessful(successfulUrl: String) {
        UrlUtil.setValidBaseUrl(successfulUrl)
        setLoading(false)
        _isShowLoginSecondStep.value = true
    }

    private fun onLoadAccountEventError(errorPair: Pair<Int, String>) {
        // With no retry pending, an in-house account still goes on to the second step despite the
        // error; hosted accounts get a dialog instead.
        if (retryHandler == null) {
            if (_isInHouseInputType.value ?: false) {
                setLoading(false)
                _isShowLoginSecondStep.value = true
            } else {

                setLoading(false)

                // For a 302, the dialog shows a title and a message instead of going through
                // initErrorPopup.
                if (errorPair.first == 302) {
                    var message =
                        if (_isInHouseInputType.value ?: false)
                            R.string.error_check_company_url
                        else
                            R.string.error_check_company_alias

                    _errorDialog.value = ErrorInfo(
                        EPApplication.getInstance().getString(R.string.error_account_not_fount),
                        EPApplication.getInstance().getString(message)
                    )
                } else {
                    initErrorPopup(errorPair)
                }
            }
        } else {
            // The handler is cleared before the HTTP request, so a second failure takes the
            // no-retry path above.
            val url = UrlUtil.getValidHTTPInHouseBaseUrl(retryHandler!!.tmpInHouseInputText)
            retryHandler = null
            compositeDisposable.add(accountRepository.getAccount(url).subscribe {
                processLoadAccountResult(
                    it
                )
            })
        }
    }

    /**
     * Used when the result carries an error URL; the message depends on the current mode.
     */
    private fun onLoadAccountEventErrorURl() {
        setLoading(false)
        var message =
            if (_isInHouseInputType.value ?: false)
                R.string.error_check_company_url
            else
                R.string.error_check_company_alias

        _errorDialog.value = ErrorInfo(
            EPApplication.getInstance().getString(R.string.error_account_not_fount),
            EPApplication.getInstance().getString(message)
        )
    }

    /**
     * Holds the raw in-house text between the HTTPS attempt and the HTTP retry.
     */
    class RetryHandlerInHouse(val tmpInHouseInputText: String)

    /**
     * The image is -1 unless set; in this code only the 777 case of initErrorPopup sets it.
     */
    class ErrorInfo(
        var textTitle: String = "",
        var textMessage: String = "",
        var image: Int = -1
    )

    /**
     * One snapshot of everything the input screen shows for a mode, rebuilt on each mode change.
     */
    class AccountData(
        var hint: String = "",
        var switchText: String = "",
        var isAccountInHouse: Boolean = false,
        var accountTypeText: String = "",
        var inputText: String = ""
    )

}
