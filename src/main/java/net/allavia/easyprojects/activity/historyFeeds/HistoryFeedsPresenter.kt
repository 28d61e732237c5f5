/*
 * Presenter for the history feed screen. It reads stored feed entries from the local database,
 * sorts them by date, groups them into date sections and pushes them to the view. Server requests
 * for newer or older pages never reach the view directly; they only trigger a new database load. A
 * tap on a feed opens its task, requested through the repository when online and read from the
 * local task table otherwise. Assignment taps also cancel the status-bar notification and mark the
 * feed read. Every subscription goes into one CompositeDisposable, which is cleared on destroy or
 * on a stop event.
 */
package net.allavia.easyprojects.activity.historyFeeds

import android.app.NotificationManager
import android.content.Context

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections

import moxy.InjectViewState
import moxy.MvpPresenter

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.events.NotificationEvent
import net.allavia.easyprojects.events.StopAllSubscribesEvent
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.feeds.DateComparator
import net.allavia.easyprojects.model.feeds.DateHistoryFeedComparator
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.feeds.SectionFeedsCreator
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionNotifications
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.utils.CustomDateFormatter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

@InjectViewState
class HistoryFeedsPresenter : MvpPresenter<HistoryFeedsView>() {

    /**
     * clear(), not dispose(), is used on this container everywhere, so it stays usable after a
     * StopAllSubscribesEvent and later requests can still be added.
     */
    private var compositeSbs: CompositeDisposable = CompositeDisposable()
    private val repository: DataRepository by lazy {
        DataRepository()
    }

    private val bus: EventBus by lazy {
        EventBus.getDefault()
    }

    private val formatter = CustomDateFormatter()

    /**
     * Flat list from the last non-empty database load; its size is the skip offset that
     * loadOldFeeds sends.
     */
    private var listAllFeeds = ArrayList<FeedEntity>()
    /**
     * Sectioned form of listAllFeeds, as last passed to updateListFeeds.
     */
    private var listSectionFeeds = ArrayList<SectionNotifications>()
    /**
     * Set to false when a tap starts and back to true on every outcome, so a second tap is ignored
     * while a task lookup is still running.
     */
    var isClickable = true

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        bus.register(this)

