/*
 * Drives the inbox screen. It first shows cached approvals and notification sections from the
 * local database, then refreshes approvals and feeds from the server, paging older feeds until
 * SectionFeedsCreator reports enough of them to show, and pushes the results to the view state.
 * Next to those lists it keeps stub items (rate app, update app, how it works, new Intercom
 * messages), which are rebuilt from preference flags. Reading one or all notifications saves
 * enough state for an undo. Clicks open task details, fetched from the server when online, with
 * the local tasks table as the fallback. Subscriptions, Handler callbacks and the EventBus
 * registration are released in onDestroy.
 */
package net.allavia.easyprojects.fragments.inbox

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import moxy.InjectViewState
import moxy.MvpPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.db.SaveReadFeeds
import net.allavia.easyprojects.events.DismisRateAppEvent
import net.allavia.easyprojects.events.NotificationEvent
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.feeds.ReadFeedsChatEntity
import net.allavia.easyprojects.model.feeds.SectionFeedsCreator
import net.allavia.easyprojects.model.feeds.modelsAdapter.NotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionNotifications
import net.allavia.easyprojects.model.inbox.CustomItem
import net.allavia.easyprojects.model.inbox.CustomItemEnum
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.VersionNameAppUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

@InjectViewState
class InboxPresenter : MvpPresenter<InboxView>() {

    /**
     * Used only for the avatar load that starts each refresh chain in attachView.
     */
    private val userRepository = UsersRepository()
    /**
     * Lazy, so the repository is created on first use, which is the first loadDataFromDB call.
     */
    private val repository by lazy { DataRepository() }
    private val bus: EventBus by lazy { EventBus.getDefault() }
    /**
     * Holds every Rx subscription made here, so that onDestroy can cancel all of them in one
     * clear() call.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Mirrors the Intercom unread state, and initCustomItemsList reads it to decide on the
     * NEW_MSG_INTERCOM stub. It is set by the view through setIsNewMsgsIntercom and by
     * NewMsgsIntercom events.
     */
    private var isNewMsgsIntercom = false
    /**
     * Approvals currently shown. updateListApprovals replaces it only when the new list is not
     * equal to it.
     */
    private var listApprovals: ArrayList<ActualApproval> = ArrayList()
    /**
     * Approvals from the last server call. They are kept until the feed pages finish loading, so
     * both lists can be shown together in handleSuccessfulLoadNotificationApprovals.
     */
    internal var tempListApprovals: ArrayList<ActualApproval> = ArrayList()

    /**
     * Sections currently shown. readNotification edits it in place, and readingFeeds and clickUndo
     * replace it with repository results.
     */
    internal var listNotifications: ArrayList<SectionNotifications> = ArrayList()
    /**
     * Sections built from listFeedALL during paging, before they are committed to
     * listNotifications.
     */
    internal var tempListNotifications: ArrayList<SectionNotifications> = ArrayList()

    private var listCustomItems: ArrayList<CustomItem> = ArrayList()

    /**
     * Flat feed list gathered across pages. Each page is appended, and the sections are rebuilt
     * from the whole list after every page.
     */
    internal var listFeedALL: ArrayList<FeedEntity> = ArrayList()

    /**
     * Value of feed_date_last_reading_all from before a read-all, restored by clickUndo. The value
     * -1 means there is nothing to restore.
     */
    private var lastTimeReadAllForUndo: Long = -1
    private var listCustomItemsForUndo: ArrayList<CustomItem> = ArrayList()
    private var listReadFeedsForUndo: ArrayList<FeedEntity> = ArrayList()
    private var listReadFeedByTaskForUndoChat: ArrayList<ReadFeedsChatEntity> = ArrayList()

    private val formatter = CustomDateFormatter()
    private var isCanAnimationHowItWork = true

    /**
     * Bound to the main looper, so both delayed runnables run on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Posted 500 ms after a NewNotification event, so a burst of events can be answered by a
     * delayed refresh.
     */
    private val runnableRefresh: Runnable by lazy { Runnable { swipeToRefresh() } }
    private val runnableAnimHowItWork: Runnable by lazy {
        Runnable {
            // проверка на если прямо щас по каким то причин сработал таймер но при этом экран в положении Свайпа
            // должно выполняться только 1 условие: или показана страная с анимацией или справится в процессе свайпа
            if (isCanAnimationHowItWork) startAnimationHowItWork()
        }
    }

    /**
     * Runs once per presenter, not once per attach. Registering on the bus here lets the sticky
     * events posted before the screen existed be delivered right away.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        bus.register(this)
        // Asks the view for the current Intercom state, which comes back through
        // setIsNewMsgsIntercom.
        viewState.getIsNewMsgsIntercom()

        checkUpdateGP()
        // Loads cached data right away, so the screen has content before the network refresh in
        // attachView finishes.
        loadDataFromDB()
    }

    /**
     * Runs on each attach, so returning to the screen starts a new avatar load and then a full
     * refresh through loadAvatars.
     */
    override fun attachView(view: InboxView) {
        super.attachView(view)
        setClickable(true)
        loadAvatars()
    }

