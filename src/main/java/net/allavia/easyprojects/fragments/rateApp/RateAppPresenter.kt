/*
 * Runs a multi-step rate-the-app flow for a RateAppView. setStateView shows a step, and clickMark
 * moves to step 2 with the chosen mark. clickBySubmitComment2Step first fetches a user from
 * DataRepository, then sends the mark and comment, and a success shows step 4 for marks 9 or 10
 * and step 3 otherwise. All requests share one CompositeDisposable, which is cleared on close or
 * onDestroy.
 */
package net.allavia.easyprojects.fragments.rateApp

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.events.DismisRateAppEvent
import net.allavia.easyprojects.model.rateApp.UserRateApp

import org.greenrobot.eventbus.EventBus

class RateAppPresenter(val viewState: RateAppView) {

    private var compositeSbs = CompositeDisposable()

    private val repository: DataRepository by lazy{ DataRepository() }

    /**
     * Set false when a submit starts; success, error, missing-user paths and closeFragment set it
     * back to true.
     */
    private var isClickable: Boolean = true

    init {
        FirebaseCrashlytics.getInstance().log("init RateAppPresenter")
    }

    fun closeFragment(currentStep : Int = -1) {
        stopAllSubscribers()
        // Only steps 3 and 4 post the sticky event, which stays on the bus for subscribers that
        // register later; the default -1 posts nothing.
        if(currentStep > 2) EventBus.getDefault().postSticky(DismisRateAppEvent())
        isClickable = true
        viewState.closeFragment()
    }

    fun saveLastComment(text: String? = "") {
        // A null text leaves the stored comment unchanged, while an empty string overwrites it.
        text?.let{
            EPApplication.getInstance().appPreferences.put("last_comment_user_rate_app", text)
        }
    }

    fun setStateView(step : Int, mark: Int) {
        // Restores any non-empty saved comment first; step values outside 1 to 4 fall back to step
        // 1.
        setLastComment()
        when(step) {
            1 -> {show1Step()}
            2 -> {show2Step(mark)}
            3 -> {show3Step()}
            4 -> {show4Step()}
            else -> {show1Step()}
        }
    }

    fun clickMark(mark: Int) {
        show2Step(mark)
    }

    /**
     * Called from the user lookup's success. A success marks the prompt as read and clears the
     * step-2 error.
     */
    private fun sentMark(mark: Int = -1, comment: String = "", user: UserRateApp? = null){
        if(mark != -1 && user != null){
            val singl = repository.sentMarkAndCommentRateApp(mark, comment, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val sbs = singl.subscribe(
                { userDetail ->
                    Log.d("RateApp","userDetail = $userDetail")
                    EPApplication.getInstance().appPreferences.put("is_read_rate_our_app", true)
                    viewState.showErrorMsg2Step("", false)
                    // For example, mark 10 shows step 4 and mark 8 shows step 3.
                    if( mark == 9 || mark == 10) show4Step()
                    else show3Step()
                    isClickable = true
                    viewState.setVisibleProgress(false)
                },
                { e ->
                    viewState.setVisibleProgress(false)
                    helperError(e)
                    isClickable = true
                }
            )
            compositeSbs.add(sbs)
        }
        else {
            // No request is made when the mark or the user is missing, and the guard is released.
            viewState.setVisibleProgress(true)
            isClickable = true
        }
    }

    fun clickBySubmitComment2Step(comment: String = "", mark: Int) {
        // Ignored while a submit is in flight or when no mark was chosen (-1).
        if(isClickable && mark != -1) {
            isClickable = false
            viewState.setVisibleProgress(true)
            val singl = repository.createUpdateUserRateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val sbs = singl.subscribe(
                { user ->
                    Log.d("RateApp","user = $user")
                    sentMark(mark,comment, user)
                },
                { e ->
                    viewState.setVisibleProgress(false)
                    helperError(e)
                    isClickable = true
                }
            )
            compositeSbs.add(sbs)
        }
    }

    private fun helperError(e : Throwable) {
        // Unknown-host and timeout errors get the no-connection text, and any other error gets the
        // generic text.
        if(e is UnknownHostException || e is SocketTimeoutException) viewState.showErrorMsg2Step(EPApplication.getInstance().resources.getString(R.string.no_connection_rate_app))
        else viewState.showErrorMsg2Step(EPApplication.getInstance().resources.getString(R.string.something_wrong))
    }

    private fun show1Step() {
        viewState.show1StepRateApp(true)
    }

    private fun show2Step(mark : Int) {
        viewState.show2StepRateApp(true)
        if(mark != -1) {
            // The mark is put into the template as text, for example 7 becomes "7".
            val msg = String.format(EPApplication.getInstance().resources.getString(R.string.inbox_tell_why_you_chose), mark.toString())
            viewState.showTextFor2Step(msg)
        }
    }

    private fun show3Step() {
        viewState.show3StepRateApp(true)
    }

    private fun show4Step() {
        viewState.show4StepRateApp(true)
    }

    private fun setLastComment() {
        val lastComment = EPApplication.getInstance().appPreferences.getString("last_comment_user_rate_app", "")
        if( lastComment != null && lastComment.length > 0) viewState.setLastCommentUser(lastComment)
    }

    private fun stopAllSubscribers() {
        // clear() disposes the running requests but keeps the composite usable for new ones.
        compositeSbs.clear()
    }

    fun openPlayMarket(){
        viewState.openMarket()
    }

    fun onDestroy(){
        compositeSbs.clear()
    }

}
