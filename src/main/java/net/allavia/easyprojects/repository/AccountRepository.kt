/*
 * Wraps three network calls in RxJava Singles that do their work on the IO scheduler and deliver
 * results on the Android main thread. getAccount asks a base url for its sign-in settings and
 * stores them in the app preferences. It turns every failure into a LoadAccountResult, so it never
 * signals an error itself. loadTaskTypes and loadSchedule use the authenticated API and save what
 * they receive. Only task types fall back to the local database when the request fails, and the
 * task type list always comes back sorted by name.
 */
package net.allavia.easyprojects.repository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.SaveTaskTypes
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.db.schedule.ScheduleDao
import net.allavia.easyprojects.model.InfoAccount
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.rest.RestService
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.rest.request.ErrorUtil
import net.allavia.easyprojects.utils.UrlUtil
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

class AccountRepository {

    /**
     * The code sets one field per outcome: successfulUrl when the url is accepted, errorUrl = true
     * when the url is empty or rejected while building the API, and errorPair with a code and
     * message for request failures.
     */
    data class LoadAccountResult(val successfulUrl: String?, val errorUrl: Boolean?, val errorPair: Pair<Int, String>?)

    fun getAccount(baseUrl: String?): Single<LoadAccountResult> {
        /**
         * A null or empty url returns at once without any request and is reported as errorUrl.
         */
        if (baseUrl.isNullOrEmpty()){
            return Single.just(LoadAccountResult(null, true, null))
        } else {
            // The try only guards building the chain; failures after subscription go to
            // onErrorReturn, not to the catch below.
            return try {
                RestService.getInstance().getRestApi(baseUrl)
                    .infoAccount
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { account: InfoAccount ->
                        EPApplication.getInstance().appPreferences.put("text_button_sso", account.signIn!!.singleSignOnButtonText)
                        // Each signIn!! throws if the response has no sign-in data, and that
                        // exception inside map is handled by onErrorReturn like any request
                        // failure.
                        EPApplication.getInstance().appPreferences.put("enable_sso_login", account.signIn!!.isIsSingleSignOnEnabled)
                        EPApplication.getInstance().appPreferences.put("only_sso_login", account.signIn!!.isIsSingleSignOnForced)
                        EPApplication.getInstance().appPreferences.put("logout_url_sso", account.signIn!!.logoutUrl)
                        EPApplication.getInstance().appPreferences.put("OAuthSingleSignOnAuthorizeUrl", account.signIn!!.oAuthSingleSignOnAuthorizeUrl)
                        EPApplication.getInstance().appPreferences.put("OAuthTokenUrl", account.signIn!!.oAuthTokenUrl)
                        return@map LoadAccountResult(baseUrl, null, null)
                    }
                    .onErrorReturn { error ->
                        if (UrlUtil.isAccountTypeInHouse()){
                            // In-house accounts still report an unreachable host or a timeout as
                            // no internet instead of accepting the url.
                            if (error is UnknownHostException || error is SocketTimeoutException){
                                LoadAccountResult(null, null, ErrorUtil.pairErrorNoInternet)
                            } else {
                                // In-house accounts fall back to plain login settings and still accept the url
                                EPApplication.getInstance().appPreferences.put("text_button_sso", EPApplication.getInstance().resources.getString(R.string.log_in))
                                // These puts replace any SSO values saved by an earlier successful
                                // call.
                                EPApplication.getInstance().appPreferences.put("enable_sso_login", false)
                                EPApplication.getInstance().appPreferences.put("only_sso_login", true)
                                EPApplication.getInstance().appPreferences.put("logout_url_sso", "")
                                EPApplication.getInstance().appPreferences.put("OAuthSingleSignOnAuthorizeUrl", "")
                                EPApplication.getInstance().appPreferences.put("OAuthTokenUrl", "")
                                LoadAccountResult(baseUrl, null, null)
                            }

                        } else if (error is HttpException) {
                            // HTTP status errors get their code and message from ErrorHandler.
                            return@onErrorReturn LoadAccountResult(null, null, ErrorHandler.getMessage(error))
                        } else if (error is StreamResetException) {
                            // Stream resets are reported under code 302 with the exception's
                            // message.
                            return@onErrorReturn LoadAccountResult(null, null, ErrorUtil.pairError(302, error.localizedMessage))
                        } else if (error is UnknownHostException || error is SocketTimeoutException){
                            return@onErrorReturn LoadAccountResult(null, null, ErrorUtil.pairErrorNoInternet)
                        } else {
                            return@onErrorReturn LoadAccountResult(null, null, ErrorUtil.pairErrorMsg(error.localizedMessage))
                        }
                    }
            }catch (e: IllegalArgumentException){
                // Retrofit rejects an illegal base url with IllegalArgumentException, which is
                // reported the same way as an empty url.
                Single.just(LoadAccountResult(null, true, null))
            }
        }
    }

    fun loadTaskTypes(): Single<ArrayList<TaskType>> {
        // doOnSuccess sees only the network result, so the local fallback list is not saved again.
        return EPApplication.getInstance().getRestApiWithAuth().taskTypesSingle
            .doOnSuccess { SaveTaskTypes(it).save() }
            .onErrorResumeNext {
                Single.fromCallable {
                    val localList = ArrayList<TaskType>()
                    localList.addAll(EPApplication.getInstance().helper.taskTypesDao.queryForAll())
                    localList.sortBy { task: TaskType? -> task!!.name }
                    localList
                }
            }
            .map {
                // Sorts both the network and the local list in place; a null entry makes task!!
                // throw here, after onErrorResumeNext, so the subscriber gets that error.
                it.sortBy {
                    task: TaskType? -> task!!.name
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadSchedule(): Single<Schedule> {
        // There is no fallback: a failed request reaches the subscriber as an error, and the
        // schedule is saved only on success.
        return EPApplication.getInstance().getRestApiWithAuth().schedule
            .doOnSuccess{ ScheduleDao.saveSchedule(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