    /**
     * создать в правильной последовательности весь список заглушек, если они требуются
     */
    private fun initCustomItemsList() {
        // The list is rebuilt from scratch on every call. The order of the checks below fixes the
        // order of the stubs on screen.
        listCustomItems.clear()
        // True when no feed id has ever been stored, meaning no notification has been loaded yet.
        // For example, a stored id of 42 makes it false, and the HOW_IT_WORKS stub becomes
        // eligible.
        val sinceIdNotification = EPApplication.getInstance().appPreferences
            .getLong("feed_since_id", -1) == -1L
        val newVersionApp = EPApplication.getInstance().appPreferences.getString(
            "new_version_app",
            ""
        )
        val isReadTrainingTips = EPApplication.getInstance().appPreferences
            .getBoolean("is_read_training_tips", false)
        val isReadRateOurApp = EPApplication.getInstance().appPreferences
            .getBoolean("is_read_rate_our_app", false)
        // Defaults to true, so the update stub stays hidden until checkUpdateGP has written this
        // flag as false.
        val isReadUpdateApp = EPApplication.getInstance().appPreferences
            .getBoolean("is_read_update_app", true)

        // значения для устранения дубликатов
        val readMsgsIntercomItem = CustomItem(CustomItemEnum.NEW_MSG_INTERCOM)
        val updateAppItem = CustomItem(CustomItemEnum.UPDATE_APP)
        val rateAppItem = CustomItem(CustomItemEnum.RATE_OUR_APP)
        val howItWorksItem = CustomItem(CustomItemEnum.HOW_IT_WORKS)

        // если имеются новые сообщения интеркома, то добавить на это позицию, если этот элемент не содержит в итоговом списке
        if (isNewMsgsIntercom && !listCustomItems.contains(readMsgsIntercomItem)) {
            listCustomItems.add(readMsgsIntercomItem)
        }
        // если версия в конфиге отличается от версии в телефона, то добавить эту позицию, если не прочитано или не действительная версия
        if (!isReadUpdateApp && newVersionApp != "" && "1.41" != newVersionApp) listCustomItems.add(updateAppItem)
        // если прошла неделя с момента первого открытия, то добавить эту позицию, если не прочитано и этот элемент не содержит в итоговом списке
        if (formatter.isPassedOneWeek() && !isReadRateOurApp && !listCustomItems.contains(rateAppItem)) listCustomItems.add(rateAppItem)
        // если имеется хоть 1 нотификация, то добавить эту позицию, если не прочитано и этот элемент не содержит в итоговом списке
        if (!sinceIdNotification && !isReadTrainingTips && !listCustomItems.contains(howItWorksItem)) {
            // Removes any pending animation runnable before adding the stub, so the post just
            // below leaves a single runnable queued.
            stopAnimationHowItWork()
            listCustomItems.add(howItWorksItem)
        }

        viewState.updateListCustomItems(listCustomItems)
        // Posted only when the tips stub was added; the runnable checks only the swipe flag.
        if (listCustomItems.contains(howItWorksItem)) startNextAnimation()
        // Recomputed because the stub list feeds the empty-state flags of the notifications
        // section.
        setVisibilitySections()
    }

    /**
     * Public entry for a full reload. The chain is loadApprovals, then loadSectionNotifications,
     * then feed paging, and it ends in either handleSuccessfulLoadNotificationApprovals or
     * handleErrorLoadApprovals. Both of those clear the refresh indicator.
     */
    fun swipeToRefresh() {
        viewState.setRefreshingPage(true)
        loadApprovals()
    }

    private fun loadApprovals() {
        val single = repository.getApprovals().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
        // Approvals are only parked in tempListApprovals here. They reach the screen after the
        // notifications finish loading.
        val disposable = single.subscribe({ result ->
            tempListApprovals = result as ArrayList<ActualApproval>
            loadSectionNotifications()
        }, { e ->
            handleErrorLoadApprovals(getErrorText(e))
        })
        compositeDisposable.add(disposable)
    }

    private fun loadSectionNotifications() {
        // A stored id of -1 means no feed was ever saved, so the code pages older feeds 100 at a
        // time. Otherwise it asks only for feeds newer than the stored id.
        val sinceId = EPApplication.getInstance().appPreferences.getLong("feed_since_id", -1)
        if (sinceId == -1L)
            loadOldOrEmptyDBNotification(take = 100)
        else loadAllFeeds(sinceId)
    }

