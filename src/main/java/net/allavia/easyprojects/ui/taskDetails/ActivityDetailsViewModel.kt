/*
 * Loads one activity by its id from ActivityRepository and turns it into a list of adapter rows:
 * assignees, path, name, optional description, status, priority, dates and a divider. It also
 * publishes derived LiveData such as the name, the done state, the project id and the new-message
 * flag. Edits to the name, duration, status, priority and done state each go through a repository
 * call held in compositeDisposable. On success the code rebuilds every row through updateTask, or
 * for status it reloads everything. Item clicks and menu actions reach the screen only through
 * single-shot events, after edit-right, loading and network checks. updateTask must run before the
 * handlers that read task, the cached dates or _openSettingsEventData. loadTaskDetail and
 * updateActivityFromLocal clear compositeDisposable, which disposes any call still pending.
 */
package net.allavia.easyprojects.ui.taskDetails

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.model.assignees.Assignees
import net.allavia.easyprojects.model.calendar.DatesAccess
import net.allavia.easyprojects.model.calendar.DatesOnEdit
import net.allavia.easyprojects.model.notifications.Notification
import net.allavia.easyprojects.repository.TimerRepository
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.repository.utilTasks.formatDescriptionForScreen
import net.allavia.easyprojects.repository.utilTasks.formatSaveDescription
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.ui.common.details.DetailsViewModel
import net.allavia.easyprojects.ui.common.details.items.assignees.DetailsAssigneesItem
import net.allavia.easyprojects.ui.common.details.items.dateTime.ActivityDetailsDateTimeItem
import net.allavia.easyprojects.ui.common.details.items.description.DetailsDescriptionItem
import net.allavia.easyprojects.ui.common.details.items.divider.DetailsDividerItem
import net.allavia.easyprojects.ui.common.details.items.emptyAssignees.ActivityDetailsEmptyAssigneesItem
import net.allavia.easyprojects.ui.common.details.items.name.ActivityDetailsNameItem
import net.allavia.easyprojects.ui.common.details.items.path.ActivityDetailsPathItem
import net.allavia.easyprojects.ui.common.details.items.singleValueProperty.ActivityDetailsSingleValuePropertyItem
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.DetailsDatesFormatter
import net.allavia.easyprojects.utils.DurationUtils
import java.util.Calendar

/**
 * activityId stays fixed for the view model's life and every repository call uses it; the timer
 * calls narrow it with toInt.
 */
