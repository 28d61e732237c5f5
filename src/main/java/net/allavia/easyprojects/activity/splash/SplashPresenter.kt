/*
 * Decides at start-up which screen follows the splash. It reads the stored credential off the main
 * thread, checks the SSO flag, network state and stored auth header and base URL, and then signs
 * in again, fetches the current user, or goes to a login step or the root screen. Every decision
 * reaches the activity through viewState, so Moxy can queue it while no view is attached.
 * Subscriptions added to compositeSbs are cancelled when the presenter is destroyed.
 */
package net.allavia.easyprojects.activity.splash

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import moxy.MvpPresenter
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Credential
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.utils.CredentialUtils
import net.allavia.easyprojects.utils.UrlUtil
import java.util.concurrent.TimeUnit

@InjectViewState
class SplashPresenter : MvpPresenter<SplashView>() {
    private var usersRepository = UsersRepository()
    /**
     * Holds the credential read and any pending two-second routing timer so that onDestroy can
     * cancel them.
     */
    private var compositeSbs = CompositeDisposable()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        FirebaseCrashlytics.getInstance().log("onFirstViewAttach SplashPresenter")
        // Runs before the credential is read, so every check below sees the stored data after this
        // call.
        UrlUtil.clearUserDataIfUrlNotValid()

        // The read runs on the computation scheduler and the result is handled on the main thread,
        // where viewState is used.
        val sbsCredentials = Observable.fromCallable<Credential>
            { CredentialUtils.getInstance().credential }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val credential = it

                // Without SSO and without a credential, the user goes to a login step after the
                // delay. Online with a stored header and URL, SSO users are refetched and others
                // sign in again. Offline with that data, the root screen opens at once.
                if (!EPApplication.getInstance().appPreferences
                        .getBoolean("is_type_sign_in_sso", false) && credential == null) {
                    compositeSbs.add(getDelayDisposableSubsciberToSelectStepLoginActivity())

                } else if (EPApplication.isNetworkStateConnection()) { //app mode online
                    if (isCheckDataUser()) {
                        if (EPApplication.getInstance().appPreferences
                                .getBoolean("is_type_sign_in_sso", false)
                        ) {
                            getCurrentUser()
                        } else {
                            if (credential != null) {
                                signInUser(
                                    credential.login, credential.password,
                                    credential.company, UrlUtil.getValidBaseUrl()
                                )
                            } else {
                                compositeSbs.add(getDelayDisposableSubsciberToSelectStepLoginActivity())
                            }
                        }

                    } else {
                        compositeSbs.add(getDelayDisposableSubsciberToSelectStepLoginActivity())
                    }

                } else { //app mode offline
                    if (isCheckDataUser()) {
                        viewState.showRootActivity()
                    } else {
                        compositeSbs.add(getDelayDisposableSubsciberToSelectStepLoginActivity())
                    }
                }
            }, {
                // Any error while reading the credential falls back to the delayed login routing.
                // In RxJava 2 this includes a null return from fromCallable.
                compositeSbs.add(getDelayDisposableSubsciberToSelectStepLoginActivity())
            })
        compositeSbs.add(sbsCredentials)
    }


    /**
     * Emits one item after 2 seconds and then routes on the main thread. Callers must add the
     * returned Disposable to compositeSbs so that destruction cancels the timer. Its error handler
     * ignores errors.
     */
    private fun getDelayDisposableSubsciberToSelectStepLoginActivity(): Disposable {
        return Observable.just("")
            .delay(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                selectStepLoginActivity()
            }, {
            })
    }

    private fun signInUser(
        login: String, password: String, company: String, baseUrl: String
    ) {
        usersRepository.signIn(login, password, company, baseUrl)
            .subscribe({
                // An error pair always wins. If there is none, a set updateFromGP routes to a
                // login step, and otherwise the root screen opens.
                if (it.errorPair != null) {
                    onSignInFail()
                } else {
                    if (it.updateFromGP != null) {
                        onErrorUpdateFromGP()
                    } else {
                        onSignInSuccessful()
                    }
                }
            }, {})
    }

    private fun getCurrentUser() {
        // Once the user is fetched, the license check's result is not used: success and error both
        // lead to the root screen.
        usersRepository.getCurrentUser().subscribe({
            if (it.errorPair == null) {
                usersRepository.checkUserLicense()
                    .subscribe({
                        onCurrentUserSuccessfulSaved()
                    }, {
                        onCurrentUserSuccessfulSaved()
                    })
            } else {
                onCurrentUserSaveFail()
            }
        }, {})
    }

    /**
     * Both the auth header and the base URL must be non-null and non-empty. For example, a header
     * of "" makes this false whatever the URL is.
     */
    private fun isCheckDataUser(): Boolean {
        return UrlUtil.getValueHeaderAuth() != null &&
                UrlUtil.getValueHeaderAuth()?.length!! > 0 &&
                UrlUtil.getValidBaseUrl() != null &&
                UrlUtil.getValidBaseUrl()?.length!! > 0
    }

    /**
     * The SSO flag is checked first. After that, a null or empty base URL sends the user to the
     * first login step, and a non-empty one sends them to the second.
     */
    private fun selectStepLoginActivity() {
        if (EPApplication.getInstance().appPreferences
                .getBoolean("is_type_sign_in_sso", false)
        ) {
            viewState.showRootActivity()
        } else if (TextUtils.isEmpty(UrlUtil.getValidBaseUrl())) {
            viewState.showLoginFirstStep()

        } else {
            viewState.showLoginSecondStep()
        }
    }

    /**
     * Progress is hidden before routing, so the loader stops whichever screen is chosen.
     */
    private fun onErrorUpdateFromGP() {
        viewState.hideProgress()
        selectStepLoginActivity()
    }

    private fun onSignInSuccessful() {
        viewState.hideProgress()
        viewState.showRootActivity()
    }

    /**
     * A failed sign-in also leads to the root screen, the same as a successful one.
     */
    private fun onSignInFail() {
        viewState.hideProgress()
        viewState.showRootActivity()
    }

    internal fun onCurrentUserSuccessfulSaved() {
        viewState.hideProgress()
        viewState.showRootActivity()
    }

    private fun onCurrentUserSaveFail() {
        viewState.hideProgress()
        viewState.showRootActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes only the subscriptions added to compositeSbs. Those started in signInUser
        // and getCurrentUser are not tracked here.
        compositeSbs.clear()
    }
}
