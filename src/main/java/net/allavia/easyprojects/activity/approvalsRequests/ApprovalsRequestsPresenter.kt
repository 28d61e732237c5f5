/*
 * Loads the user's approvals and broadcasts them over EventBus as sticky events rather than
 * through the view. Each view attach first reads cached avatars from the database and then fetches
 * approvals. On success it posts ApprovalsSuccessfulLoad with the list and the avatars; on failure
 * it posts ApprovalsFailLoad with a message from helperError. The presenter registers on the bus
 * at first attach and unregisters on destroy. Network, refresh and notification events reload the
 * data or drop sticky events, and all Rx subscriptions live in compositeSbs.
 */
package net.allavia.easyprojects.activity.approvalsRequests

import android.util.SparseArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import moxy.InjectViewState
import moxy.MvpPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.events.ApprovalsEvent
import net.allavia.easyprojects.events.FeedEvent
import net.allavia.easyprojects.events.NetworkEvent
import net.allavia.easyprojects.events.NotificationEvent
import net.allavia.easyprojects.events.StopAllSubscribesEvent
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.rest.request.ErrorHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

@InjectViewState
class ApprovalsRequestsPresenter : MvpPresenter<ApprovalsRequetsView>() {

    private var compositeSbs = CompositeDisposable()
    private val bus by lazy {
        EventBus.getDefault()
    }
    private val repository by lazy {
        DataRepository()
    }

    private var listApprovals = arrayListOf<ActualApproval>()
    /**
     * Avatars keyed by int; if the database read fails it stays as it was, so the first success
     * event then carries an empty array.
     */
    private var avatars = SparseArray<String>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        bus.register(this)
    }

    /**
     * attachView runs on every reattach, such as after a configuration change, so avatars and
     * approvals are reloaded each time and not only on first attach.
     */
    override fun attachView(view: ApprovalsRequetsView?) {
        super.attachView(view)
        loadAvatars()
    }


    private fun loadApprovals() {
        compositeSbs.add(repository.getApprovals()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listApprovals = it as ArrayList<ActualApproval>
                // A sticky post lets fragments that register later still receive the last result.
                EventBus.getDefault()
                    .postSticky(ApprovalsEvent.ApprovalsSuccessfulLoad(listApprovals, avatars))
            }, {
                val msg = helperError(it)
                EventBus.getDefault().postSticky(ApprovalsEvent.ApprovalsFailLoad(msg))
            })
        )
    }


    // аватары загружаются до согласований; при ошибке согласования грузятся без них
    private fun loadAvatars() {
        // A failed avatar read still goes on to loadApprovals; the message helperError builds here
        // is discarded.
        repository.getUserAvatarsHashFromDB().subscribe({
            avatars = it
            loadApprovals()
        }, {
            loadApprovals()
            helperError(it)
        }).apply {
            compositeSbs.add(this)
        }
    }

    private fun helperError(e: Throwable): String {
        // Maps an error to a user message: UnknownHostException or SocketTimeoutException gives
        // no_internet, HttpException gives the second element of ErrorHandler's pair, and unlisted
        // types give something_wrong.
        return when (e) {
            is NoSuchElementException -> {
                EPApplication.getInstance().resources.getString(R.string.feed_task_not_found)
            }
            is UnknownHostException, is SocketTimeoutException -> {
                EPApplication.getInstance().resources.getString(R.string.no_internet)
            }
            is HttpException -> {
                ErrorHandler.getMessage(e).second
            }
            else -> {
                EPApplication.getInstance().resources.getString(R.string.something_wrong)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkEvent) {
        // Drops all sticky events, including stale approval results, and warns only when the
        // connection is lost.
        bus.removeAllStickyEvents()
        if (!event.isConnected)
            viewState.showMsgToast(EPApplication.getInstance().resources.getString(R.string.no_internet))

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: StopAllSubscribesEvent) {
        // Sticky, so it is delivered even if posted before registration; clear() disposes the
        // running loads but leaves the container usable for later ones.
        bus.removeAllStickyEvents()
        compositeSbs.clear()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationEvent.NewNotification) {
        // Removing the sticky notification stops it from being delivered again on the next
        // registration.
        bus.removeStickyEvent(event)
        loadApprovals()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedEvent.Refresh) {
        bus.removeAllStickyEvents()
        loadApprovals()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes subscriptions before unregistering, so no pending load can post after destroy.
        compositeSbs.clear()
        bus.unregister(this)
    }

}