        loadFeedsDB()
        isClickable = true
    }

    /**
     * Becomes true once a page of old feeds returns fewer than 100 items; from then on
     * loadOldFeeds does nothing for this presenter's lifetime.
     */
    private var isAllDBLoaded = false

    /**
     * Stays -1 until a non-empty database load, then holds the id of the first entry in
     * DateComparator order; swipeToRefresh passes it to the server.
     */
    private var sinceId: Long = -1

    override fun attachView(view: HistoryFeedsView) {
        super.attachView(view)

        // attachView runs on every attach, so avatars and a refresh of new feeds happen each time,
        // while the database load runs only on the first attach.
        loadAvatars()
        isClickable = true
    }

    fun swipeToRefresh() {
        loadNewFeeds(sinceId)
    }

    // ------------ Util Help methods
    private fun loadAvatars() {
        // The fourth callback runs on subscribe and shows the spinner. Both success and error
        // still call swipeToRefresh, so new feeds are fetched even when the avatars fail to load.
        val sub = repository.getUserAvatarsHashFromDB().subscribe(
                { array ->
                    viewState.setAvatarsHash(array)
                    viewState.setRefreshingPage(false)
                    swipeToRefresh()
                },
                { error: Throwable ->
                    viewState.setRefreshingPage(false)
                    swipeToRefresh()
                    helperError(error)
                },
                {},
                {
                    viewState.setRefreshingPage(true)
                })
        compositeSbs.add(sub)
    }

    // Loading from DB and sort by date
    private fun loadFeedsDB() {
        val sub = repository.getHistoryFeedsDB()
                .doOnSubscribe { viewState.setRefreshingPage(true) }
                .subscribe(
                        { list ->
                            if (!list.isEmpty()) {
                                Collections.sort(list, DateComparator())
                                sinceId = list.first().id
                                listAllFeeds = list as ArrayList<FeedEntity>
                                listSectionFeeds = formatHistoryList(listAllFeeds)
                                updateListFeeds(listSectionFeeds)
                            }
                            viewState.setRefreshingPage(false)
                        },
                        { error: Throwable ->
                            viewState.setRefreshingPage(false)
                            helperError(error)
                        }
                )
        compositeSbs.add(sub)
    }

    // Loads feeds newer than sinceId and reloads the list from DB if any arrived
    private fun loadNewFeeds(sinceId: Long = -1, skip: Int = 0, take: Int? = null) {
        // A non-empty result only triggers loadFeedsDB, which rebuilds the whole list from the
        // database.
        val sub = repository.getHistoryFeeds(sinceId, skip, take)
                .doOnSubscribe { viewState.setRefreshingPage(true) }
                .subscribe(
                        { list ->
                            if (!list.isEmpty()) {
                                loadFeedsDB()
                            }
                            viewState.setRefreshingPage(false)
                        },
                        { error: Throwable ->
                            viewState.setRefreshingPage(false)
                            helperError(error)
                        }
                )
        compositeSbs.add(sub)
    }

    // Loading old feeds by 100
    fun loadOldFeeds() {
        if (!isAllDBLoaded) {
            // skip is the count already loaded and take is 100; with 250 entries loaded, the
            // request starts at offset 250.
            val sub = repository.getHistoryFeeds(-1, listAllFeeds.size, 100)
                    .doOnSubscribe { viewState.setRefreshingPage(true) }
                    .subscribe(
                            { list ->
                                if (!list.isEmpty() && list.size >= 100) {
                                } else {
                                    // An empty page or a short one, for example 37 items, marks
                                    // the end of the history.
                                    isAllDBLoaded = true
                                }
                                // The database is reloaded whether or not the page was full.
                                loadFeedsDB()
                                viewState.setRefreshingPage(false)
                            },
                            { error: Throwable ->
                                viewState.setRefreshingPage(false)
                                helperError(error)
                            }
                    )
            compositeSbs.add(sub)
        }
    }

    fun clickByFeed(feed: FeedEntity) {
        if (isClickable) {
            isClickable = false
            // Online path: the repository result is replaced in map by the local tasksDao row for
            // the same id. Any error falls back to getTaskByIdFromDB.
            if (EPApplication.isNetworkStateConnection()) {
                repository.getTaskById(feed.taskId)
                        .map {
                            EPApplication.getInstance().helper.tasksDao.queryForId(feed.taskId.toString()) as Task
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { task ->
                                    when (feed.type) {
                                        "TaskApprovalRequested" -> {
                                            // Approval requests, messages and attachments open the
                                            // message view at feed.messageId. Other types open
                                            // nothing, but isClickable is still reset.
                                            viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong(), messageId = feed.messageId)
                                        }
                                        "TaskAssigned" -> {
                                            // remove notificaion from statusBar
                                            clearSystemFeed(feed = feed)
                                            // The assigned feed is also marked read through the
                                            // repository.
                                            readAssigment(feed)
                                            viewState.showTaskDetailsWithTaskInfo(task.id.toLong())
                                        }
                                        "TaskMessageAdded" -> {
                                            viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong(), messageId = feed.messageId)
                                        }
                                        "TaskAttachmentAdded" -> {
                                            viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong(), messageId = feed.messageId)
                                        }
                                    }
                                    isClickable = true
                                },
                                {
                                    isClickable = true
                                    getTaskByIdFromDB(taskId = feed.taskId, type = feed.type, feed = feed)
                                }
                        ).let {
                            compositeSbs.add(it)
                        }
            } else {
                // Offline taps go straight to the local table, and isClickable stays false until
                // that lookup ends.
                getTaskByIdFromDB(taskId = feed.taskId, type = feed.type, feed = feed)
            }
        }
    }

    /**
     * Takes either a list or a single feed; if both or neither are given, nothing is cancelled.
     * Notifications use the taskId string as tag and the id truncated to Int, so taskId 42 with id
     * 7 gives cancel("42", 7).
     */
    private fun clearSystemFeed(list: ArrayList<FeedEntity> = arrayListOf(), feed: FeedEntity? = null) {
        val nm = EPApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (feed == null && !list.isEmpty()) {
            list.forEach {
                nm.cancel(it.taskId.toString(), it.id.toInt())
            }
        } else if (list.isEmpty() && feed != null) {
            nm.cancel(feed.taskId.toString(), feed.id.toInt())
        }
    }

    /**
     * The DAO is read on the computation scheduler. A missing row throws IllegalStateException
     * with the localized not-found text, which the error callback shows as a toast.
     */
    private fun getTaskByIdFromDB(taskId: Long, type: String? = null, feed: FeedEntity? = null) {
        Single.fromCallable {
            if (EPApplication.getInstance().helper.tasksDao.idExists(taskId.toString())) {
                isClickable = true
                return@fromCallable EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString()) as Task
            } else {
                isClickable = true
                throw IllegalStateException(EPApplication.getInstance().getString(R.string.feed_task_not_found).toString())
            }
        }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { task ->
                            type?.let {
                                when (it) {
                                    "TaskApprovalRequested" -> {
                                        // Unlike the online path, no messageId is passed here.
                                        viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong())
                                    }
                                    "TaskAssigned" -> {
                                        viewState.showTaskDetailsWithTaskInfo(taskId = task.id.toLong())
                                        // Notification cancel and read marking happen only when a
                                        // feed was supplied.
                                        feed?.let {
                                            // remove notificaion from statusBar
                                            clearSystemFeed(feed = feed)
                                            readAssigment(feed)
                                        }
                                    }
                                    "TaskMessageAdded" -> {
                                        viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong())
                                    }
                                    "TaskAttachmentAdded" -> {
                                        viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong())
                                    }
                                }
                            }
                            isClickable = true
                        },
                        { error: Throwable ->
                            isClickable = true
                            // Falls back to the generic text when the exception has no message.
                            val msg = error.message
                                    ?: EPApplication.getInstance().getString(R.string.something_wrong)
                            viewState.showToastMsg(msg)
                        }
                ).let {
                    compositeSbs.add(it)
                }
    }

    /**
     * Wraps the single feed in a list and marks it read with the current time. Success is ignored
     * and errors go to helperError.
     */
    internal fun readAssigment(feed: FeedEntity) {
        val localList = ArrayList<FeedEntity>()
        localList.add(feed)

        repository.readFeeds(localList, formatter.getCurrentTime())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {},
                        { error: Throwable ->
                            helperError(error)
                        }
                ).apply {
                    compositeSbs.add(this)
                }
    }

    // Show loaded new feed to UI
    private fun updateListFeeds(list: ArrayList<SectionNotifications> = listSectionFeeds) {
        // Storing the list lets a call with no argument redraw the last sections.
        listSectionFeeds = list
        viewState.setDataFeeds(SectionFeedsCreator.createListNotifications(list))
    }

    // generate 2D list for section of date
    private fun formatHistoryList(list: List<FeedEntity>): ArrayList<SectionNotifications> {
        val newList = ArrayList<FeedEntity>()
        val newPack = ArrayList<FeedEntity>()
        Collections.sort(list, DateComparator())
        val sectionList = SectionFeedsCreator.createSectionsFeedsList(list)

        sectionList.forEach {
            val localList = it.getChildItems()
            Collections.sort(localList, DateComparator())
            // Within each date section, consecutive message-type feeds with the same taskId are
            // collected in newPack. Each pack is sorted by DateHistoryFeedComparator and flushed
            // when the taskId changes, when an approval or assignment arrives, or at the section's
            // last item. For M(t1), A(t1), M(t1), M(t2), the output is [M1], A, [M1], [M2].
            localList.forEach { feed ->
                if ((feed.type != "TaskApprovalRequested") && (feed.type != "TaskAssigned")) {
                    if (!newPack.isEmpty()) {
                        val lastTaskId = newPack.first().taskId
                        if (lastTaskId == feed.taskId) {
                            newPack.add(feed)
                        } else {
                            Collections.sort(newPack, DateHistoryFeedComparator())
                            newList.addAll(newPack)
                            newPack.clear()
                            newPack.add(feed)
                        }
                    } else {
                        newPack.add(feed)
                    }
                    // Flushing at the section's last item keeps packs from spanning two date
                    // sections.
                    if (localList.last() == feed && !newPack.isEmpty()) {
                        Collections.sort(newPack, DateHistoryFeedComparator())
                        newList.addAll(newPack)
                        newPack.clear()
                    }
                } else {
                    if (!newPack.isEmpty()) {
                        Collections.sort(newPack, DateHistoryFeedComparator())
                        newList.addAll(newPack)
                        newPack.clear()
                    }
                    newList.add(feed)
                }
            }
        }
        // The reordered flat list is regrouped into date sections.
        return SectionFeedsCreator.createSectionsFeedsList(newList)
    }

    /**
     * NoSuchElementException maps to task-not-found and network exceptions to no-internet.
     * HttpException uses the second part of ErrorHandler's pair, and anything else gets the
     * generic message.
     */
    private fun helperError(error: Throwable) {
        when (error) {
            is NoSuchElementException -> {
                val msg = EPApplication.getInstance().resources.getString(R.string.feed_task_not_found)
                viewState.showToastMsg(msg)
            }
            is UnknownHostException,
            is SocketTimeoutException -> {
                val msg = EPApplication.getInstance().resources.getString(R.string.no_internet)
                viewState.showToastMsg(msg)
            }
            is HttpException -> {
                val msg = ErrorHandler.getMessage(error).second
                viewState.showToastMsg(msg)
            }
            else -> {
                val msg = EPApplication.getInstance().resources.getString(R.string.something_wrong)
                viewState.showToastMsg(msg)
            }
        }
    }

    /**
     * As a sticky subscriber, this also receives a notification posted before registration.
     * Removing the event stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: NotificationEvent.NewNotification) {
        bus.removeStickyEvent(event)
        swipeToRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: StopAllSubscribesEvent) {
        // Removes every sticky event on the bus, not only this one, and cancels in-flight
        // requests. The presenter stays registered.
        bus.removeAllStickyEvents()
        compositeSbs.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeSbs.clear()
        bus.unregister(this)
    }
}
