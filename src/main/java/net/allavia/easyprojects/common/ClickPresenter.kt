/*
 * Handles taps on a task row: it toggles the current user's done state, loads and changes the
 * task's status, and reloads a task when a matching event arrives. Each network action checks
 * connectivity, shows a loading dialog while the request runs, and stamps the returned task with
 * the stored row positions. It then updates the view or posts events on the default EventBus.
 * updateClickInformation must run before an action so the positions and screen name are current.
 * Errors become a sticky error-popup event, and subscriptions are collected and cleared on
 * destroy, when the bus registration made on first attach is undone.
 */
package net.allavia.easyprojects.common

import android.os.SystemClock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException
import moxy.InjectViewState
import moxy.MvpPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.domain.Repository
import net.allavia.easyprojects.events.AllActivitiesEvent
import net.allavia.easyprojects.events.ClickTaskEvent
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.rest.request.DoneRequest
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.rest.request.ErrorUtil
import net.allavia.easyprojects.rest.request.StatusRequest
import net.allavia.easyprojects.utils.AmplitudeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

@InjectViewState
class ClickPresenter : MvpPresenter<ClickTaskView>() {

    private val bus by lazy { EventBus.getDefault() }
    private val repository: Repository by lazy { DataRepository() }
    private val compositeSbs = CompositeDisposable()
    /**
     * Time of the last accepted status tap from elapsedRealtime, used by onLoadStatus to drop taps
     * less than 1000 ms apart.
     */
    private var lastStatusClick: Long = 0

