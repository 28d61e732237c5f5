package net.allavia.easyprojects.ui.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.events.MenuEvent
import net.allavia.easyprojects.events.NotificationEvent
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.model.feeds.FeedEntity
import net.allavia.easyprojects.model.kanban.TaskStatuses
import net.allavia.easyprojects.model.menu.PresetInfo
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.presets.PresetsRepository
import net.allavia.easyprojects.repository.recentPresets.RecentPresetsRepository
import net.allavia.easyprojects.repository.recentProjects.RecentProjectsRepository
import net.allavia.easyprojects.ui.common.AddTasksState
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.FCNTokenUtils
import net.allavia.easyprojects.utils.LogoutUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives the root screen: which section is shown, the drawer state and marks, the "Create new"
 * sheet and logout. The EventBus registration is done by BaseViewModel (init / onCleared), so the
 * subscribers here are not sticky: a sticky delivery would reach them during the base
 * constructor, before the fields below exist.
 */
class RootViewModel(private val isFromNotification: Boolean = false) : BaseViewModel() {

    private val accountRepository = AccountRepository()
    private val presetsRepository = PresetsRepository()
    private val recentPresetsRepository = RecentPresetsRepository()
    private val recentProjectsRepository = RecentProjectsRepository()

    /**
     * Section chosen in the drawer; shown once the drawer has closed.
     */
    private var pendingViewId: Int? = null

    private val _showView = SingleLiveEvent<Int>()
    val showView: LiveData<Int> get() = _showView

    private val _menuItem = MutableLiveData<Int>()
    val menuItem: LiveData<Int> get() = _menuItem

    private val _intercomNewMessages = MutableLiveData<Boolean>()
    val intercomNewMessages: LiveData<Boolean> get() = _intercomNewMessages

    private val _isNewNotifications = MutableLiveData<Boolean>()
    val isNewNotifications: LiveData<Boolean> get() = _isNewNotifications

    private val _closeDrawer = SingleLiveEvent<Boolean>()
    val closeDrawer: LiveData<Boolean> get() = _closeDrawer

    private val _signOutSSO = SingleLiveEvent<String>()
    val signOutSSO: LiveData<String> get() = _signOutSSO

    private val _finishActivity = SingleLiveEvent<Boolean>()
    val finishActivity: LiveData<Boolean> get() = _finishActivity

    private val _startKanbanColumnActivity = SingleLiveEvent<List<TaskStatuses>>()
    val startKanbanColumnActivity: LiveData<List<TaskStatuses>> get() = _startKanbanColumnActivity

    private val _newTimeLog = SingleLiveEvent<Boolean>()
    val newTimeLog: LiveData<Boolean> get() = _newTimeLog

    private val _editTimeLogs = SingleLiveEvent<TimeLog>()
    val editTimeLogs: LiveData<TimeLog> get() = _editTimeLogs

    private val _softInputMode = SingleLiveEvent<Boolean>()
    val softInputMode: LiveData<Boolean> get() = _softInputMode

    private val _recentPresetsChanged = SingleLiveEvent<Boolean>()
    val recentPresetsChanged: LiveData<Boolean> get() = _recentPresetsChanged

    private val _recentProjectsChanged = SingleLiveEvent<Boolean>()
    val recentProjectsChanged: LiveData<Boolean> get() = _recentProjectsChanged

    private val _showCreateItemEvent = SingleLiveEvent<AddTasksState>()
    val showCreateItemEvent: LiveData<AddTasksState> get() = _showCreateItemEvent

    private val unreadConversationCountListener = UnreadConversationCountListener { count ->
        setIsNewMsgsIntercom(count > 0)
    }

    init {
        // The root screen opens on the Inbox.
        _showView.value = SharedPreferencesRepository.INBOX_ITEM_MENU
        _menuItem.value = SharedPreferencesRepository.INBOX_ITEM_MENU

        // Registers (or, with pushes off, deletes) this device's push installation.
        FCNTokenUtils().sendFCNToken()

        Intercom.client().addUnreadConversationCountListener(unreadConversationCountListener)
    }

    override fun onResume() {
        setIsNewMsgsIntercom(Intercom.client().unreadConversationCount > 0)
        checkNewNotifications()
    }

    override fun onCleared() {
        Intercom.client().removeUnreadConversationCountListener(unreadConversationCountListener)
        super.onCleared()
    }

    // ------------------------------------ drawer / sections ------------------------------------ //

    fun onMenuItemClick(id: Int) {
        _menuItem.value = id
        pendingViewId = id
        _closeDrawer.value = true
    }

    fun onDrawerClosed() {
        pendingViewId?.let {
            pendingViewId = null
            _showView.value = it
        }
    }