class ActivityDetailsViewModel(
    private val activityId: Long
) : DetailsViewModel() {

    var parentClassName: String? = null


    private var activityRepository = ActivityRepository()
    private var timerRepository = TimerRepository()

    private val formatter = CustomDateFormatter()

    /**
     * Holds the last task passed to updateTask and is null until the first load succeeds;
     * checkAvailable and the assignee rows treat null as having no rights.
     */
    private var task: Task? = null
    /**
     * Set only when a load result carries dates access. While it is null, the date item marks all
     * three fields editable, yet the date and duration click handlers return early.
     */
    private var activityDatesAccess: ActivityDatesAccess? = null
    /**
     * The formatted start date and its Calendar are kept between rebuilds, so the Calendar is
     * parsed again only when the formatted text changes; the calendar event passes these Calendars
     * on.
     */
    private var activityStartDate: String? = null
    private var activityStartDateCalendar: Calendar? = null
    private var activityEndDate: String? = null
    private var activityEndDateCalendar: Calendar? = null
    /**
     * Formatted duration from the last build, or null when the formatter gave empty text;
     * changeDuration compares input with it and restores it when input is rejected.
     */
    private var activityDurationFormatted: String? = null
    /**
     * Name of the task type whose id equals the task's typeTask; the creation message uses it
     * lowercased.
     */
    private var activityTypeName: String? = null
    private var activityCalendarSchedule: Schedule? = null
    private var activityStatuses: List<Status> = emptyList()
    private var activityPriorities: List<TaskPriority> = emptyList()
    /**
     * The date item's expand callback sets this to true and every later date item receives it, so
     * expanded dates stay open across rebuilds; nothing here sets it back to false.
     */
    private var isExpandedDates: Boolean = false
    /**
     * Latest timer flag from updateTimer; setStateMenu copies it into each new
     * OpenSettingsEventData.
     */
    private var _activityTimerActive: Boolean = false
    /**
     * setStateMenu builds this together with _taskDoneState, so it is already set once the
     * settings menu flag can be true.
     */
    private var _openSettingsEventData: OpenSettingsEventData? = null
    /**
     * One limit of 9999 is applied to both the days part and the hours part of an entered
     * duration.
     */
    private val MAX_DAYS_DURATION: Long = 9999

    /**
     * The events below are SingleLiveEvent, so one posted value leads to one screen action; the
     * MutableLiveData state fields keep their last value for new observers.
     */
    private val _changeTaskStatusesEvent = SingleLiveEvent<List<Status>>()
    val changeTaskStatusesEvent: LiveData<List<Status>> get() = _changeTaskStatusesEvent

    private val _changeTaskPrioritiesEvent = SingleLiveEvent<List<TaskPriority>>()
    val changeTaskPrioritiesEvent: LiveData<List<TaskPriority>> get() = _changeTaskPrioritiesEvent

    private val _addTimeEntryEvent = SingleLiveEvent<Task>()
    val addTimeEntryEvent: LiveData<Task> get() = _addTimeEntryEvent

    private val _taskName = MutableLiveData<String>()
    val taskName: LiveData<String> get() = _taskName

    private val _taskDoneState = MutableLiveData<TaskDoneState>()
    val taskDoneState: LiveData<TaskDoneState> get() = _taskDoneState

    private val _openSettingsEvent = SingleLiveEvent<OpenSettingsEventData>()
    val openSettingsEvent: LiveData<OpenSettingsEventData> get() = _openSettingsEvent

    private val _creatingMessageItem = SingleLiveEvent<Messages>()
    val creatingMessageItem: LiveData<Messages> get() = _creatingMessageItem

    private val _openCalendarEvent = SingleLiveEvent<OpenCalendarEventData>()
    val openCalendarEvent: LiveData<OpenCalendarEventData> get() = _openCalendarEvent

    /**
     * Internal rather than private, so other code in the same module can post to it as well.
     */
    internal val _timerShowEvent = SingleLiveEvent<Unit>()
    val timerShowEvent: LiveData<Unit> get() = _timerShowEvent

    private val _openAssigneesEvent = SingleLiveEvent<OpenAssigneesEventData>()
    val openAssigneesEvent: LiveData<OpenAssigneesEventData> get() = _openAssigneesEvent

    /**
     * updateTask writes this only when the id differs, so observers are not notified again for the
     * same project.
     */
    private val _taskProjectId = MutableLiveData<Long>()
    val taskProjectId: LiveData<Long> get() = _taskProjectId

    private val _activityHasNewMessages = MutableLiveData<Boolean>()
    val activityHasNewMessages: LiveData<Boolean> get() = _activityHasNewMessages

    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    val swipeRefreshVisible: LiveData<Boolean> get() = _swipeRefreshVisible

    /**
     * Set to true while a done-state request runs. It goes false when that request ends, and also
     * when a rebuild shows that an assigned user's done flag flipped.
     */
    private val _taskDoneProcessing = SingleLiveEvent<Boolean>()
    val taskDoneProcessing: LiveData<Boolean> get() = _taskDoneProcessing

    /**
     * The first resume loads the task. Every resume, the first one included, asks again whether a
     * timer exists for this activity, so the settings data carries a fresh timer flag.
     */
    override fun onResume() {
        if (isFirstInit) {
            isFirstInit = false

            loadTaskDetail()
        }

        updateTimer()
    }

    /**
     * Hides the pull-to-refresh spinner at once; the reload then reports progress through
     * setLoading.
     */
    fun onSwipeRefresh() {
        _swipeRefreshVisible.value = false

        loadTaskDetail()
    }

    /**
     * Starts two streams: the task detail and the feeds read for this activity. Loading stays true
     * for each detail result whose isSyncData is false and turns off for one where it is true.
     */
    private fun loadTaskDetail() {
        setLoading(true)

        // clear disposes every call held here, including name, duration, priority or timer calls
        // still in flight, so a reload drops their results.
        compositeDisposable.clear()

        compositeDisposable.add(
            activityRepository.loadTaskDetail(activityId)
                .subscribe({ result ->
                    activityCalendarSchedule = result.schedule

                    // Priorities must be stored before updateTask runs, because the priority row
                    // is looked up in this list while the items are built.
                    activityPriorities = result.listPriorities

                    // A result with no datesAccess keeps the earlier access value instead of
                    // clearing it.
                    result.datesAccess?.let {
                        activityDatesAccess = getActivityDatesAccess(it)
                    }

                    result.task?.let {
                        // Null when taskTypes is null or no type has the task's typeTask id; the
                        // creation message then gets no messageText.
                        activityTypeName = result.taskTypes?.firstOrNull { taskType ->
                            taskType.id == it.typeTask
                        }?.name

                        updateTask(it)
                    }

                    // Statuses are stored after updateTask, which is fine because the status row
                    // reads the list only when clicked.
                    activityStatuses = result.listStatus
                    setLoading(!result.isSyncData)
                }, ::handleError)
        )

        compositeDisposable.add(
            activityRepository.readFeedsDB(activityId, formatter.getCurrentTime())
                .subscribe({ feeds: List<Notification>? ->
                    feeds?.let {
                        // For each feed, the system notification posted with the activity id as
                        // tag and the feed id, cut to Int by toInt, is cancelled.
                        val notificationManager = EPApplication.getInstance().getSystemService(
                            Context.NOTIFICATION_SERVICE) as NotificationManager
                        it.forEach { feed ->
                            notificationManager.cancel(activityId.toString(), feed.feedId.toInt())
                        }
                    }
                }, ::handleError)
        )
    }

    /**
     * Stores the timer flag and, if settings data already exists, patches that object in place, so
     * the next settings event carries the new flag without a rebuild.
     */
    private fun updateTimer() {
        compositeDisposable.add(
            timerRepository.isTimerForActivityExists(activityId.toInt()).subscribe({
                _activityTimerActive = it

                _openSettingsEventData?.let { data -> data.activityTimerActive = it }
            }, ::handleError)
        )

    }

    /**
     * Copies the three access type strings unchanged; this class only ever compares them with
     * "ReadOnly".
     */
    private fun getActivityDatesAccess(datesAccess: DatesAccess): ActivityDatesAccess {
        return ActivityDatesAccess(
            datesAccess.StartDateAccessType,
            datesAccess.EndDateAccessType,
            datesAccess.DurationAccessType
        )
    }

    private fun updateTask(task: Task) {
        // The field is stored before the items are built, so helpers that read it while building,
        // such as the assignee permission in getActivityDetailsAssigneesItem, see this task.
        this.task = task

        val items = ArrayList<AbstractFlexibleItem<*>>()

        // The assignees row is always first. updateActivityName and updateActivityDuration find
        // rows by type, not by position.
        items.add(getActivityDetailsAssigneesItem(task.assignees))

        items.add(ActivityDetailsPathItem(task.projectName, task.hasSecondParent, task.parentName ?: ""))

        _taskName.value = task.name
        // Name edits come back through changeActivityName, and the two lambdas forward keyboard
        // show and hide requests to the base class events.
        items.add(
            ActivityDetailsNameItem(
                task.name,
                true,
                ::changeActivityName,
                { _showSoftKeyBoardEvent.value = it },
                { _hideSoftKeyBoardEvent.value = true }
            )
        )

        // The condition reduces to isHasDescription or isCanEdit. For example, an editable task
        // with no description still gets an empty row to add one, while a read-only task without
        // one gets no row.
        if (task.isHasDescription || (!task.isHasDescription && task.isCanEdit)) {
            items.add(getActivityDetailsDescriptionItem(task.description ?: ""))
        }

        // Editable tasks show status and priority values in the accent color and others in
        // secondary text color; clicks on either row still pass through checkAvailable.
        val textItemValueColor =
            if (task.isCanEdit) ActivityDetailsSingleValuePropertyItem.SingleValuePropertyColor.SECONDARY_ACCENT
            else ActivityDetailsSingleValuePropertyItem.SingleValuePropertyColor.SECONDARY_TEXT

        // A task with no status gets no status row.
        task.status?.let {
            items.add(
                ActivityDetailsSingleValuePropertyItem(
                    it.name,
                    textItemValueColor,
                    R.drawable.ic_status
                ) {
                    // The full status list is sent only when the task is editable, not loading and
                    // online; a picked id returns through changeTaskStatus.
                    if (checkAvailable()) {
                        _changeTaskStatusesEvent.value = activityStatuses
                    }
                }
            )
        }

        // The priority row appears only when priorityId matches an Id in the loaded list. With an
        // empty list the row is left out.
        activityPriorities.firstOrNull { it.Id == task.priorityId }?.let { priority ->
            items.add(
                ActivityDetailsSingleValuePropertyItem(
                    priority.Name,
                    textItemValueColor,
                    R.drawable.ic_priority
                ) {
                    if (checkAvailable()) {
                        _changeTaskPrioritiesEvent.value = activityPriorities
                    }
                }
            )
        }

        var actualEndDate: String? = null
        var endDate = task.endDate
        if (!task.actualCompletionDate.isNullOrBlank()) {
            // When the actual completion date parses as a date, the date row shows it as the end
            // date without changing the Task object, and the planned end becomes actualEndDate.
            // Example: with endDate P and actualCompletionDate A, the row shows end date A, and
            // actualEndDate is P formatted, or null without P. When it does not parse, nothing is
            // swapped and actualEndDate is A formatted.
            actualEndDate =
                if (CustomDateFormatter.getDateCalendar(task.actualCompletionDate) != null) {
                    endDate = task.actualCompletionDate
                    task.endDate?.let { formatter.getPlannedDateTask(it) }
                } else {
                    formatter.getPlannedDateTask(task.actualCompletionDate!!)
                }
        }

        items.add(
            getActivityDetailsDateTimeItem(
                task.startDate,
                endDate,
                task.durationDays,
                task.durationHours,
                actualEndDate
            )
        )

        items.add(DetailsDividerItem())

        // Publishing replaces every row, so only what the fields above keep survives, such as
        // isExpandedDates and the cached dates.
        _activityDetailsItems.value = items

        // The creation message is rebuilt on every update from creationDate, creatorName and the
        // type name.
        _creatingMessageItem.value = getCreatingMessageItem(task)

        _activityHasNewMessages.value = task.isHasNewMessages

        // With no project, the project id and the request-approval flag keep their previous
        // values.
        task.project?.let {
            if (it.id != _taskProjectId.value) {
                _taskProjectId.value = it.id.toLong()
            }

            _userCanRequestApproval.value = it.isCanRequestApproval
        }

        setStateMenu(task)
    }

    /**
     * Builds a synthetic first message with id -1 that shows who created the task and when.
     * clickableMessageText is the task id after a #, so task 42 gives "#42".
     */
    private fun getCreatingMessageItem(task: Task): Messages {
        return Messages().apply {
            id = -1
            postDate = task.creationDate
            user = User().apply {
                name = task.creatorName ?: ""
            }
            activityTypeName?.let {
                messageText = EPApplication.getInstance().resources.getString(
                    R.string.task_info,
                    it.lowercase()
                )
            }
            clickableMessageText = "#${task.id}"
        }
    }

    /**
     * Besides building the row, this updates the cached start and end strings and Calendars that
     * onStartDateClick and onEndDateClick hand to the calendar.
     */
    private fun getActivityDetailsDateTimeItem(
        startDate: String?,
        endDate: String?,
        durationDays: Int,
        durationHours: Double,
        plannedEndDate: String?
    ): ActivityDetailsDateTimeItem {
        val datesValueStrings = DetailsDatesFormatter().getDetailsDatesFormatterValue(
            startDate,
            endDate,
            durationDays,
            durationHours
        )

        val formattedStartDate = datesValueStrings.dates.formattedStartDate
        // A null formatted start clears both start caches and an empty one leaves them as they
        // were. Only non-empty text that differs from the cached text parses the raw start into a
        // new Calendar.
        if (formattedStartDate == null) {
            activityStartDate = null
            activityStartDateCalendar = null
        } else if (formattedStartDate.isNotEmpty() &&
            !activityStartDate.equals(formattedStartDate)
        ) {
            activityStartDate = formattedStartDate
            activityStartDateCalendar = CustomDateFormatter.getDateCalendar(startDate)
        }

        // Unlike the start date, an empty formatted end is stored when it differs, with its
        // Calendar parsed from the raw end date.
        val formattedEndDate = datesValueStrings.dates.formattedEndDate
        if (formattedEndDate == null) {
            activityEndDate = null
            activityEndDateCalendar = null
        } else if (!activityEndDate.equals(formattedEndDate)) {
            activityEndDate = formattedEndDate
            activityEndDateCalendar = CustomDateFormatter.getDateCalendar(endDate)
        }

        // With a cached start the title puts it into the only_start_date format string; otherwise
        // the plain start date label is used.
        val dateStartTitle = activityStartDate?.let {
            String.format(
                EPApplication.getInstance().getString(R.string.only_start_date),
                it
            )
        } ?: EPApplication.getInstance().getString(R.string.startDate)

        // plannedEndDate is what updateTask passes as actualEndDate. Any non-empty value switches
        // the title to the actual-end-date strings, with or without a cached end.
        val dateEndTitle = when {
            plannedEndDate.isNullOrEmpty() -> {
                activityEndDate?.let {
                    String.format(
                        EPApplication.getInstance().getString(R.string.only_end_date),
                        it
                    )
                } ?: EPApplication.getInstance().getString(R.string.endDate)
            }
            else -> {
                activityEndDate?.let {
                    String.format(
                        EPApplication.getInstance().getString(R.string.only_actual_end_date),
                        it
                    )
                } ?: EPApplication.getInstance().getString(R.string.actual_end_date)
            }
        }

        // When format gives empty text the cache holds null. changeDuration then logs the next
        // entry as an added optional duration, and the title falls back to the plain duration
        // label.
        val durationFormatted = DurationUtils.format(
            durationDays,
            durationHours
        )
        activityDurationFormatted = durationFormatted.ifEmpty { null }

        val durationValue = if (durationFormatted.isNotEmpty()) {
            val durationHeader = EPApplication.getInstance().getString(R.string.only_duration)
            String.format(
                durationHeader,
                durationFormatted
            )
        } else {
            EPApplication.getInstance().getString(R.string.duration)
        }

        // Formats the same inputs a second time and takes its display value, not the dates part
        // read above.
        val detailsDates =
            DetailsDatesFormatter().getDetailsDatesFormatterValue(
                startDate,
                endDate,
                durationDays,
                durationHours
            ).value

        // Start and end clicks go to onStartDateClick and onEndDateClick, a duration click goes to
        // onDurationClick, and typed durations go to changeDuration.
        return ActivityDetailsDateTimeItem(
            detailsDates,
            isExpandedDates,
            dateStartTitle,
            dateEndTitle,
            durationValue,
            durationFormatted,
            plannedEndDate,
            activityDatesAccess?.startDateAccess != "ReadOnly",
            activityDatesAccess?.durationDateAccess != "ReadOnly",
            activityDatesAccess?.endDateAccess != "ReadOnly",
            { isExpandedDates = true },
            ::onStartDateClick,
            ::onEndDateClick,
            ::onDurationClick,
            ::changeDuration,
            { _showSoftKeyBoardEvent.value = it },
            { _hideSoftKeyBoardEvent.value = true }
        )
    }

    /**
     * The formatted description has trailing whitespace trimmed; the click callback passes whether
     * it was opened for editing.
     */
    private fun getActivityDetailsDescriptionItem(description: String): DetailsDescriptionItem {
        return DetailsDescriptionItem(
            formatDescriptionForScreen(description).trimEnd().toString(),
            ::onDescriptionClick
        )
    }

    /**
     * A user not assigned to the task keeps isUserAssign and isDone false. The add-time-entry flag
     * and settings menu are then off whatever isCanCreateTimeEntries says.
     */
    private fun setStateMenu(task: Task) {
        val taskDoneState = TaskDoneState()
        if (task.isAssignToCurrentUser) {
            taskDoneState.apply {
                isUserAssign = true
                isDone = task.isDoneForCurrentUser
            }
        }

        val isAddTimeEntryFieldExist = task.isCanCreateTimeEntries && taskDoneState.isUserAssign
        taskDoneState.isExistMenu = isAddTimeEntryFieldExist

        // Compares with the state posted before. If an assigned user's done flag changed, say from
        // false to true after a reload, newStateDone becomes true and processing is switched off.
        // On the first call there is no earlier state, so newStateDone stays null.
        _taskDoneState.value?.let { currentTaskDoneState ->
            if (currentTaskDoneState.isUserAssign &&
                taskDoneState.isUserAssign &&
                currentTaskDoneState.isDone != taskDoneState.isDone
            ) {
                taskDoneState.newStateDone = taskDoneState.isDone
                _taskDoneProcessing.value = false
            }
        }

        _taskDoneState.value = taskDoneState

        // A new settings object on every rebuild, carrying the timer flag as last known;
        // updateTimer may patch it later.
        _openSettingsEventData =
            OpenSettingsEventData(
                isAddTimeEntryFieldExist,
                _activityTimerActive
            )
    }

    /**
     * Called after a local description change to recompute only the menu flag from the held task.
     */
    private fun checkStateMenu() {
        val taskDoneState = _taskDoneState.value

        // The menu flag needs isCanCreateTimeEntries and the user being an assignee. The same
        // state object is changed and posted again.
        taskDoneState?.let { it.isExistMenu = (task?.isCanCreateTimeEntries ?: false) && it.isUserAssign }

        _taskDoneState.value = taskDoneState
    }

    /**
     * An empty collection yields the empty-assignees row, which still lets users with manage
     * rights add assignees. Otherwise the current user is moved first, and an assignee without a
     * user becomes id -1 with an empty name and avatar hash.
     */
    private fun getActivityDetailsAssigneesItem(assignees: Collection<Assignees>): AbstractFlexibleItem<*> {
        if (assignees.isEmpty()) {
            val isCanAddAssignees = task?.isCanManageAssigneesTasks ?: false
            return ActivityDetailsEmptyAssigneesItem(isCanAddAssignees, ::onAssigneesClick)
        }

        val sortedAssignees = formatAssigneeList(assignees)

        val items = sortedAssignees.map {
            UserAssigneeMemberModel(
                it.user?.id ?: -1,
                it.user?.name ?: "",
                it.user?.avatarHash ?: "",
                it.isDone
            )
        }

        val isCanManageAssignees = task?.isCanManageAssigneesTasks ?: false
        return DetailsAssigneesItem(items, isCanManageAssignees, ::onAssigneesClick)
    }

    /**
     * Empty input, or being offline, puts the current name back into the row without saving, and
     * an unchanged name does nothing. Otherwise the row shows the new name at once, and the server
     * result then rebuilds everything through updateTask.
     */
    private fun changeActivityName(newActivityName: String) {
        if (newActivityName.isEmpty()) {
            updateActivityName(task?.name)
        } else if (task?.name != newActivityName) {
            if (!EPApplication.isNetworkStateConnection()) {
                updateActivityName(task?.name)

                return
            }

            updateActivityName(newActivityName)

            setLoading(true)

            compositeDisposable.add(
                activityRepository.changeTaskName(activityId, newActivityName)
                    .doAfterTerminate { setLoading(false) }.subscribe({ task ->
                        updateTask(task)
                    }, ::handleError)
            )
        }
    }

    /**
     * Edits the existing name row in place and posts the same list again so observers redraw; a
     * null name or a missing name row changes nothing.
     */
    private fun updateActivityName(newActivityName: String?) {
        if (newActivityName == null) return

        val firstItem = _activityDetailsItems.value
        val item = firstItem?.firstOrNull { it is ActivityDetailsNameItem }
        if (item != null && item is ActivityDetailsNameItem) {
            item.name = newActivityName

            _activityDetailsItems.value = _activityDetailsItems.value
        }
    }

    /**
     * Works like name editing: empty input or being offline restores the cached text, and text
     * equal to the cache does nothing.
     */
    private fun changeDuration(newActivityDuration: String) {
        if (newActivityDuration.isEmpty()) {
            updateActivityDuration(activityDurationFormatted)
        } else if (activityDurationFormatted != newActivityDuration) {
            if (!EPApplication.isNetworkStateConnection()) {
                updateActivityDuration(activityDurationFormatted)

                return
            }

            if (activityDurationFormatted == null) {
                AmplitudeUtils.logDurationOptionalAdded()
            }

            val parsed: Pair<Int?, Double?>? =
                DurationUtils.parseDuration(
                    newActivityDuration,
                    activityCalendarSchedule?.numberOfHoursPerDay!!
                )

            val days = parsed?.first
            val hours = parsed?.second

            // Checks run in order: unparsable text, a negative part, days above 9999, then hours
            // above 9999. Each shows a message and restores the previous text. For example, 10000
            // days fails the third check and -1 hours fails the second.
            if (parsed == null) {
                _message.value = EPApplication.getInstance().getString(R.string.duration_format_error)

                updateActivityDuration(activityDurationFormatted)

                return
            } else if ((days != null && days < 0) || (hours != null && hours < 0)) {
                _message.value = EPApplication.getInstance().getString(R.string.duration_format_error)

                updateActivityDuration(activityDurationFormatted)

                return
            } else if (days != null && days > MAX_DAYS_DURATION) {
                _message.value = EPApplication.getInstance().getString(R.string.duration_max_error)

                updateActivityDuration(activityDurationFormatted)

                return
            } else if (hours != null && hours > MAX_DAYS_DURATION) {
                _message.value = EPApplication.getInstance().getString(R.string.duration_max_error)

                updateActivityDuration(activityDurationFormatted)

                return
            }

            // A missing part counts as zero for display, so 2 days and no hours formats from (2,
            // 0.0); the request still sends null for the missing part.
            val newFormatted = DurationUtils.format(days ?: 0, hours ?: 0.0)
            updateActivityDuration(newFormatted)

            setLoading(true)

            // The start date is always sent, and the end date only when there is no start. The
            // request thus pairs the duration with the start when one exists, otherwise with the
            // end.
            compositeDisposable.add(
                activityRepository.putTaskDates(
                    activityId, DatesOnEdit(
                        days,
                        hours,
                        task?.startDate, if (task?.startDate.isNullOrBlank()) {
                            task?.endDate
                        } else {
                            null
                        }
                    )
                ).doAfterTerminate { setLoading(false) }.subscribe({ task ->
                    AmplitudeUtils.logDurationChanged()

                    // A null result leaves the rows as edited locally.
                    task?.let { updateTask(it) }

                }, ::handleError)
            )
        }
    }

    /**
     * Puts the bare text into both the title and the value of the date row and posts the list
     * again; the next updateTask builds the title again with the duration header.
     */
    private fun updateActivityDuration(newFormattedDuration: String?) {
        if (newFormattedDuration == null) return

        val firstItem = _activityDetailsItems.value
        val item = firstItem?.firstOrNull { it is ActivityDetailsDateTimeItem }
        if (item != null && item is ActivityDetailsDateTimeItem) {
            item.durationTitle = newFormattedDuration
            item.durationValue = newFormattedDuration

            _activityDetailsItems.value = _activityDetailsItems.value
        }
    }

    /**
     * Moves the current user to the front and keeps the others in order: with A, B, C and B as the
     * stored user_id, the result is B, A, C. A user_id of -1 returns the collection unchanged.
     */
    private fun formatAssigneeList(assignees: Collection<Assignees>): Collection<Assignees> {
        val currentUserId = EPApplication.getInstance().appPreferences.getInt("user_id", -1)
        if (currentUserId == -1 || assignees.isEmpty()) return assignees

        val currentUserAssignee = assignees.firstOrNull { it.user?.id == currentUserId }

        return assignees.toMutableList().also {
            if (currentUserAssignee != null) {
                it.remove(currentUserAssignee)
                it.add(0, currentUserAssignee)
            }
        }
    }

    /**
     * Does nothing, and shows no message, when the status is unchanged or the device is offline.
     * On success it reloads the whole task, which also clears pending calls, instead of rebuilding
     * from a response.
     */
    fun changeTaskStatus(taskStatus: Int) {
        if (task?.status?.id == taskStatus) return

        if (!EPApplication.isNetworkStateConnection()) return

        setLoading(true)

        compositeDisposable.add(
            activityRepository.changeTaskStatus(activityId, taskStatus)
                .doAfterTerminate { setLoading(false) }.subscribe({
                    loadTaskDetail()
                }, ::handleError)
        )
    }

    /**
     * Skips when the id, widened to Long, equals the current priorityId; offline also returns
     * silently.
     */
    fun changeTaskPriority(priorityId: Int) {
        if (task != null && priorityId.toLong() == task?.priorityId) return

        if (!EPApplication.isNetworkStateConnection()) return

        setLoading(true)

        compositeDisposable.add(
            activityRepository.changeTaskPriority(activityId, priorityId)
                .doAfterTerminate { setLoading(false) }.subscribe({ task ->
                    updateTask(task)
                }, ::handleError)
        )
    }

    /**
     * Sends the current isDone value from taskDoneState, so a done state must already exist.
     * Processing turns true here and false when the call ends, on success or error.
     */
    fun changeTaskDoneState() {
        if (!checkCanView()) return

        _taskDoneProcessing.value = true

        compositeDisposable.add(
            activityRepository.changeTaskDoneState(activityId, taskDoneState.value?.isDone!!)
                .doAfterTerminate { _taskDoneProcessing.value = false }.subscribe({ task ->
                    updateTask(task)
                }, ::handleError)
        )
    }

    /**
     * Changes the description only on the held task object, rebuilds the rows and recomputes the
     * menu flag; nothing is sent to the server from here.
     */
    fun setActivityDescription(activityDescription: String?) {
        task?.let {
            it.description = formatSaveDescription(activityDescription ?: "")
        }

        task?.let { updateTask(it) }

        checkStateMenu()
    }

    /**
     * Like loadTaskDetail but reads local storage only. It also clears pending calls, and loading
     * turns off on both success and error.
     */
    fun updateActivityFromLocal() {
        setLoading(true)

        compositeDisposable.clear()

        compositeDisposable.add(
            activityRepository.loadTaskLocal(activityId).subscribe({ task ->
                updateTask(task)

                setLoading(false)
            }, {
                handleError(it)

                setLoading(false)
            })
        )
    }

    /**
     * Once the existence check succeeds, whatever value it emits, a timer is started for this
     * activity and the show-timer event fires.
     */
    fun timerMenuClick() {
        compositeDisposable.add(
            timerRepository.isActiveTimerExists()
                .subscribe({
                    // startTimer runs only after the existence check succeeds.
                    compositeDisposable.add(
                        timerRepository.startTimer(activityId.toInt()).subscribe({
                            _timerShowEvent.value = Unit
                        }, ::handleError)
                    )
                }, ::handleError)
        )
    }

    /**
     * Posts the held task, which is null before the first load.
     */
    fun onAddTimeEntryMenuClick() {
        _addTimeEntryEvent.value = task
    }

    /**
     * Needs edit rights, the loading and network checks, and manage-assignees rights. Ids come
     * only from assignees that have a user, and a missing project gives -1.
     */
    private fun onAssigneesClick() {
        if (!checkAvailable()) return

        val task = task
        if (task == null || !task.isCanManageAssigneesTasks) return

        val assigneesId = task.assignees.filter { it.user != null }.mapTo(ArrayList<Int>()) { it.user!!.id }

        _openAssigneesEvent.value = OpenAssigneesEventData(task.id, task.project?.id ?: -1L, assigneesId, task.isCanManageProjectMembers, task.isCanManageAssigneesTasks)
    }

    /**
     * The settings event fires only while the menu flag is set, that is, for an assigned user who
     * can create time entries.
     */
    fun onMenuSettingsClick() {
        _taskDoneState.value?.let {
            if (it.isExistMenu) {
                _openSettingsEvent.value = _openSettingsEventData
            }
        }
    }

    /**
     * Passes the edit-right, loading and network checks, then needs known access and a loaded
     * schedule. A read-only start shows a message, while missing access or schedule returns
     * silently. The calendar gets both cached Calendars, with true marking the start date.
     */
    private fun onStartDateClick() {
        if (!checkAvailable()) return

        val datesAccess = activityDatesAccess ?: return

        if (datesAccess.startDateAccess == "ReadOnly") {
            _message.value = EPApplication.getInstance().getString(R.string.start_date_not_changed)

            return
        }

        val schedule = activityCalendarSchedule ?: return

        _openCalendarEvent.value = OpenCalendarEventData(
            activityStartDateCalendar,
            activityEndDateCalendar,
            true,
            activityId,
            task?.durationDays ?: 0,
            task?.durationHours ?: 0.0,
            schedule,
            datesAccess.startDateAccess,
            datesAccess.endDateAccess
        )
    }

    /**
     * Works the same way as onStartDateClick for the end date and sends false as the start flag.
     */
    private fun onEndDateClick() {
        if (!checkAvailable()) return

        val datesAccess = activityDatesAccess ?: return

        if (datesAccess.endDateAccess == "ReadOnly") {
            _message.value = EPApplication.getInstance().getString(R.string.end_date_not_changed)

            return
        }

        val schedule = activityCalendarSchedule ?: return

        _openCalendarEvent.value = OpenCalendarEventData(
            activityStartDateCalendar,
            activityEndDateCalendar,
            false,
            activityId,
            task?.durationDays ?: 0,
            task?.durationHours ?: 0.0,
            schedule,
            datesAccess.startDateAccess,
            datesAccess.endDateAccess
        )
    }

    /**
     * Only shows a message when the duration is read-only; editable durations are typed into the
     * row and handled by changeDuration.
     */
    private fun onDurationClick() {
        if (!checkAvailable()) return

        val datesAccess = activityDatesAccess ?: return

        if (datesAccess.durationDateAccess == "ReadOnly") {
            _message.value = EPApplication.getInstance().getString(R.string.calculated_on_subactivities)
        }
    }

    /**
     * Edit actions need a loaded, editable task, then the same loading and network checks as
     * checkCanView; a task without edit rights is refused without a message.
     */
    private fun checkAvailable(): Boolean {
        return if (task != null && task!!.isCanEdit) checkCanView() else false
    }

    /**
     * Shows a message for the first failing condition, checking loading before network.
     */
    private fun checkCanView(): Boolean {
        return if (isLoading.value == true) {
            _message.value = EPApplication.getInstance().getString(R.string.data_is_loading)
            false
        } else if (!EPApplication.isNetworkStateConnection()) {
            _message.value = EPApplication.getInstance().getString(R.string.no_internet)
            false
        } else {
            true
        }
    }

    /**
     * Opens the description for anyone who passes the loading and network checks; edit rights are
     * granted only for a loaded, editable task.
     */
    private fun onDescriptionClick(isOpenWithEdit: Boolean) {
        if (!checkCanView()) return

        if (isOpenWithEdit) AmplitudeUtils.logDescriptionOptionalAdded()

        val openDescriptionEventData = OpenDescriptionEventData(
            task != null && task!!.isCanEdit,
            isOpenWithEdit
        )

        _openDescriptionEvent.value = openDescriptionEventData
    }

    enum class AttachmentPayload {
        PROGRESS,
        ALL
    }

    /**
     * setStateMenu changes isUserAssign and isDone only for an assigned user. newStateDone stays
     * null unless a reload shows the done flag changed.
     */
    data class TaskDoneState(
        var isUserAssign: Boolean = false,
        var isDone: Boolean = false,
        var newStateDone: Boolean? = null,
        var isExistMenu: Boolean = false
    )

    /**
     * activityTimerActive is a var so updateTimer can patch the held instance.
     */
    data class OpenSettingsEventData(
        val isAddTimeEntryFieldExist: Boolean,
        var activityTimerActive: Boolean
    )

    data class OpenAssigneesEventData(
        val activityId: Int,
        val projectId: Long,
        val assigneesId: ArrayList<Int>,
        val canManageProjectMembers: Boolean,
        val isCanManageAssigneesTasks: Boolean
    )

    /**
     * isStartDate tells which date row was clicked; the durations are zero when no task is held.
     */
    data class OpenCalendarEventData(
        val startDate: Calendar?,
        val endDate: Calendar?,
        val isStartDate: Boolean,
        val taskId: Long,
        val durationDays: Int,
        val durationHours: Double,
        val schedule: Schedule,
        val startDateAccess: String,
        val endDateAccess: String
    )

    /**
     * Each field holds an access type string, and only the exact value "ReadOnly" changes behavior
     * here.
     */
    data class ActivityDatesAccess(
        val startDateAccess: String,
        val endDateAccess: String,
        val durationDateAccess: String
    )
}