    /**
     * Row positions of the tapped task, -1 until updateClickInformation runs; they are copied onto
     * every task returned so the view can locate the row.
     */
    private var parentPosition: Int = -1
    private var childPosition: Int = -1
    /**
     * Sent with the done request and compared with RefreshTaskById events, so only the screen that
     * set it reacts to a refresh.
     */
    private var activityOrFragmentName: String = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Registered once per presenter lifetime, because onFirstViewAttach is not repeated when
        // the view reattaches; onDestroy unregisters.
        bus.register(this)
    }

    fun changeTaskDoneState(task: Task) {
        // first throws NoSuchElementException when no assignee has the stored user_id, which reads
        // as 0 when unset.
        val user = task.assignees
                .first { it.userId == EPApplication.getInstance().appPreferences.getInt("user_id", 0) }

        // An assignee already marked done resumes the task; otherwise the task is marked done.
        if (user.isDone) resumeTask(task)
        else doneTask(task)
    }

    private fun doneTask(task: Task) {
        if (!EPApplication.isNetworkStateConnection())
            showErrorPopup(ErrorUtil.pairErrorNoInternet)
        else {
            val request = DoneRequest(EPApplication.getInstance().restApiWithAuth, task.id, activityOrFragmentName)
            val sbs = request.updateTask()
                    .subscribe(
                            {
                                val refreshTask = it
                                refreshTask.parentPosition = this.parentPosition
                                refreshTask.childPosition = this.childPosition
                                // Passes true here and false in resumeTask, in the same position
                                // where updateStatus passes the status's isCompleted flag.
                                viewState.updateTaskInList(refreshTask, true)
                            },
                            {
                                it.printStackTrace()
                                viewState.hideLoadingDialog()
                                handleError(it)
                            },
                            {
                                // Runs only on normal completion; on error the refresh event is
                                // not posted and only the dialog is hidden.
                                bus.post(AllActivitiesEvent.UI.Refresh())
                                viewState.hideLoadingDialog()
                                AmplitudeUtils.logImDone("view")
                            },
                            { viewState.showLoadingDialog() }
                    )
            compositeSbs.add(sbs)
        }
    }

    private fun resumeTask(task: Task) {
        if (!EPApplication.isNetworkStateConnection())
            showErrorPopup(ErrorUtil.pairErrorNoInternet)
        else {
            // doAfterTerminate runs after success or error, so unlike doneTask the refresh event
            // is posted in both cases.
            val sbs = EPApplication.getInstance().restApiWithAuth
                    .resume(task.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { viewState.showLoadingDialog() }
                    .doAfterTerminate {
                        bus.post(AllActivitiesEvent.UI.Refresh())
                        viewState.hideLoadingDialog()
                    }
                    .subscribe(
                            {
                                val refreshTask = it
                                refreshTask.parentPosition = this.parentPosition
                                refreshTask.childPosition = this.childPosition
                                viewState.updateTaskInList(refreshTask, false)
                            },
                            {
                                it.printStackTrace()
                                viewState.hideLoadingDialog()
                                handleError(it)
                            }
                    )
            compositeSbs.add(sbs)
        }
    }

    fun onLoadStatus(task: Task) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastStatusClick < 1000)
            return
        // Stamped before the permission and network checks, so a denied or offline tap still
        // starts the one-second window.
        lastStatusClick = SystemClock.elapsedRealtime()

        if (!task.isCanEdit)
            viewState.showSnackBar(EPApplication.getInstance().getString(R.string.permission_deny))
        else {
            if (!EPApplication.isNetworkStateConnection())
                showErrorPopup(ErrorUtil.pairErrorNoInternet)
            else {
                val sbs = StatusRequest(EPApplication.getInstance().restApiWithAuth, task.id)
                        .request()
                        .subscribe(
                                { taskStatus ->
                                    val taskAndStatusList = taskStatus
                                    val currentTask = taskAndStatusList.task
                                    currentTask.parentPosition = this.parentPosition
                                    currentTask.childPosition = this.childPosition
                                    val statusList = taskAndStatusList.listStatus
                                    // The row is refreshed with the server copy before the dialog
                                    // opens.
                                    viewState.updateTaskInList(currentTask, false)
                                    // Finds the index of the task's current status to preselect in
                                    // the dialog. If no entry matches, no dialog is shown, and a
                                    // null status throws.
                                    for (i in statusList.indices) {
                                        if (statusList[i].id == currentTask.status!!.id) {
                                            viewState.showStatusDialog(statusList, i, currentTask.status!!, currentTask.id)
                                            break
                                        }
                                    }
                                },
                                {
                                    viewState.hideLoadingDialog()
                                    handleError(it)
                                },
                                { viewState.hideLoadingDialog() },
                                { viewState.showLoadingDialog() }
                        )
                compositeSbs.add(sbs)
            }
        }
    }

    fun updateStatusInServer(taskId: Int, status: Status) {
        if (!EPApplication.isNetworkStateConnection())
            showErrorPopup(ErrorUtil.pairErrorNoInternet)
        else {
            val statusRequest = StatusRequest(
                    EPApplication.getInstance().restApiWithAuth,
                    taskId)
            val sbs = statusRequest.updateStatus(status.id)
                    .subscribe(
                            {
                                val task = it
                                task.parentPosition = this.parentPosition
                                task.childPosition = this.childPosition
                                // Positions are stamped here because updateStatus does not set
                                // them itself.
                                updateStatus(task)
                            },
                            {
                                it.printStackTrace()
                                viewState.hideLoadingDialog()
                                handleError(it)
                            },
                            { viewState.hideLoadingDialog() },
                            { viewState.showLoadingDialog() }
                    )
            compositeSbs.add(sbs)
        }
    }

    private fun updateStatus(task: Task) {
        // With no stored preset_id (default -1), the row is patched in place and other screens are
        // notified. Otherwise all screens get a full refresh.
        if (EPApplication.getInstance().appPreferences.getLong("preset_id", -1L) == -1L) {
            bus.post(AllActivitiesEvent.UpdateTaskInList(task, task.status!!.isCompleted))
            viewState.updateTaskInList(task, task.status!!.isCompleted)
        } else bus.post(AllActivitiesEvent.UI.Refresh())
    }

    /**
     * Delivered on the main thread, so the view and repository calls start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickTaskEvent.RefreshTaskById) {
        // Ignores refreshes addressed to other screens.
        if (activityOrFragmentName == event.fragmentName) {
            repository.getTaskById(event.taskId.toLong()).map {
                // Replaces the fetched task with the local database row of the same id; on
                // SQLException the fetched task is kept.
                try {
                    EPApplication.getInstance().helper.getTasksDao().queryForId(it.id.toString())
                } catch (e: SQLException) {
                    e.printStackTrace()
                    it
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { updateTaskInList(it) },
                            { it.printStackTrace() })
                    .let { compositeSbs.add(it) }
        }
    }

    /**
     * Same branching as updateStatus, but it also stamps the stored row positions first.
     */
    private fun updateTaskInList(refreshTask: Task) {
        refreshTask.parentPosition = this.parentPosition
        refreshTask.childPosition = this.childPosition
        if (EPApplication.getInstance().appPreferences.getLong("preset_id", -1L) == -1L) {
            bus.post(AllActivitiesEvent.UpdateTaskInList(refreshTask, refreshTask.status!!.isCompleted))
            viewState.updateTaskInList(refreshTask, refreshTask.status!!.isCompleted)
        } else bus.post(AllActivitiesEvent.UI.Refresh())
    }


    /**
     * Must be called before the tap actions, since every result and refresh filter reads these
     * fields.
     */
    fun updateClickInformation(parentPosition: Int, childPosition: Int, activityOrFragmentName: String) {
        this.parentPosition = parentPosition
        this.childPosition = childPosition
        this.activityOrFragmentName = activityOrFragmentName
    }

    private fun handleError(throwable: Throwable) {
        if (throwable is HttpException)
            // ErrorHandler builds the message from the HTTP error. Other errors use their own
            // message, or the generic string when it is null.
            showErrorPopup(ErrorHandler.getMessage(throwable))
        else {
            showErrorPopup(ErrorUtil.pairErrorMsg(throwable.message ?: EPApplication.getInstance().getString(R.string.something_wrong)))
        }
    }

    private fun showErrorPopup(pair: Pair<Int, String>) {
        // Posted sticky so that a popup subscriber registering after the post still receives it.
        bus.postSticky(AllActivitiesEvent.UI.ShowErrorPopup(pair))
    }

    fun hideLoadingDialog() {
        viewState.hideLoadingDialog()
    }

    override fun onDestroy() {
        bus.unregister(this)
        // Clearing disposes in-flight requests so their callbacks do not reach the view state
        // after destruction.
        compositeSbs.clear()
        super.onDestroy()
    }
}
