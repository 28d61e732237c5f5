/*
 * Drives the time-log list screen: it restores or loads data, pages through it and routes edits to
 * the view. On creation it rebuilds the screen from the flags and list held in dataTimeLogs, then
 * either asks the loader for the cache or shows what is already there. The loader calls back
 * through LoadEventHandler, which moves rows into a DetectTimeLogsSectionUpdates. That detector
 * reports per-row changes to the view through listener. All loading decisions go through the
 * shared flags on dataTimeLogs: isLoading, isRefreshTimeLogs, isFinishListTimeLogs and
 * isShowError.
 */
package net.allavia.easyprojects.fragments.timelogs.mvp

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.events.MenuEvent
import net.allavia.easyprojects.events.StopAllSubscribesEvent
import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates
import net.allavia.easyprojects.fragments.timelogs.mvp.util.DetectTimeLogsSectionUpdates
import net.allavia.easyprojects.fragments.timelogs.mvp.util.ListItemAction
import net.allavia.easyprojects.fragments.timelogs.services.load.LoaderTimeLogs
import net.allavia.easyprojects.fragments.timelogs.services.load.listener.LoadEventHandler
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.model.timeLogs.TimeLogsSectionCreator
import net.allavia.easyprojects.rest.request.ErrorHandler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

class TimeLogsPresenter(private val view: TimeLogsView, private val loaderTimeLogs: LoaderTimeLogs,
                        val dataTimeLogs: DataTimeLogs) : LoadEventHandler {


    companion object {
        /**
         * Page size for every request; a page shorter than this marks the end of the list, e.g. 13
         * rows returned sets isFinishListTimeLogs.
         */
        private const val COUNT_TIMELOGS_ON_PAGE = 20
    }

    private var timeLogsSectionCreator = TimeLogsSectionCreator()

    private val bus: EventBus by lazy {EventBus.getDefault()}
    private var updateSectionDetector: DetectTimeLogsSectionUpdates


    /**
     * Lets the detector drive row-level view changes without knowing about the view.
     */
    private val listener: (Int, ListItemAction) -> Unit = {position, action ->
        view.updateTimeLogsList(position, action)
    }


    /**
     * Restores the screen state; when no cache is needed, a refresh in progress shows the full
     * progress only if there are no rows yet.
     */
    init {
        FirebaseCrashlytics.getInstance().log("init TimeLogsPresenter")
        updateSectionDetector = DetectTimeLogsSectionUpdates(dataTimeLogs.timeLogs, listener)

        if (dataTimeLogs.isNeedLoadCache) {
            dataTimeLogs.isLoading = true
            view.setProgressVisibility(true)
            loaderTimeLogs.loadCache()
        } else {
            val isEmpty = dataTimeLogs.timeLogs.isEmpty()
            if (!isEmpty) {
                view.setTimeLogs(dataTimeLogs.timeLogs)
            }
            if (dataTimeLogs.isRefreshTimeLogs) {
                view.showRefresh(true)
                view.setProgressVisibility(isEmpty)
            } else if (dataTimeLogs.isLoading) {
                view.setProgressVisibility(true)
            } else {
                view.setProgressVisibility(false)
            }
        }

        // The detector's pending-load flag is consumed once, so progress shows only on this
        // creation.
        if (updateSectionDetector.isSaveLoading) {
            view.setProgressVisibility(true)
            updateSectionDetector.isSaveLoading = false
        }
    }

    fun addTimeLogForResult() {
        bus.postSticky(MenuEvent.OpenActivityAddTimeLog(true))
    }

    fun editTimeLogActiviy(timeLog: TimeLog) {
        bus.postSticky(MenuEvent.OpenActivityAddTimeLog(timeLog, false))
    }

    /**
     * An empty cache goes straight to the first network page. Otherwise the cached logs are split
     * into sections and appended to the detector's current list. A detector is then rebuilt over
     * that combined list and the view is given it, before newer updates are requested.
     */
    override fun onLoadCache(cacheTimeLogs: List<TimeLog>) {
        if (cacheTimeLogs.isEmpty()){
            loaderTimeLogs.loadUpdates(pageSize = COUNT_TIMELOGS_ON_PAGE)
        } else {
            dataTimeLogs.isLoading = false
            view.setProgressVisibility(false)
            val cacheTimeLogsWithSections = TimeLogsSectionCreator().divideToSection(cacheTimeLogs)
            val oldTimeLogsWithSections = updateSectionDetector.timeLogsWithSections
            oldTimeLogsWithSections.addAll(cacheTimeLogsWithSections)
            updateSectionDetector = DetectTimeLogsSectionUpdates(oldTimeLogsWithSections, listener)
            view.setTimeLogs(oldTimeLogsWithSections)

            loaderTimeLogs.loadUpdates(pageSize = COUNT_TIMELOGS_ON_PAGE)
        }
    }

    /**
     * A short page ends paging; lastUpdatedTimeLog becomes null on an empty page, but the finish
     * flag then already stops further scroll loads.
     */
    override fun onLoadUpdate(timeLogsUpdates: TimeLogsUpdates) {
        if (timeLogsUpdates.pageTimeLogs.size < COUNT_TIMELOGS_ON_PAGE) {
            dataTimeLogs.isFinishListTimeLogs = true
        }

        dataTimeLogs.isLoading = false
        view.setProgressVisibility(false)

        if(dataTimeLogs.timeLogs.isEmpty()) {
            view.setTimeLogs(dataTimeLogs.timeLogs)
        }

        updateSectionDetector.update(timeLogsUpdates)
        dataTimeLogs.lastUpdatedTimeLog = timeLogsUpdates.pageTimeLogs.lastOrNull()
    }

    /**
     * Replaces the list wholesale with a fresh section split and a new detector, so later updates
     * apply to the refreshed rows, not the old ones.
     */
    override fun onRefresh(timeLogs: List<TimeLog>) {
        dataTimeLogs.isLoading = false
        dataTimeLogs.isRefreshTimeLogs = false
        dataTimeLogs.lastUpdatedTimeLog = timeLogs.lastOrNull()
        if (timeLogs.size < COUNT_TIMELOGS_ON_PAGE) {
            dataTimeLogs.isFinishListTimeLogs = true
        }

        view.setProgressVisibility(false)
        view.showRefresh(false)

        timeLogsSectionCreator = TimeLogsSectionCreator()
        val refreshDataSet = timeLogsSectionCreator.divideToSection(timeLogs)
        updateSectionDetector = DetectTimeLogsSectionUpdates(refreshDataSet as ArrayList<ViewType>, listener)
        dataTimeLogs.timeLogs = refreshDataSet
        view.setTimeLogs(refreshDataSet)
    }

    /**
     * During a refresh the view's refresh indicator is already showing, so the separate progress
     * stays hidden and isLoading stays false.
     */
    override fun onStartLoading() {
        dataTimeLogs.isLoading = false
        view.setProgressVisibility(false)

        if (!dataTimeLogs.isRefreshTimeLogs) {
            view.setProgressVisibility(true)
            dataTimeLogs.isLoading = true
        }
    }

    /**
     * Clearing the loading and refresh flags lets isCanLoad allow a retry, unless an HTTP error
     * set isShowError.
     */
    override fun onLoadError(error: Throwable) {
        handleShowError(error)
        view.setProgressVisibility(false)
        view.showRefresh(false)
        dataTimeLogs.isLoading = false
        dataTimeLogs.isRefreshTimeLogs = false
    }

    /**
     * Network failures get the no-internet text; HTTP errors use the server's message if non-empty
     * and also block paging until onErrorDialogHide.
     */
    private fun handleShowError(error: Throwable) {
        val message: String

        when (error) {
            is UnknownHostException, is SocketTimeoutException -> {
                message = EPApplication.getInstance().getString(R.string.no_internet)
            }

            is HttpException -> {
                val errorResponseMessage = ErrorHandler.getMessage(error).second
                message = if (errorResponseMessage.isNotEmpty()) {
                    val httpCode = error.code()
                    errorResponseMessage
                } else {
                    EPApplication.getInstance().getString(R.string.something_wrong)
                }
                dataTimeLogs.isShowError = true
            }

            else -> {
                message = EPApplication.getInstance().getString(R.string.something_wrong)
            }
        }
        view.showMessageSnakeBar(message)
    }

    fun onErrorDialogHide() {
        dataTimeLogs.isShowError = false
    }

    /**
     * Pages by the last loaded log's date and id. Only reaching that exact log triggers a load,
     * e.g. with last id 57, scrolling to id 57 requests the next page and other ids do nothing.
     */
    fun scrollTimeLogs(timeLog: TimeLog) {
        val lastUpdatedTimeLog = dataTimeLogs.lastUpdatedTimeLog
        if (isCanLoad(dataTimeLogs)) {
            if (lastUpdatedTimeLog == null) {
                dataTimeLogs.isLoading = true
                loaderTimeLogs.loadUpdates(pageSize = COUNT_TIMELOGS_ON_PAGE)
            } else if (timeLog.id == lastUpdatedTimeLog.id) {
                dataTimeLogs.isLoading = true
                loaderTimeLogs.loadUpdates(lastTimeLogDate = lastUpdatedTimeLog.date, lastTimeLogId = lastUpdatedTimeLog.id,
                        pageSize = COUNT_TIMELOGS_ON_PAGE)
            }
        }
    }

    /**
     * After removing the row, the list is refilled with the next page when at most one page of
     * logs remains and loading is allowed.
     */
    fun onDeleteTimeLog(deleteTimeLog: TimeLog) {
        val timeLogsUpdates = TimeLogsUpdates()
        timeLogsUpdates.deleteTimeLogs.add(deleteTimeLog)
        updateSectionDetector.update(timeLogsUpdates)

        val lastUpdatedTimeLog = dataTimeLogs.lastUpdatedTimeLog
        if (isCanLoad(dataTimeLogs) && dataTimeLogs.onlyTimeLogsSize <= COUNT_TIMELOGS_ON_PAGE) {
            dataTimeLogs.isLoading = true
            if (lastUpdatedTimeLog == null) {
                loaderTimeLogs.loadUpdates(pageSize = COUNT_TIMELOGS_ON_PAGE)
            } else {
                loaderTimeLogs.loadUpdates(lastTimeLogDate = lastUpdatedTimeLog.date,
                        lastTimeLogId = lastUpdatedTimeLog.id,
                        pageSize = COUNT_TIMELOGS_ON_PAGE)
            }
        }
    }

    /**
     * True only when no load, refresh or error is active and the list is not known to be complete.
     */
    private fun isCanLoad(dataTimeLogs: DataTimeLogs)
        = !(dataTimeLogs.isLoading || dataTimeLogs.isFinishListTimeLogs
            || dataTimeLogs.isShowError || dataTimeLogs.isRefreshTimeLogs)

    /**
     * A single-item update lets the detector place the new log in its section and notify the view.
     */
    fun addTimeLog(timeLog: TimeLog) {
        val timeLogsUpdates = TimeLogsUpdates()
        timeLogsUpdates.addedTimeLogs.add(timeLog)
        updateSectionDetector.update(timeLogsUpdates)
        view.showMessageSnakeBar(EPApplication.getInstance().getString(R.string.add_time_log_successfully))

    }

    fun updateTimeLog(timeLog: TimeLog) {
        val timeLogsUpdates = TimeLogsUpdates()
        timeLogsUpdates.updateTimeLogs.add(timeLog)
        updateSectionDetector.update(timeLogsUpdates)
        view.showMessageSnakeBar(EPApplication.getInstance().getString(R.string.edit_time_log_successfully))
    }

    /**
     * Stops any running page load first so its results cannot mix with the refreshed list;
     * clearing the finish flag re-enables paging afterwards.
     */
    fun refreshData() {
        if (dataTimeLogs.isLoading) {
            loaderTimeLogs.stopLoad()
            view.setProgressVisibility(dataTimeLogs.timeLogs.isEmpty())
        }
        dataTimeLogs.isRefreshTimeLogs = true
        dataTimeLogs.isFinishListTimeLogs = false
        loaderTimeLogs.refresh(COUNT_TIMELOGS_ON_PAGE)
    }

    /**
     * Logs without canEdit are ignored.
     */
    fun editTimeLog(timeLog: TimeLog) {
        if (timeLog.canEdit) {
            view.startEditTimeLog(timeLog)
        }
    }

    /**
     * Clears every sticky event on the bus, including the open-activity events this class posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(stopAllSubscribesEvent: StopAllSubscribesEvent) {
        bus.removeAllStickyEvents()
    }

    fun onDestroy() {
        bus.unregister(this)
    }

}
