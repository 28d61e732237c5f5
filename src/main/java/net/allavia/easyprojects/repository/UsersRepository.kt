/*
 * Wraps the user-related REST calls in RxJava Singles that subscribe on the IO scheduler and
 * deliver on the Android main thread, and turns most failures into result objects that carry an
 * error pair instead of an error signal. Sign-in and fetching the current user follow one path:
 * the fetched user goes to the analytics helper and Intercom, then its id, email, permissions and
 * role go into the app preferences and the local user table, and loadUsers refreshes the cached
 * user list in the background. The user, avatar and role readers fall back to the local database
 * when the request fails. getOauthToken stores whatever tokens come back and then refreshes the
 * stored license plan.
 */
package net.allavia.easyprojects.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.SparseArray

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.SaveRoles
import net.allavia.easyprojects.db.SaveUsers
import net.allavia.easyprojects.db.user.UserDao
import net.allavia.easyprojects.model.AuthorisationTokenModel
import net.allavia.easyprojects.model.Credential
import net.allavia.easyprojects.model.CurrentUser
import net.allavia.easyprojects.model.Role
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.model.license.LicenseWModel
import net.allavia.easyprojects.rest.RestService
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.rest.request.ErrorUtil
import net.allavia.easyprojects.utils.AnalitycsEP
import net.allavia.easyprojects.utils.CredentialUtils
import net.allavia.easyprojects.utils.UrlUtil
import net.allavia.easyprojects.utils.encryption.Crypto
import net.allavia.easyprojects.utils.encryption.KeyStoreHelper

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class UsersRepository {

    /**
     * errorPair is null on success; otherwise it holds the pair built by ErrorUtil or
     * ErrorHandler.
     */
    data class CurrentUserResult(val errorPair: Pair<Int, String>?)
    /**
     * When apiVersion is non-zero, updateFromGP holds a resource message and errorPair is null;
     * when both fields are null, sign-in succeeded and credentials were stored.
     */
    data class SignInResult(val errorPair: Pair<Int, String>?, val updateFromGP: String?)
    /**
     * Built only by getCurrentUserInfo, from the local user row plus values from
     * SharedPreferencesRepository.
     */
    data class UserInfo(val id: Int, val name: String, val email: String, val avatarHash: String, val canCreateProject: Boolean)

    /**
     * The map step returns whatever saveCredentialCurrentUser returns, so a failed save also
     * arrives as a CurrentUserResult with an error. Because observeOn comes before map, the
     * analytics, Intercom and saving work runs on the main thread. Network errors are sorted three
     * ways: no host or timeout gives the no-internet pair, HTTP errors are read from the response,
     * and anything else uses its localized message.
     */
    fun getCurrentUser(): Single<CurrentUserResult> {
        return EPApplication.getInstance().restApiWithAuth.currentUser
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map<CurrentUserResult> { user ->

                    val preferences: SharedPreferences = EPApplication.getInstance().getSharedPreferences("LOGIN_INPUT", Context.MODE_PRIVATE)
                    // The domain reported to analytics is the in-house or the hosted login text,
                    // chosen by the IS_IN_HOUSE_INPUT_TYPE flag in the LOGIN_INPUT preferences.
                    val currentDomain = if (preferences.getBoolean("IS_IN_HOUSE_INPUT_TYPE", false))
                        preferences.getString("IN_HOUSE_INPUT_TEXT", "")
                    else
                        preferences.getString("HOSTED_INPUT_TEXT", "")

                    AnalitycsEP.getInstance().setUserInfo(user, currentDomain)
                    initIntercom(user)
                    saveCredentialCurrentUser(user)
                }.onErrorReturn { throwable ->

                    val errorPair = when (throwable) {
                        is UnknownHostException, is SocketTimeoutException -> ErrorUtil.pairErrorNoInternet
                        is HttpException -> ErrorHandler.getMessage(throwable.response())
                        else -> ErrorUtil.pairErrorMsg(throwable.localizedMessage)
                    }
                    return@onErrorReturn CurrentUserResult(errorPair)
                }
    }

    /**
     * Only threading is added here; there is no onErrorReturn, so callers receive request errors
     * directly.
     */
    fun checkUserLicense(): Single<LicenseWModel> {
        return EPApplication.getInstance().restApiWithAuth.getCurrentLicensePlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * On success the list is saved through SaveUsers before it is emitted; on any request error
     * every row of the local user table is emitted instead.
     */
    private fun loadUsers(): Single<List<User>> {
        return EPApplication.getInstance().restApiWithAuth.users
                .doOnSuccess { users -> SaveUsers().save(users) }
                .onErrorReturn { EPApplication.getInstance().helper.userDao.queryForAll() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same fetch, save and local fallback as loadUsers, then keys each avatar hash by
     * user id. A user whose avatarHash is null or empty gets no entry, so SparseArray.get returns
     * null for that id; when two users share an id, the later one overwrites the earlier.
     */
    fun loadAvatarsUsers(): Single<SparseArray<String>> {
        return EPApplication.getInstance().restApiWithAuth.users
                .doOnSuccess { users -> SaveUsers().save(users) }
                .onErrorReturn { EPApplication.getInstance().helper.userDao.queryForAll() }
                .map { userList ->
                    val usersAvatarHash = SparseArray<String>()
                    for (user in userList.filter { !it.avatarHash.isNullOrEmpty() }) {
                        usersAvatarHash.put(user.id, user.avatarHash)
                    }
                    return@map usersAvatarHash
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Writes the same preference keys as saveCredentialSignIn except login and password, and also
     * stores the user's role in the role table. Any exception is caught and returned as an error
     * result rather than thrown.
     */
    private fun saveCredentialCurrentUser(user: CurrentUser): CurrentUserResult {
        try {
            EPApplication.getInstance().appPreferences.put("user_id", user.id)
            EPApplication.getInstance().appPreferences.put("email", user.email)
            EPApplication.getInstance().appPreferences.put("can_create_task", user.isCanCreateTasks)
            EPApplication.getInstance().appPreferences.put("can_create_project", user.isCanCreateProjects)
            EPApplication.getInstance().appPreferences.put("intercom_was_active", true)
            EPApplication.getInstance().appPreferences.put("role_name", user.roleName)
            // A user without a role is stored with role_id -1.
            EPApplication.getInstance().appPreferences.put("role_id", user.role?.id ?: -1L)
            EPApplication.getInstance().helper.userDao.createOrUpdate(user)
            EPApplication.getInstance().helper.roleDao.createOrUpdate(user.role)
            // Fire-and-forget refresh: both callbacks are empty and the disposable is not kept, so
            // its outcome never reaches the caller.
            loadUsers().subscribe({ }, { })
            return CurrentUserResult(null)
        } catch (throwable: Throwable) {
            val errorPair = ErrorUtil.pairErrorMsg(throwable.localizedMessage)
            return CurrentUserResult(errorPair)
        }
    }

    /**
     * Starts with isTryAgainNow false, which allows a single retry against secondLoginUrl.
     */
    fun signIn(login: String, password: String, company: String, currentBaseUrl: String, secondLoginUrl: String? = null): Single<SignInResult> =
            trySignIn(login, password, company, currentBaseUrl, secondLoginUrl, false)

    /**
     * Calls the API built for currentBaseUrl with a Credential made from the three inputs, not
     * restApiWithAuth.
     */
    private fun trySignIn(login: String, password: String, company: String, currentBaseUrl: String, secondLoginUrl: String?, isTryAgainNow: Boolean): Single<SignInResult> {
        val credential = Credential(login, password, company)
        return RestService.getInstance()
                .getRestApi(currentBaseUrl)
                .getUserSingle(credential)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { user ->
                    return@map when {
                        // Only an apiVersion of zero goes on to saving. For example, apiVersion 1
                        // yields the api_version_below text in updateFromGP, and nothing is
                        // stored.
                        user.apiVersion > 0 -> SignInResult(null, EPApplication.getInstance().resources.getString(R.string.api_version_below))
                        user.apiVersion < 0 -> SignInResult(null, EPApplication.getInstance().resources.getString(R.string.api_version_above))
                        else -> {
                            // The base URL is recorded as valid only after the version check
                            // passes; on a retry this is secondLoginUrl.
                            UrlUtil.setValidBaseUrl(currentBaseUrl)
                            AnalitycsEP.getInstance().setUserInfo(user, company)
                            initIntercom(user)

                            // saveCredentialSignIn catches its own exceptions, but an exception
                            // thrown by the calls just above still reaches onErrorResumeNext and
                            // can trigger the retry.
                            return@map saveCredentialSignIn(user, login, password)
                        }
                    }
                }.onErrorResumeNext { throwable: Throwable ->
                    // On the first failure, retry once against the fallback URL if one is given
                    return@onErrorResumeNext if (isTryAgainNow) {
                        // On the second attempt every error becomes the final result, so there are
                        // at most two requests.
                        Single.just(processSignInError(throwable))
                    } else {
                        secondLoginUrl?.let {
                            // When secondLoginUrl is null or empty, there is no retry and the
                            // first error is returned.
                            if (it.isNotEmpty()) {
                                // The retry uses secondLoginUrl as its base; with isTryAgainNow
                                // true, its own failure goes straight to processSignInError
                                // instead of recursing again.
                                return@onErrorResumeNext trySignIn(login = login, password = password, company = company, currentBaseUrl = secondLoginUrl, secondLoginUrl = secondLoginUrl, isTryAgainNow = true)
                            } else {
                                return@onErrorResumeNext Single.just(processSignInError(throwable))
                            }
                        } ?: Single.just(processSignInError(throwable))
                    }
                }
    }

    /**
     * Sorts errors the same way as getCurrentUser's onErrorReturn, with one extra mapping at the
     * end.
     */
    private fun processSignInError(throwable: Throwable): SignInResult {
        val errorPair = when (throwable) {
            is UnknownHostException, is SocketTimeoutException -> ErrorUtil.pairErrorNoInternet
            is HttpException -> ErrorHandler.getMessage(throwable.response())
            else -> ErrorUtil.pairErrorMsg(throwable.localizedMessage)
        }

        // The code is compared as text, so a pair whose first value is 302 is replaced by
        // ErrorUtil.pairError302; every other pair is returned unchanged.
        return if (errorPair.first.toString() == "302")
            SignInResult(ErrorUtil.pairError302, null)
        else
            SignInResult(errorPair, null)
    }

    /**
     * Called on both the sign-in and the current-user paths before anything is saved. It first
     * registers the user by id string and email, then updates the same user's attributes with the
     * name added.
     */
    internal fun initIntercom(user: CurrentUser) {
        Intercom.client().registerIdentifiedUser(Registration.create()
                .withUserId(user.id.toString())
                .withEmail(user.email))

        val userAttributes = UserAttributes.Builder()
                .withUserId(user.id.toString())
                .withEmail(user.email)
                .withName(user.name)
                .build()

        Intercom.client().updateUser(userAttributes)
    }

    /**
     * Keystore keys are created before encryption. The password is encrypted by KeyStoreHelper
     * when a signing key exists, otherwise by Crypto with the login as second argument, and the
     * result is stored under "password". Unlike saveCredentialCurrentUser, only the user row is
     * written to the database, not the role. Any exception becomes an error result.
     */
    internal fun saveCredentialSignIn(user: CurrentUser, login: String, password: String): SignInResult {
        try {
            KeyStoreHelper.createKeys()

            val encryptData = if (KeyStoreHelper.getSigningKey() != null) {
                KeyStoreHelper.encrypt(password)
            } else {
                Crypto.encrypt(password, login)
            }

            EPApplication.getInstance().appPreferences.put("user_id", user.id)
            EPApplication.getInstance().appPreferences.put("login", login)
            EPApplication.getInstance().appPreferences.put("password", encryptData)
            EPApplication.getInstance().appPreferences.put("email", user.email)
            EPApplication.getInstance().appPreferences.put("can_create_task", user.isCanCreateTasks)
            EPApplication.getInstance().appPreferences.put("can_create_project", user.isCanCreateProjects)
            EPApplication.getInstance().appPreferences.put("role_name", user.roleName)
            EPApplication.getInstance().appPreferences.put("role_id", user.role?.id ?: -1L)
            EPApplication.getInstance().appPreferences.put("intercom_was_active", true)
            // Requests build their auth from the cached credential, so it is read again from
            // what is stored here.
            CredentialUtils.clean()
            // Runs after the credential cache is cleared and the new values are stored.
            EPApplication.getInstance().helper.userDao.createOrUpdate(user)
            loadUsers().subscribe({ }, { })
            return SignInResult(null, null)
        } catch (throwable: Throwable) {
            return SignInResult(ErrorUtil.pairErrorMsg(throwable.localizedMessage), null)
        }
    }

    /**
     * Sends the credential cached in CredentialUtils. On success only the two permission flags are
     * refreshed in preferences; errors pass through to the subscriber.
     */
    fun getUserCredential(): Single<CurrentUser> {
        return EPApplication.getInstance().restApiWithAuth.getUserCredential(CredentialUtils.getInstance().credential)
                .doOnSuccess { currentUser ->
                    EPApplication.getInstance().appPreferences.put("can_create_task", currentUser.isCanCreateTasks)
                    EPApplication.getInstance().appPreferences.put("can_create_project", currentUser.isCanCreateProjects)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCurrentUserLocal(): Single<User> {
        // When there is no current user, an empty User is emitted, because RxJava 2 does not allow
        // fromCallable to return null.
        return Single.fromCallable { UserDao.currentUser ?: User() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadRoles(): Single<List<Role>> {
        // On any request error, every role in the local role table is emitted instead.
        return EPApplication.getInstance().restApiWithAuth.listRoles
                .doOnSuccess { roles -> SaveRoles().save(roles) }
                .onErrorReturn { EPApplication.getInstance().helper.roleDao.queryBuilder().query() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCurrentUserInfo(): Single<UserInfo> {
        // The email and project permission come from SharedPreferencesRepository, not from the
        // user row; without a current user, id, name and avatarHash come from a default User.
        return Single.fromCallable { UserDao.currentUser ?: User() }
                .map { UserInfo(it.id, it.name, SharedPreferencesRepository.currentUserEmail, it.avatarHash, SharedPreferencesRepository.currentUserCanCreateProject) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a password-grant form with fixed client_id and grant_type values through Retrofit's
     * asynchronous enqueue. Nothing is returned; the outcome shows only in the stored tokens,
     * flags and license plan.
     */
    fun getOauthToken(username: String, password: String) {
        val requestBody: RequestBody = FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .add("client_id", "mobile")
                .add("grant_type", "password")
                .build()

        RestService.getInstance().restApi.getOauthToken(requestBody).enqueue(object : Callback<AuthorisationTokenModel> {
            override fun onResponse(call: Call<AuthorisationTokenModel>, response: Response<AuthorisationTokenModel>) {
                // Each token is stored only when it is non-empty, so a missing or empty field
                // keeps the value already stored. Retrofit's body() is null for non-2xx responses,
                // so nothing is written here in that case.
                if (!response.body()?.accessToken.isNullOrEmpty()) {
                    EPApplication.getInstance().appPreferences.put("access_token", response.body()?.accessToken)
                }
                if (!response.body()?.refreshToken.isNullOrEmpty()) {
                    EPApplication.getInstance().appPreferences.put("refresh_token", response.body()?.refreshToken)
                }
                if (!response.body()?.tokenType.isNullOrEmpty()) {
                    EPApplication.getInstance().appPreferences.put("token_type", response.body()?.tokenType)
                }
                // Only a granted token switches the account to token sign-in; otherwise the stored
                // Basic header stays in use. The license check below runs either way.
                if (response.isSuccessful) {
                    EPApplication.getInstance().appPreferences.put("is_type_sign_in_sso", true)
                    EPApplication.getInstance().appPreferences.put("is_sso_type_initial", false)
                } else {
                    Log.e("GPGetOauthToken", "token access denied, services are disabled")
                }
                val mDisposable = CompositeDisposable()
                mDisposable.add(checkUserLicense().subscribe(Consumer<LicenseWModel> {
                    // A null licensePlan leaves the stored plan unchanged, and the empty error
                    // consumer drops license-check failures.
                    if (it.licensePlan != null) {
                        SharedPreferencesRepository.setCurrentLicensePlan(it.licensePlan!!)
                    }
                }, Consumer { }))
            }

            // A transport failure only logs: no preference changes and no license check runs.
            override fun onFailure(call: Call<AuthorisationTokenModel>, t: Throwable) {
                Log.e("GPGetOauthToken", "token access denied, services are disabled")
            }
        })
    }
}
