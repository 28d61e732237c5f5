/*
 * Presenter for an approvals list: it waits on the default EventBus for load results, filters each
 * loaded list on a background thread, and pushes the avatars, the list, the empty-state flag and
 * the refresh indicator to the view state. Whether the filter keeps approvals submitted by me or
 * my own approvals is chosen by isSubmittedMe when each load arrives. Tapping an approval opens
 * its task: online, the task is fetched through the repository and then read from the local tasks
 * DAO; offline, or after a host or timeout failure, it is read from the DAO alone. Every
 * subscription goes into compositeSbs, which onDestroy clears before unregistering from the bus.
 */
package net.allavia.easyprojects.fragments.approvals

import android.util.SparseArray

import io.reactivex.Single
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
import net.allavia.easyprojects.events.NotificationEvent
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.rest.request.ErrorHandler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

@InjectViewState
class ApprovalsBasePresenter : MvpPresenter<ApprovalsBaseView>() {
    //main
    private val repository: DataRepository by lazy { DataRepository() }
    /**
     * Registered once in onFirstViewAttach and unregistered in onDestroy, so this presenter
     * receives events for its whole lifetime, not only while a view is attached.
     */
    private val bus by lazy { EventBus.getDefault() }
    /**
     * Clearing this cancels pending filter and task lookups, so their callbacks never reach the
     * view state.
     */
    private var compositeSbs = CompositeDisposable()
    /**
     * Replaced by each successful load and sent to the view just before the filtered list.
     */
    private var avatars: SparseArray<String> = SparseArray()
    private var listApprovals: ArrayList<ActualApproval> = ArrayList()
    //boolean
    private var isClickable = true
    /**
     * Read only when a load event arrives, so changing it through setIsMyRequests takes effect on
     * the next load.
     */
    private var isSubmittedMe = false

