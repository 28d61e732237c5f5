/*
 * Turns the sign-up form input into a JSON account request, adds the caller's IP-based location,
 * creates the hosted account and then signs the new user in. Data flows from validationSucceeded
 * to getLocationByIp to createAccount to signInUser. Each step mutates the same JsonObject or
 * passes results forward. Every Rx subscription goes into compositeSbs, so cancelLoadingProject
 * and onDestroy can drop pending work. The loading dialog is shown once before the location
 * lookup. It is hidden on each failure path, and through cancelLoadingProject once sign-in
 * succeeds.
 */
package net.allavia.easyprojects.activity.createAccount

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.domain.Repository
import net.allavia.easyprojects.model.Account
import net.allavia.easyprojects.model.IpAddress
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.rest.request.ErrorUtil
import net.allavia.easyprojects.utils.UrlUtil

import kotlin.Pair

import retrofit2.HttpException

@InjectViewState
class CreateAccountPresenter : MvpPresenter<CreateAccountView>() {

    private var usersRepository = UsersRepository()

    private val epApplication by lazy { EPApplication.getInstance() }
    private val repository: Repository by lazy {
        DataRepository()
    }
    private var compositeSbs: CompositeDisposable = CompositeDisposable()

    fun validationSucceeded(
            fullName: String,
            companyName: String,
            businessPhone: String,
            businessEmail: String,
            companySize: String,
            numberUser: Int
    ) {

        // "Myself only" becomes "1". Any other value only loses a trailing "employees", so "10-50
        // employees" becomes "10-50 " with its space kept.
        val companySize = when (companySize) {
            "Myself only" -> "1"
            else -> companySize.removeSuffix("employees")
        }
        // Splits on the first space: "Ann Lee Ray" gives "Ann" and "Lee Ray". A single word gives
        // that word and an empty last name.
        val firstName = fullName.substringBefore(" ")
        val lastName = fullName.substringAfter(" ", "")

        // Fixed names picked by the when below. For example, 12 users gives the second, while 0, a
        // negative count or 15 and up all fall to the else branch and give the third.
        val smallTeamManager = "Nora Example"
        val mediumTeamManager = "Paul Sample"
        val largeTeamManager = "Ivan Placeholder"

        // Sales manager is assigned by the number of users
        val salesManager = when (numberUser) {
            in 1..9 -> smallTeamManager
            in 10..14 -> mediumTeamManager
            else -> largeTeamManager
        }

        // IpAddress, Country and State are not set here. getLocationByIp adds them to this same
        // object before it is sent.
        val jsonObj = JsonObject().apply {
            addProperty("FirstName", firstName)
            addProperty("LastName", lastName)
            addProperty("Phone", businessPhone)
            addProperty("Email", businessEmail)
            addProperty("Company", companyName)
            addProperty("UserCount", numberUser)
            addProperty("SalesManager", salesManager)
            addProperty("Notes", "Company Size: $companySize")
            addProperty("GAKeywords", "android")
            addProperty("GAReferral", "mobile")
            addProperty("ForceActivation", true)
        }

        getLocationByIp(jsonObj, businessEmail)
    }

    /**
     * Enriches the request with location and then always continues to createAccount, whether the
     * lookup succeeds or fails.
     */
    private fun getLocationByIp(jsonObj: JsonObject, businessEmailInput: String) {
        // When offline, only a snackbar is shown. The dialog was never opened on this path, so
        // nothing needs hiding.
        if (EPApplication.isNetworkStateConnection()) {
            viewState.showHideLoadingDialog(true)
            val subscriptions = repository.getLocationByIp()
                    .subscribe(
                            { ipObj: IpAddress ->
                                jsonObj.addProperty("IpAddress", ipObj.ipAddress)
                                jsonObj.addProperty("Country", ipObj.countryName)
                                jsonObj.addProperty("State", ipObj.regionName)
                                createAccount(jsonObj, businessEmailInput)
                            },
                            {
                                // A failed lookup does not block sign-up. The three fields are
                                // filled with "N/A" and account creation goes ahead.
                                jsonObj.addProperty("IpAddress", "N/A")
                                jsonObj.addProperty("Country", "N/A")
                                jsonObj.addProperty("State", "N/A")
                                createAccount(jsonObj, businessEmailInput)
                            })
            compositeSbs.add(subscriptions)
        } else {
            viewState.showSnackBar(epApplication.resources.getString(R.string.no_internet))
        }
    }

    /**
     * Sends the finished JSON. On success, the returned account's alias and password feed straight
     * into sign-in, and the dialog stays up.
     */
    fun createAccount(jsonObj: JsonObject, businessEmailInput: String) {
        if (EPApplication.isNetworkStateConnection()) {
            val networkObservable = repository.createAccount(jsonObj)
            val disposable = networkObservable.subscribe(
                    { account: Account ->
                        val url = UrlUtil.getValidBaseUrlForHostedAccount(account.alias)
                        signInUser(
                                businessEmailInput,
                                account.password,
                                url,
                                url)
                    },
                    {
                        showError(it)
                        viewState.showHideLoadingDialog(false)
                    })
            compositeSbs.add(disposable)
        } else {
            // Going offline mid-flow disposes any pending subscription and closes the dialog that
            // getLocationByIp opened.
            compositeSbs.clear()
            viewState.showHideLoadingDialog(false)
            viewState.showSnackBar(epApplication.resources.getString(R.string.no_internet))
        }
    }

    private fun signInUser(login: String, password: String, company: String, validPageUrl: String) {
        // A result carrying a non-null errorPair counts as a failed sign-in, even though the
        // stream itself succeeded.
        val disposable = usersRepository.signIn(login, password, company, validPageUrl)
                .subscribe(
                        { signInResult: UsersRepository.SignInResult ->
                            val errorPair = signInResult.errorPair
                            if (errorPair != null) {
                                onSignInFail(errorPair)
                            } else {
                                onSignInSuccessful()
                            }
                        },
                        {
                            showError(it)
                            viewState.showHideLoadingDialog(false)
                        }
                )
        compositeSbs.add(disposable)
    }

    /**
     * CompositeDisposable.clear disposes every pending call but keeps the container usable, so a
     * later attempt can add new subscriptions.
     */
    fun cancelLoadingProject() {
        compositeSbs.clear()
        viewState.showHideLoadingDialog(false)
    }

    /**
     * HTTP errors get their text from ErrorHandler. Other errors use their message, or the generic
     * string when the message is null, wrapped into a pair by ErrorUtil.
     */
    private fun showError(error: Throwable) {
        if (error is HttpException) {
            val errorMsg = ErrorHandler.getMessage(error)
            viewState.showErrorPopup(errorMsg)
        } else {
            var errorMsg = error.message
            if (errorMsg == null) {
                errorMsg = epApplication.getString(R.string.something_wrong)
            }
            viewState.showErrorPopup(ErrorUtil.pairErrorMsg(errorMsg))
        }
    }

    fun hideErrorPopup() {
        viewState.hideErrorPopup()
    }

    /**
     * Clears subscriptions and hides the dialog before navigating away.
     */
    private fun onSignInSuccessful() {
        cancelLoadingProject()
        viewState.showMyTasksActivity()
    }

    private fun onSignInFail(errorPair: Pair<Int, String>) {
        viewState.showHideLoadingDialog(false)
        viewState.showErrorPopup(errorPair)
    }

    /**
     * Disposes any in-flight requests so no callback touches the view state after the presenter is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeSbs.clear()
    }

}