    /**
     * Records the project as a recent one; the activity opens its details itself.
     */
    fun onProjectSelected(project: ApiProject) {
        compositeDisposable.add(
            recentProjectsRepository.addProject(project.id).toSingleDefault(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _recentProjectsChanged.value = true
                }, {
                    handleError(it)
                })
        )
    }

    /**
     * Stores the preset as the current and a recent one, then asks the server how it is shown
     * (GET api/v1/presets/{id}; the local "All activities" preset -1000 is answered locally):
     * a list opens AllActivitiesFragment (5), a kanban opens KanbanFragment (6) on the preset's
     * project and columns. The drawer marks the recent preset (8).
     */
    fun onPresetSelected(preset: Presets) {
        compositeDisposable.add(
            recentPresetsRepository.setLastOpenRecentPreset(preset)
                .andThen(recentPresetsRepository.addPreset(preset.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(presetsRepository.getPreset(preset.id))
                .subscribe({ presetInfo ->
                    showPreset(presetInfo)
                }, {
                    handleError(it)
                })
        )
    }

    private fun showPreset(presetInfo: PresetInfo) {
        if (presetInfo.showKanban) {
            presetInfo.kanbanSettings?.let { settings ->
                val projectId = settings.projectId
                if (projectId != null && projectId != -1L) {
                    val preferences = EPApplication.getInstance().appPreferences
                    preferences.put(SharedPreferencesRepository.ID_LAST_OPEN_PROJECT_KANBAN, projectId.toInt())
                    // An empty name makes the kanban load the project's name by its id.
                    preferences.put(SharedPreferencesRepository.NAME_LAST_OPEN_PROJECT_KANBAN, "")
                }
                settings.statusIds?.let { SharedPreferencesRepository.setIdsColumnStatuses(it) }
            }
            _showView.value = SharedPreferencesRepository.PRESET_KANBAN_ITEM_MENU
        } else {
            _showView.value = SharedPreferencesRepository.PRESET_LIST_ITEM_MENU
        }
        _menuItem.value = SharedPreferencesRepository.RECENT_PRESET_ITEM_MENU
        _recentPresetsChanged.value = true
    }

    // --------------------------------------- create new --------------------------------------- //

    /**
     * Opens the "Create new" sheet with the user's rights; the task types (GET api/v1/task-types,
     * stored types on failure) are loaded only when the user may create tasks.
     */
    fun onCreateNewItemClick() {
        val preferences = EPApplication.getInstance().appPreferences
        val canCreateTask = preferences.getBoolean(SharedPreferencesRepository.IS_CREATE_TASK, false)
        val canCreateProject = preferences.getBoolean(SharedPreferencesRepository.CAN_CREATE_PROJECT, false)

        if (canCreateTask) {
            compositeDisposable.add(
                accountRepository.loadTaskTypes().subscribe({ taskTypes ->
                    _showCreateItemEvent.value = AddTasksState(canCreateTask, canCreateProject, taskTypes)
                }, {
                    handleError(it)
                })
            )
        } else {
            _showCreateItemEvent.value = AddTasksState(canCreateTask, canCreateProject)
        }
    }

    // ----------------------------------------- log out ----------------------------------------- //

    /**
     * An account signed in through SSO first closes its session on the SSO logout page; the
     * activity comes back with REQUEST_LOGOUT and calls startLogout. Others log out at once.
     */
    fun logOut() {
        val preferences = EPApplication.getInstance().appPreferences
        val logoutUrl = preferences.getString(SharedPreferencesRepository.LOGOUT_URL_SSO, "") ?: ""
        val isSSO = preferences.getBoolean(SharedPreferencesRepository.IS_TYPE_SIGN_IN_SSO, false) &&
                preferences.getBoolean(SharedPreferencesRepository.IS_SSO_INITIAL_METHOD, true)

        if (isSSO && logoutUrl.isNotEmpty()) {
            _signOutSSO.value = logoutUrl
        } else {
            startLogout()
        }
    }

    fun startLogout() {
        LogoutUtil.logoutBasic()
        _finishActivity.value = true
    }

    // ------------------------------------------ marks ------------------------------------------ //

    fun setReadedMsgsIntercom() {
        _intercomNewMessages.value = false
    }

    /**
     * Tells the inbox too, which shows its Intercom stub from this event. postValue, as Intercom
     * may call its listener off the main thread.
     */
    private fun setIsNewMsgsIntercom(isNewMsgs: Boolean) {
        _intercomNewMessages.postValue(isNewMsgs)
        bus.postSticky(NotificationEvent.NewMsgsIntercom(isNewMsgs))
    }

    /**
     * The inbox mark is on while a stored feed is unread.
     */
    private fun checkNewNotifications() {
        compositeDisposable.add(
            Single.fromCallable {
                EPApplication.getInstance().helper.feedEntityDao
                    .queryBuilder()
                    .where()
                    .eq(FeedEntity.IS_READ, false)
                    .countOf() > 0
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateLiveDataValue(_isNewNotifications, it)
                }, {
                })
        )
    }

    // ---------------------------------------- EventBus ---------------------------------------- //

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationEvent.NewNotification) {
        updateLiveDataValue(_isNewNotifications, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MenuEvent.OpenActivityAddTimeLog) {
        bus.removeStickyEvent(event)
        if (event.isCreate) {
            _newTimeLog.value = true
        } else {
            _editTimeLogs.value = event.timeLog
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MenuEvent.OpenActivitySortColumnsKanban) {
        bus.removeStickyEvent(event)
        _startKanbanColumnActivity.value = event.columns
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MenuEvent.SetSoftInputMode) {
        bus.removeStickyEvent(event)
        _softInputMode.value = true
    }
}