    /**
     * Загрузить список нотификаций новые
     */
    private fun loadAllFeeds(sinceId: Long? = null, skip: Int? = null, take: Int? = null) {
        // Called with only sinceId, so it fetches the feeds newer than the last saved id.
        val single = repository.getFeeds(sinceId, skip, take)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // When the call returns new feeds, they are added to listFeedALL and the first item's id
        // is stored as the new since-id. After that, listFeedALL is always replaced by the full
        // unread set from the database, and the sections are rebuilt from it. If the rebuilt
        // sections are too few, older pages are fetched starting at skip = listFeedALL.size.
        val disposable = single.subscribe ({ list ->
            if (list.isNotEmpty()) {
                // увеличить список
                listFeedALL.addAll(list)
                // сохранить последний id
                EPApplication.getInstance().appPreferences.put("feed_since_id", list.first().id)
                // обработать данные
                tempListNotifications = SectionFeedsCreator
                    .createSectionsFeedsList(SectionFeedsCreator.formatterListResult(listFeedALL))

                // если набралось достаточно нотификаций, показать результат
                if (SectionFeedsCreator.isCountNormalForLoad(tempListNotifications)) {
                    handleSuccessfulLoadNotificationApprovals(
                        tempListNotifications,
                        tempListApprovals
                    )
                }
            }
            // загрузить нотификации из ДБ
            listFeedALL = SectionFeedsCreator.loadNotificationsFromDB(take = -1)
            tempListNotifications = SectionFeedsCreator
                .createSectionsFeedsList(SectionFeedsCreator.formatterListResult(listFeedALL))

            if (SectionFeedsCreator.isCountNormalForLoad(tempListNotifications)) handleSuccessfulLoadNotificationApprovals(
                tempListNotifications,
                tempListApprovals
            ) else loadOldOrEmptyDBNotification(skip = listFeedALL.size)
        }, { e ->
            handleErrorLoadApprovals(getErrorText(e))
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Загружать старые нотификации порциями, пока их не хватит для показа
     */
    private fun loadOldOrEmptyDBNotification(sinceId: Long? = null, skip: Int? = null, take: Int? = 100) {
        // The first call comes with skip null. Later calls pass skip as the number of feeds
        // gathered so far: after a first page of 100, the next page starts at skip 100.
        val single = repository.getFeeds(sinceId, skip, take)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe ({ list ->
            // сохранить первый в списке id
            if (skip == null) {
                if (list.isNotEmpty())
                    EPApplication.getInstance().appPreferences.put("feed_since_id", list.first().id)
            }

            // условие если нечего загружать
            if (list.isEmpty()) {
                handleSuccessfulLoadNotificationApprovals(
                    tempListNotifications,
                    tempListApprovals
                )
            } else {
                // тут все ок загрузили нотификаций
                // увеличить список
                listFeedALL.addAll(list)
                // обработать данные
                tempListNotifications = SectionFeedsCreator
                    .createSectionsFeedsList(SectionFeedsCreator.formatterListResult(listFeedALL))

                // если набралось достаточно нотификаций, показать результат, иначе загрузить следующую порцию
                if (SectionFeedsCreator.isCountNormalForLoad(tempListNotifications)) {
                    handleSuccessfulLoadNotificationApprovals(
                        tempListNotifications,
                        tempListApprovals
                    )
                } else {
                    // Recurses one page at a time until the count is enough or a page comes back
                    // empty.
                    loadOldOrEmptyDBNotification(skip = listFeedALL.size)
                }
            }
        }, { e ->
            handleErrorLoadApprovals(getErrorText(e))
        })
        compositeDisposable.add(disposable)
    }

    /**
     * блокировка на время работы, что бы исключить дублирование запроса
     */
    internal fun setClickable(isCanClickable: Boolean) {
        // All three entry buttons are switched together, so one in-flight action blocks starting
        // another.
        viewState.setClickableApprovals(isCanClickable)
        viewState.setClickableFeedHistory(isCanClickable)
        viewState.setClickableSettingsNotification(isCanClickable)
    }

    private fun loadDataFromDB(){
        val dbApprovals = repository.getUnReadApprovalsDB()
        val dbNotifications = repository.getAllFeedsDB()

        // Zip emits only once both database queries have finished, so approvals and notifications
        // appear in the same pass. A failure in either query shows a toast instead.
        val single =
            Single.zip(
                dbApprovals,
                dbNotifications,
                BiFunction { data1: List<ActualApproval>, data2: List<SectionNotifications> -> Pair(data1, data2) })
        val disposable =
            single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                { result ->
                    updateListApprovals(result.first as ArrayList<ActualApproval>)
                    updateListNotifications(result.second as ArrayList<SectionNotifications>)
                    setVisibilitySections()
                },
                { e ->
                    viewState.showToastMsg(getErrorText(e))
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * обрабатывается видимость Во время загрузки перед показом результатов
     */
    internal fun setVisibilitySections(){
        // Each section is visible only when its list has items.
        viewState.setVisibleViewApprovals(listApprovals.isNotEmpty())

        // The notifications section also gets whether stubs exist and whether the history button
        // applies, so the view can choose its empty state.
        viewState.setVisibleViewNotifications(listNotifications.isNotEmpty(),
            listCustomItems.isNotEmpty(), isVisibleBtnShowHistoryEmptyView())
    }

    /**
     * Загрузка id - аватаров пользователей
     */
    private fun loadAvatars() {
        viewState.setRefreshingPage(true)
        // After the avatar hashes arrive, or after they fail, swipeToRefresh starts the approvals
        // and feeds reload. A failed avatar load therefore still refreshes the data.
        val single = userRepository.loadAvatarsUsers()
        compositeDisposable.add(
            single.subscribe({ array ->
                viewState.setAvatarsHash(data = array)
                viewState.setRefreshingPage(false)
                swipeToRefresh()
            }, { e ->
                viewState.setRefreshingPage(false)
                swipeToRefresh()
                viewState.showToastMsg(getErrorText(e))
            }))
    }

    companion object {

        /**
         * Tags passed to showToastUndoAction, telling apart an undo for one notification from an
         * undo for all.
         */
        private const val TOAST_UNDO_FEED = "TOAST_UNDO_FEED"
        private const val TOAST_UNDO_ALL_FEEDS = "TOAST_UNDO_ALL_FEEDS"
        /**
         * Reading modes for readingFeeds. FEED_READING is one notification plus its task's feeds,
         * ALL_READING is everything unread, and ASSIGMENT_READING only turns the refresh indicator
         * off.
         */
        private const val FEED_READING = 0
        private const val ASSIGMENT_READING = 1
        private const val ALL_READING = 2
    }

    /**
     * запуск анимации со свайпом пальца
     */
    private fun startAnimationHowItWork() {
        viewState.startAnimationHowItWork()
    }

    /**
     * While the user is swiping, the pending animation runnable does nothing, and the swipe area
     * is shown in place of the animation.
     */
    fun setStateAnimationHowItWork(isSwiping: Boolean) {
        isCanAnimationHowItWork = !isSwiping
        viewState.setVisibleSwipeAreaHowItWork(isSwiping)
    }

    /**
     * запуск следующей анимации через 5 секунд
     */
    fun startNextAnimation() {
        // Uses the single lazy runnable instance, so removeCallbacks in stopAnimationHowItWork can
        // cancel it.
        handler.postDelayed(runnableAnimHowItWork, 5000)
    }

    private fun stopAnimationHowItWork() {
        handler.removeCallbacks(runnableAnimHowItWork)
    }

    /**
     * обновить данные для списка где лежат ассигменты
     * @param list проверяемый список
     */
    private fun updateListApprovals(list: ArrayList<ActualApproval>) {
        // Skips the view update when the new list equals the shown one. Otherwise it takes the new
        // list object as its own.
        if (listApprovals != list) {
            listApprovals.clear()

            listApprovals = list
            viewState.setDataApprovals(list)
        }
    }

    /**
     * Called with no argument, it redraws the current listNotifications. That is how the read and
     * undo paths refresh the screen after editing the list in place.
     */
    private fun updateListNotifications(list: ArrayList<SectionNotifications> = listNotifications) {
        listNotifications = list
        // обновить список
        viewState.setDataNotifications(SectionFeedsCreator.createListNotifications(list))
    }

    /**
     * Получить и проверить задачу из ДБ
     * @param taskId id задачи
     * @param type тип нотификации
     * @param feed сама нотификация
     */
    private fun getTaskByIdFromDB(taskId: Long, type: String? = null, feed: FeedEntity? = null) {
        // Runs on the computation scheduler. A task id missing from the tasks table becomes an
        // IllegalStateException whose message is the not-found string, and the error branch shows
        // that message as a toast.
        val single = Single.fromCallable {
            if (EPApplication.getInstance().helper.tasksDao.idExists(taskId.toString())) {
                EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
            }else {
                throw IllegalStateException(EPApplication.getInstance().getString(R.string.feed_task_not_found))
            }
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> setClickable(true) }
        val disposable = single.subscribe({ task ->
            if (type != null) {
                when(type){
                    // тут проверка необходимая для того бы быстро загрузить Ассигмент на Таске
                    "TaskAssigned" -> { viewState.showTaskDetailsWithTaskInfo(task.id.toLong())}
                    // тут данные для того что бы быстро переключить на нужый таб и найти элемент в чате и подсветить мессадж
                    "TaskApprovalRequested", "TaskMessageAdded", "TaskAttachmentAdded" ->
                        viewState.showTaskDetailsWithMsgs(task.id.toLong(), feed?.messageId ?: -1L)
                    else -> {
                        // тут если пришла нотификация с неизвестным типом
                        setClickable(true)}
                }
            } else setClickable(true)
        }, { e ->
            setClickable(true)
            viewState.showToastMsg(e.message ?: EPApplication.getInstance()
                .getString(R.string.something_wrong))
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Открыть историю нотификаций
     */
    fun openHistoryNotifications() {
        AmplitudeUtils.logNotificationHistoryScreen()
        viewState.showHistoryFeedsActivity()
    }

    /**
     * Maps an error to user text. A missing element gives the task-not-found text, a missing host
     * or a timeout gives the no-internet text, an HTTP error takes the second value of
     * ErrorHandler.getMessage, and anything else gives a generic message.
     */
    private fun getErrorText(e: Throwable) = when (e) {
        is NoSuchElementException -> EPApplication.getInstance()
            .resources.getString(R.string.feed_task_not_found)
        is UnknownHostException, is SocketTimeoutException -> EPApplication.getInstance()
            .resources.getString(R.string.no_internet)
        is HttpException -> ErrorHandler.getMessage(e).second
        else -> EPApplication.getInstance().resources.getString(R.string.something_wrong)
    }

    /**
     * Пометить все нотификации из списка прочитаными
     */
    fun readAllNotifications(){
        AmplitudeUtils.logNotificationsMarkedAsRead()
        setClickable(false)
        clearListUndo()
        // With nothing shown, neither notifications nor stubs, it just redraws and enables clicks
        // again.
        if (listNotifications.isNotEmpty() || listCustomItems.isNotEmpty()) {

            // очистить список на экране
            listNotifications.clear()
            // The previous read-all time is saved before it is overwritten, so clickUndo can put
            // it back.
            lastTimeReadAllForUndo = EPApplication.getInstance().appPreferences.getLong("feed_date_last_reading_all", -1)
            EPApplication.getInstance().appPreferences.put("feed_date_last_reading_all", formatter.getCurrentTime())
            // Загрузить список
            val list = EPApplication.getInstance().helper.feedEntityDao.queryBuilder().where().eq("is_read", false).query()

            // пометить прочитанными все заглушки
            EPApplication.getInstance().appPreferences.put("is_read_training_tips", true)
            EPApplication.getInstance().appPreferences.put("is_read_rate_our_app", true)
            EPApplication.getInstance().appPreferences.put("is_read_update_app", true)

            // All three stub flags were set to read above. readingFeeds saves the current stubs
            // for undo before it clears them.
            readingFeeds(ALL_READING, list as ArrayList<FeedEntity>)
        } else {
            updateListNotifications()
            setVisibilitySections()
            setClickable(true)
        }
    }

    /**
     * Пометить 1 нотификацию как прочитаную
     * @param item - searching item
     */
    fun readNotification(item: NotificationItem?){
        setClickable(false)
        clearListUndo()

        // Both the section index and the child index are checked with getOrNull, so a stale
        // position leaves the data unchanged and only enables clicks again.
        if (item != null && listNotifications.isNotEmpty() &&
            listNotifications.getOrNull(item.getPositionSection()) != null) {
            var tempListNotifications = ArrayList<FeedEntity>()
            tempListNotifications.add(item.getFeed())

            if (listNotifications[item.getPositionSection()].getChildItems().getOrNull(item.getPosChild()) != null) {
                // The child is removed from the shown list first, so the row disappears before the
                // repository finishes.
                listNotifications[item.getPositionSection()].getChildItems().removeAt(item.getPosChild())
                // Sends only the clicked feed. getSelectedFeeds widens it to every feed of the
                // same task before marking them read.
                getSelectedFeeds(FEED_READING, tempListNotifications)
            } else {
                setClickable(true)
            }
        } else {
            updateListNotifications()
            setVisibilitySections()
            setClickable(true)
        }
    }

    /**
     * Тут помечаются как прочитанное при клике на ячейке
     */
    private fun readingFeeds(typeReading: Int = FEED_READING, listFeeds: ArrayList<FeedEntity> = arrayListOf()) {
        // clearListUndo resets lastTimeReadAllForUndo to -1, so the value set by
        // readAllNotifications is kept in a local and restored afterwards. Without this, undoing a
        // read-all could not restore the old read-all time.
        val lastTimeReadAll = lastTimeReadAllForUndo
        clearListUndo()
        viewState.setRefreshingPage(true)
        // обновить список на экране
        updateListNotifications()
        // сохранить все переменные для ундо
        setDataUndo(listFeeds)
        lastTimeReadAllForUndo = lastTimeReadAll
        // простое закрытие уведомлений которые прямо щас может быть в чашке System
        clearSystemFeed(listFeeds)
        // A read-all also hides every stub at once. The matching preference flags were already set
        // by readAllNotifications.
        if(typeReading == ALL_READING) {
            listCustomItems.clear()
            viewState.updateListCustomItems()
            setVisibilitySections()
        }
        // пометить нотификации прочитанными
        val single = repository.readFeeds(listFeeds, formatter.getCurrentTime())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe({ result ->
            if (typeReading != ASSIGMENT_READING) {
                when (typeReading) {
                    FEED_READING -> {
                        // Only single reads take the returned sections. A read-all keeps the list
                        // it cleared before.
                        listNotifications = result as ArrayList<SectionNotifications>
                        viewState.showToastUndoAction(TOAST_UNDO_FEED, EPApplication.getInstance()
                            .resources.getString(R.string.to_do_read_notification))
                    }
                    ALL_READING -> {
                        viewState.showToastUndoAction(TOAST_UNDO_ALL_FEEDS, EPApplication.getInstance()
                            .getString(R.string.to_do_all_read_notification))
                    }
                }
                // Проверяется если уровень количества нотификаций все еще в норме, только дорисовать элементы。
                // Если для просмотра не достаточно значений то вывести по полной раскладке
                if (typeReading == ALL_READING || SectionFeedsCreator.isCountNormalForList(listNotifications))
                {
                    updateListNotifications()
                    setVisibilitySections()
                    setClickable(true)
                }else {
                    swipeToRefresh()
                }
            }
            viewState.setRefreshingPage(false)
        }, { e ->
            viewState.showToastMsg(getErrorText(e))
            viewState.setRefreshingPage(false)
            // On failure the undo data is dropped, so no undo can be offered for a read that did
            // not happen.
            clearListUndo()
            updateListNotifications()
            setVisibilitySections()
            setClickable(true)
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Получить нотификации по задачам выбранных нотификаций и пометить их прочитанными
     */
    private fun getSelectedFeeds(typeReading: Int = FEED_READING, listFeeds: ArrayList<FeedEntity> = arrayListOf()) {
        // Expands the chosen feeds to all feeds of their tasks, so reading one notification also
        // reads its task's other notifications.
        val single = repository.getFeedsByIdTask(listFeeds).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe({ result ->
            readingFeeds(typeReading, result as ArrayList<FeedEntity>)
        }, { e ->
            setClickable(true)
            viewState.showToastMsg(getErrorText(e))
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Сравнить версию приложения с версией из Remote Config и запомнить,
     * нужно ли показывать заглушку обновления. Ошибки игнорируются.
     */
    private fun checkUpdateGP() {
        // The callable pairs the hard-coded version string with the remote config value. Errors
        // are ignored by the empty error handler below.
        val observable = Observable.fromCallable {
            Pair("1.41", FirebaseRemoteConfig.getInstance().getString("android_app_version_name"))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ result ->
            val newVersionApp = EPApplication.getInstance().appPreferences.getString(
                "new_version_app",
                ""
            )
            // The first run with nothing stored saves the remote version and marks the update stub
            // unread.
            if (newVersionApp == "") {
                EPApplication.getInstance().appPreferences.put(
                    "new_version_app",
                    result.second
                )
                EPApplication.getInstance().appPreferences.put("is_read_update_app", false)
            }

            // When the remote version differs from this build, the stub is marked unread only if
            // that version also differs from the stored one. A remote version that was already
            // dismissed stays dismissed. When the remote version matches this build, the stub is
            // marked read.
            if (VersionNameAppUtil.compareVersions(result.second, result.first) != 0) {
                if (VersionNameAppUtil.compareVersions(result.second, newVersionApp) != 0) {
                    EPApplication.getInstance().appPreferences.put(
                        "new_version_app",
                        result.second
                    )
                    EPApplication.getInstance().appPreferences.put("is_read_update_app", false)
                }
            } else {
                EPApplication.getInstance().appPreferences.put(
                    "new_version_app",
                    result.second
                )
                EPApplication.getInstance().appPreferences.put("is_read_update_app", true)
            }
        },{})
        compositeDisposable.add(disposable)
    }

    /**
     * Это видимость тудашней кнопки которая бы переходила в Активити с полным списком нотификаций
     */
    private fun isVisibleBtnShowHistoryEmptyView() =
        EPApplication.getInstance().appPreferences.getLong("feed_since_id", -1) != -1L

    private fun setDataUndo(list: ArrayList<FeedEntity>) {
        clearListUndo()
        listReadFeedsForUndo.addAll(list)
        // Keeps the chat read state from SaveReadFeeds, so unReadFeeds can put it back on undo.
        listReadFeedByTaskForUndoChat = SaveReadFeeds().getAllReadFeedsChat()
        listCustomItemsForUndo.addAll(listCustomItems)
    }

    private fun clearListUndo() {
        lastTimeReadAllForUndo = -1
        listReadFeedsForUndo.clear()
        listReadFeedByTaskForUndoChat.clear()
        listCustomItemsForUndo.clear()
    }

    /**
     * Переход на ассигменты (не прочитанные или все) по которым лежат заявки
     */
    fun clickShowAllApprovals(){
        setClickable(false)
        viewState.setRefreshingPage(true)
        // The negated repository answer decides whether the approvals screen opens on the user's
        // own approvals.
        val isCanCall = repository.isFirstPageApprovalsSubmittedMe()
        viewState.showAllApprovalsActivity(isMyApprovals = !isCanCall)
        viewState.setRefreshingPage(false)
    }

    /**
     * Клик на вспомогательные табы(RateApp, HowItWorks ...)
     */
    fun clickCustomItem(type: CustomItemEnum) {
        // Only the update stub saves a read flag here. The others just open their target, and
        // HOW_IT_WORKS does nothing.
        when(type) {
            CustomItemEnum.RATE_OUR_APP -> viewState.showRateAppFragment()
            CustomItemEnum.UPDATE_APP -> {
                EPApplication.getInstance().appPreferences.put(
                    "is_read_update_app",
                    true
                )
                viewState.openMarket()
            }
            CustomItemEnum.NEW_MSG_INTERCOM ->  viewState.openIntercom()
            else -> { /*nothing*/ }
        }
    }

    /**
     * При клике на нотификации те которые отображаются в самом списке, а не во вспомогательных, но
     * этот список еще отображается
     */
    fun clickByNotification(feed: FeedEntity) {
        setClickable(false)
        // When online, the task is fetched from the server and then read from the local tasks
        // table by the same id. Any server error falls back to the database lookup, which shows
        // the not-found toast if the row is absent.
        if (EPApplication.isNetworkStateConnection()) {
            val single = repository.getTaskById(feed.taskId)
                .map { EPApplication.getInstance().helper.tasksDao.queryForId(feed.taskId.toString()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = single.subscribe({ result ->
                when(feed.type){
                    // тут проверка необходимая для того бы быстро загрузить Ассигмент на Таске
                    "TaskAssigned" -> { viewState.showTaskDetailsWithTaskInfo(result.id.toLong()) }
                    // тут данные для того что бы быстро переключить на нужый таб и найти элемент в чате и подсветить мессадж
                    "TaskApprovalRequested", "TaskMessageAdded", "TaskAttachmentAdded" ->
                        viewState.showTaskDetailsWithMsgs(result.id.toLong(), feed.messageId)
                    else -> {
                        // тут если пришла нотификация с неизвестным типом
                        setClickable(true)}
                }
            }, { _ ->
                setClickable(true)
                getTaskByIdFromDB(feed.taskId, feed.type, feed)
            })
            compositeDisposable.add(disposable)
        } else {
            getTaskByIdFromDB(feed.taskId, feed.type, feed)
        }
    }

    /**
     * При клике на заявки те которые отображаются в самом списке, а не во вспомогательных, но
     * этот список еще отображается
     */
    fun clickByApproval(approval: ActualApproval) {
        setClickable(false)
        if (EPApplication.isNetworkStateConnection()) {
            // A null taskId only re-enables clicks.
            approval.taskId?.let {
                // The inner lambda reads approval.taskId again, which is the same value as it.
                val single = repository.getTaskById(it)
                    .map { EPApplication.getInstance().helper.tasksDao.queryForId(approval.taskId.toString()) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val disposable = single.subscribe({ task ->
                    setClickable(true)
                    viewState.showTaskDetailsWithMsgs(taskId = task.id.toLong(), messageId = approval.messageId)
                }, { e ->
                    setClickable(true)
                    viewState.showToastMsg(getErrorText(e))
                    // Only network errors fall back to the local table. Other errors end with the
                    // toast.
                    if (e is UnknownHostException || e is SocketTimeoutException) getTaskByIdFromDB(taskId = it)
                })
                compositeDisposable.add(disposable)
            } ?: setClickable(true)
        } else {
            approval.taskId?.let {
                getTaskByIdFromDB(taskId = it)
            } ?: setClickable(true)
        }
    }

    /**
     * Вернуть прочитанные нотификации и заглушки в непрочитанное состояние
     */
    fun clickUndo() {
        // Reverts the feeds and chat read state saved by setDataUndo. The list is captured here,
        // before clearListUndo runs in either outcome.
        val single = repository.unReadFeeds(listReadFeedsForUndo, listReadFeedByTaskForUndoChat).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
        val disposable = single
            .doOnSubscribe {
                // если была прочитана не одна нотификация, а вообще все то хотелось бы чтобы в чистом виде она тоже вернулась
                if (lastTimeReadAllForUndo != (-1).toLong())
                    EPApplication.getInstance().appPreferences.put("feed_date_last_reading_all", lastTimeReadAllForUndo)

                viewState.setRefreshingPage(true)
                // вернуть им значения для кастом айтемов
                returnValuesForCustomItems(listCustomItemsForUndo)
            }
            .subscribe( { result ->
                clearListUndo()
                // The sections returned by the repository replace the shown list before the stubs
                // and visibility are rebuilt.
                listNotifications = result as ArrayList<SectionNotifications>
                initCustomItemsList()
                updateListNotifications()
                setVisibilitySections()
                viewState.setRefreshingPage(false)
            }, { e ->
                clearListUndo()
                viewState.showToastMsg(getErrorText(e))
                setVisibilitySections()
                viewState.setRefreshingPage(false)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Убрать заглушку из списка и запомнить, что она прочитана
     */
    fun readCustomItem(item: CustomItem) {
        // Removal relies on CustomItem equality, so an item equal to the one passed in is removed.
        listCustomItems.remove(item)
        viewState.updateListCustomItems(list = listCustomItems)
        setVisibilitySections()
        // save preference
        when(item.typeItem) {
            CustomItemEnum.RATE_OUR_APP -> EPApplication.getInstance().appPreferences.put("is_read_rate_our_app", true)
            CustomItemEnum.UPDATE_APP -> EPApplication.getInstance().appPreferences.put(
                "is_read_update_app",
                true
            )
            CustomItemEnum.HOW_IT_WORKS -> {
                EPApplication.getInstance().appPreferences.put("is_read_training_tips", true)
                // Cancels the pending swipe animation, so it does not start after its stub is
                // gone.
                stopAnimationHowItWork()
            }
            else -> { /*nothing*/ }
        }
    }

    /**
     * Вернуть значения для вспомогательных Айтемов, которые должны отображаться в основном Списке
     */
    private fun returnValuesForCustomItems(list: ArrayList<CustomItem> = arrayListOf()) {
        for (item in list) {
            when(item.typeItem) {
                CustomItemEnum.RATE_OUR_APP -> EPApplication.getInstance().appPreferences.put("is_read_rate_our_app", false)
                CustomItemEnum.UPDATE_APP -> EPApplication.getInstance().appPreferences.put(
                    "is_read_update_app",
                    false
                )
                // The Intercom stub has no preference flag, so undo asks the view to restore its
                // unread state.
                CustomItemEnum.NEW_MSG_INTERCOM -> viewState.setReadedMsgsIntercom()
                CustomItemEnum.HOW_IT_WORKS -> {
                    EPApplication.getInstance().appPreferences.put("is_read_training_tips", false)
                }
                else -> { /*nothing*/ }
            }
        }
    }

    /**
     * смахнуть уведомления из системной шторки
     */
    private fun clearSystemFeed(list: ArrayList<FeedEntity> = arrayListOf(), feed: FeedEntity? = null) {
        val notificationManager =
            EPApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Exactly one of the two inputs is used. Each system notification is cancelled by the task
        // id as tag and the feed id as int id. With both inputs or neither, nothing is cancelled.
        if (feed == null && list.isNotEmpty()) {
            for (item in list) notificationManager.cancel(item.taskId.toString(), item.id.toInt())
        } else if (list.isEmpty() && feed != null) {
            notificationManager.cancel(feed.taskId.toString(), feed.id.toInt())
        }
    }

    /**
     * Снять все отложенные задачи handler
     */
    private fun removeAllCallBacks() {
        // Drops both delayed runnables, so neither runs after the presenter is destroyed.
        handler.removeCallbacks(runnableRefresh)
        stopAnimationHowItWork()
    }

    /*
    *  !!! ______________________________EVENT_BUS / Rx_JAVA_________________________________ !!!
    */

    /**
     * Событие при отмене элемента с рейтингом
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: DismisRateAppEvent) {
        // Sticky events are removed once handled, so a later registration does not replay them.
        bus.removeStickyEvent(event)
        initCustomItemsList()
    }

    /**
     * При новой нотификации обновить страницу с задержкой
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationEvent.NewNotification) {
        bus.removeStickyEvent(event)
        viewState.setRefreshingPage(true)
        // The refresh indicator shows right away, and the reload itself waits 500 ms.
        handler.postDelayed(runnableRefresh, 500)
    }

    /**
     * Слушать события о новых сообщениях Интеркома
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationEvent.NewMsgsIntercom) {
        bus.removeStickyEvent(event)
        // A null isNewMsgs counts as false. The stubs are rebuilt only when the state actually
        // changes.
        if (isNewMsgsIntercom != (event.isNewMsgs == true)) {
            isNewMsgsIntercom = event.isNewMsgs ?: false
            initCustomItemsList()
        }
    }

    /**
     * Тут если загрузка не удалась(таймаут, выбилось с ошибкой 503 или еще какая ошибка )
     */
    private fun handleErrorLoadApprovals(text: String) {
        viewState.setRefreshingPage(false)
        viewState.showToastMsg(text)
        // Approvals that arrived before a feed request failed are still shown.
        if (tempListApprovals.isNotEmpty()) { updateListApprovals(tempListApprovals) }
        // Stubs are rebuilt even on failure, so they stay visible while the lists may be stale.
        initCustomItemsList()
        setVisibilitySections()
        setClickable(true)
    }

    /**
     * Когда данные нотификаций и заявок были полученны и уже составлены в обработанные списки
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleSuccessfulLoadNotificationApprovals(listNotification: ArrayList<SectionNotifications> = arrayListOf(),
                                                  listApprovals: ArrayList<ActualApproval> = arrayListOf()) {
        // обновить списки
        updateListNotifications(listNotification)
        updateListApprovals(listApprovals)

        // Stubs are rebuilt after the lists, because HOW_IT_WORKS depends on the since-id that
        // paging may have just stored.
        initCustomItemsList()
        // показать скрыть важные вью-шки
        setVisibilitySections()
        viewState.setRefreshingPage(false)
        setClickable(true)
    }

    /**
     * постепенно убивать всё что можно
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are removed before disposal, so a delayed swipeToRefresh cannot start
        // new subscriptions afterwards.
        removeAllCallBacks()
        compositeDisposable.clear()
        bus.unregister(this)
    }

    /**
     * Only stores the value. The stub list changes on the next initCustomItemsList, which runs
     * when loading finishes or an event arrives.
     */
    fun setIsNewMsgsIntercom(isNewMsgs: Boolean) {
        this.isNewMsgsIntercom = isNewMsgs
    }
}