    //lifecycle override
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Sticky NotificationEvent.NewNotification events posted before this call are delivered as
        // soon as it registers.
        bus.register(this)
    }

    /**
     * Re-enables taps on every attach, so a tap whose lookup never finished cannot lock the list;
     * the spinner stays on until a load event ends it.
     */
    override fun attachView(view: ApprovalsBaseView?) {
        super.attachView(view)
        isClickable = true
        viewState.setRefreshingPage(true)
    }

    fun refreshApprovals() {
        // The list does not come back from this call; it arrives later through
        // ApprovalsSuccessfulLoad or ApprovalsFailLoad.
        EventBus.getDefault().postSticky(FeedEvent.Refresh())
    }

    //filter approvals and show
    private fun filterApprovals(list: ArrayList<ActualApproval>) {
        // Both branches share the same handlers and differ only in the repository filter; each
        // stops the spinner on success and on error.
        if (isSubmittedMe) {
            repository
                    .filterSubmittedMe(list)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ filterList ->
                        viewState.setAvatarsHash(avatars)
                        updateDataListApprovals(filterList as ArrayList<ActualApproval>)
                        viewState.setRefreshingPage(false)
                    }, {
                        viewState.setAvatarsHash(avatars)
                        viewState.setRefreshingPage(false)
                        helperError(it)
                    })
                    .also { compositeSbs.add(it) }
        } else {
            repository
                    .filterMyApprovals(list)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ filterList ->
                        viewState.setAvatarsHash(avatars)
                        updateDataListApprovals(filterList as ArrayList<ActualApproval>)
                        viewState.setRefreshingPage(false)
                    }, {
                        viewState.setAvatarsHash(avatars)
                        viewState.setRefreshingPage(false)
                        helperError(it)
                    })
                    .also { compositeSbs.add(it) }
        }
    }

    //update list Approvals!
    private fun updateDataListApprovals(list: ArrayList<ActualApproval>) {
        // The empty-state view is shown only when the filtered list has no items.
        listApprovals = list
        viewState.setDataApprovals(listApprovals)
        viewState.setVisibilityViewEmptyData(list.isEmpty())
    }

    //click by approval!
    fun clickByApproval(approval: ActualApproval) {
        // A tap is ignored while another is in progress; each path below restores isClickable,
        // including when taskId is null.
        if (isClickable) {
            isClickable = false
            if (EPApplication.isNetworkStateConnection()) {
                val taskId = approval.taskId
                if (taskId != null) {
                    // The network call only refreshes the task; map then reads the stored row by
                    // id string, so the id sent to the view comes from the database.
                    compositeSbs.add(repository
                            .getTaskById(taskId)
                            .map {
                                //read task from db
                                val dao = EPApplication.getInstance().helper.tasksDao
                                dao.queryForId(approval.taskId.toString())
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                //show details task
                                isClickable = true
                                viewState.showTaskDetailsWithMsgs(it.id.toLong(), approval.messageId)
                            }, {
                                isClickable = true
                                helperError(it)
                                // Only connectivity failures fall back to the cached task, after
                                // the no-internet toast; an HttpException only shows its message.
                                if (it is UnknownHostException || it is SocketTimeoutException) {
                                    getTaskByIdFromDB(taskId, approval)
                                }
                            })
                    )
                } else {
                    isClickable = true
                }
            } else {
                val taskId = approval.taskId
                if (taskId != null) {
                    getTaskByIdFromDB(taskId, approval)
                } else {
                    isClickable = true
                }
            }
        }
    }

    //get task by id from DB
    private fun getTaskByIdFromDB(taskId: Long, approval: ActualApproval) {
        // A missing id is thrown as an exception carrying the not-found text, which the error
        // handler shows, falling back to the generic message when there is none.
        Single.fromCallable {
            if (!EPApplication.getInstance().helper.tasksDao.idExists(taskId.toString())) {
                isClickable = true
                throw IllegalStateException(EPApplication.getInstance().getString(R.string.feed_task_not_found).toString())
            } else {
                isClickable = true
                EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
            }
        }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.showTaskDetailsWithMsgs(it.id.toLong(), approval.messageId)
                }, {
                    isClickable = true
                    viewState.showToastMsg(it.message ?: EPApplication.getInstance().getString(R.string.something_wrong))
                })
                .also { compositeSbs.add(it) }
    }

    //helper error on show!
    private fun helperError(e: Throwable) {
        // For example, an HttpException shows the second element of the pair returned by
        // ErrorHandler.getMessage.
        when (e) {
            is NoSuchElementException -> {
                viewState.showToastMsg(EPApplication.getInstance().resources.getString(R.string.feed_task_not_found))
            }
            is UnknownHostException, is SocketTimeoutException -> {
                viewState.showToastMsg(EPApplication.getInstance().resources.getString(R.string.no_internet))
            }
            is HttpException -> {
                viewState.showToastMsg(ErrorHandler.getMessage(e).second)
            }
            else -> {
                viewState.showToastMsg(EPApplication.getInstance().resources.getString(R.string.something_wrong))
            }
        }
    }

    //value is my submitted filter!
    fun setIsMyRequests(isMy: Boolean) {
        isSubmittedMe = isMy
    }

    //region Events from BUS
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: NotificationEvent.NewNotification) {
        // Removing the sticky event means it is handled once; here only the spinner starts, and
        // the reload must come as a load event.
        bus.removeStickyEvent(event)
        viewState.setRefreshingPage(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ApprovalsEvent.ApprovalsFailLoad) {
        // Removes every sticky event on the bus, not only events of this type.
        bus.removeAllStickyEvents()
        viewState.showToastMsg(event.error)
        viewState.setRefreshingPage(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ApprovalsEvent.ApprovalsSuccessfulLoad) {
        bus.removeAllStickyEvents()
        // Stored before filtering because the filter callbacks read this field when they finish.
        avatars = event.avatars
        filterApprovals(event.listApprovals)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent() {
        bus.removeAllStickyEvents()
        compositeSbs.clear()
    }
    //endregion

    //destroy!
    override fun onDestroy() {
        super.onDestroy()
        compositeSbs.clear() //stop all process!
        bus.unregister(this)
    }
}
