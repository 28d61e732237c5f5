/*
 * Holds the form state for creating an activity of a given TaskType and sends it to
 * ActivityRepository. The screen first calls onCreateActivity to fix type, status and source
 * screen, then setPathActivity to pick project and parent, which also recomputes permission flags
 * and may auto-assign the current user. setDates and setAssignees fill the rest, and
 * onCreateActivityClick builds the request from the LiveData values and publishes a CreatedTask on
 * success. All Rx work shares compositeDisposable, which the create request clears first.
 */
package net.allavia.easyprojects.ui.addActivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import java.util.Calendar
import java.util.Locale
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.isYearEqual

/**
 * Every LiveData below is written only through its private mutable twin, so views can observe but
 * not change form state.
 */
class AddActivityViewModel : BaseViewModel() {

    private var usersRepository = UsersRepository()

    private var activityRepository = ActivityRepository()

    private var accountRepository = AccountRepository()

    private val formatter = CustomDateFormatter()

    private val _activityName = MutableLiveData<String>()
    private val _activityTypeName = MutableLiveData<String>()
    private val _activityDescription = MutableLiveData<String>()
    private val _pathActivity = MutableLiveData<PathActivity>()
    private val _userCanManageAssignees = MutableLiveData<Boolean>()
    private val _canManageProjectMembers = MutableLiveData<Boolean>()
    private val _canCreateTasksUser = MutableLiveData<Boolean>()
    private val _canCreateTasksProjects = MutableLiveData<Boolean>()
    private val _activityDates = MutableLiveData<String>()
    private val _startDate = MutableLiveData<Calendar>()
    private val _endDate = MutableLiveData<Calendar>()
    private val _selectedAssignees = MutableLiveData<ArrayList<AssigneeModel>>()
    private val _activityCreatedSuccessful = SingleLiveEvent<CreatedTask>()
    /**
     * Declared as MutableLiveData but backed by a SingleLiveEvent instance, like
     * _activityCreatedSuccessful.
     */
    private val _schedule: MutableLiveData<Schedule> = SingleLiveEvent()

    val activityName: LiveData<String>
        get() = _activityName

    val activityTypeName: LiveData<String>
        get() = _activityTypeName

    val activityDescription: LiveData<String>
        get() = _activityDescription

    val pathActivity: LiveData<PathActivity>
        get() = _pathActivity

    val userCanManageAssignees: LiveData<Boolean>
        get() = _userCanManageAssignees

    val canManageProjectMembers: LiveData<Boolean>
        get() = _canManageProjectMembers

    val canCreateTasksUser: LiveData<Boolean>
        get() = _canCreateTasksUser

    val canCreateTasksProjects: LiveData<Boolean>
        get() = _canCreateTasksProjects

    val activityDates: LiveData<String>
        get() = _activityDates

    val startDate: LiveData<Calendar>
        get() = _startDate

    val endDate: LiveData<Calendar>
        get() = _endDate

    val selectedAssignees: LiveData<ArrayList<AssigneeModel>>
        get() = _selectedAssignees

    val activityCreatedSuccessful: LiveData<CreatedTask>
        get() = _activityCreatedSuccessful

    val schedule: LiveData<Schedule>
        get() = _schedule

    /**
     * setPathActivity reads the previous value before replacing it, so this field decides whether
     * assignees are cleared or the current user is auto-assigned.
     */
    var project: ApiProject? = null

    private var hierarchyTask: HierarchyTask? = null

    private var activityType: TaskType? = null

    /**
     * Set only in onCreateActivity; the success handler of onCreateActivityClick reads it, so
     * onCreateActivity must run first or Kotlin throws on the uninitialized lateinit.
     */
    private lateinit var parentScreenName: String

    private var isAssigneeMe = false

    /**
     * The -1 default never reaches createActivity, because onCreateActivityClick needs
     * activityType, which only onCreateActivity sets along with statusId.
     */
    private var statusId = -1

    init {
        // Loaded once at construction; on error the schedule stays unset, and a create request
        // clearing compositeDisposable disposes this load if still pending.
        compositeDisposable.add(
            accountRepository.loadSchedule()
                .subscribe({
                               _schedule.value = it
                           }, {})
        )
    }

    /**
     * Waits for both the local user and the roles before emitting, then replaces the whole
     * selection with the current user alone.
     */
    private fun setAssigneeForCurrentUser() {
        compositeDisposable.add(
            Single.zip(
                usersRepository.getCurrentUserLocal(),
                usersRepository.loadRoles(),
                { user, roles ->

                    return@zip Pair(user, roles)

                }
            ).subscribe({
                            // A user id of 0 or below, as for an unknown user, leaves the existing
                            // selection untouched.
                            if (it.first.id > 0) {
                                val assignee = AssigneeModel()
                                assignee.id = it.first.id
                                assignee.name = it.first.name
                                assignee.avatarHash = it.first.avatarHash
                                // A user without a role gets roleId -1 and an empty role name.
                                assignee.roleId = it.first.role?.id ?: -1L
                                assignee.roleName = it.first.role?.name.orEmpty()

                                val arrayAssignees = arrayListOf<AssigneeModel>()
                                arrayAssignees.add(assignee)

                                _selectedAssignees.value = arrayAssignees
                            }

                        }, {

                        })
        )
    }

    /**
     * With a null project all three project flags become false; the user flag comes from the
     * "can_create_task" preference, false when absent.
     */
    private fun checkUser(project: ApiProject?) {
        _canCreateTasksProjects.value = project?.isCanCreateTasks ?: false
        _canCreateTasksUser.value = EPApplication.getInstance().appPreferences.getBoolean(
            "can_create_task", false
        )
        _canManageProjectMembers.value = project?.isCanManageProjectMembers ?: false
        _userCanManageAssignees.value = project?.isCanManageAssignTask ?: false
    }

    override fun onResume() {

    }

    fun onCreateActivity(
        parentScreenName: String,
        statusId: Int,
        typeActivity: TaskType,
        isAssigneeMe: Boolean = false
    ) {
        this.parentScreenName = parentScreenName
        this.activityType = typeActivity
        this.isAssigneeMe = isAssigneeMe
        this.statusId = statusId
        // Exposes only the type's name; the TaskType itself is kept for the create request.
        _activityTypeName.value = typeActivity.name
    }

    fun changeActivityName(newActivityName: String) {
        // Skips the write when the text is unchanged, so observers that push text back into the
        // field do not get a second, identical emission.
        if (_activityName.value != newActivityName) {
            _activityName.value = newActivityName
        }
    }

    fun changeActivityDescription(newActivityDescription: String) {
        if (_activityDescription.value != newActivityDescription) {
            _activityDescription.value = newActivityDescription
        }
    }

    /**
     * Order matters: old and new project are compared before this.project is overwritten, and
     * checkUser must run before the auto-assign test because that test reads the flags it just
     * set.
     */
    fun setPathActivity(project: ApiProject?, parent: HierarchyTask?) {
        //If previous project already selected and is diff, clean assignees
        if (this.project != null && project != null && this.project!!.id != project.id) {
            val hasAssignees = !_selectedAssignees.value.isNullOrEmpty()
            if (hasAssignees) {
                _selectedAssignees.value = arrayListOf()
            }
        }
        checkUser(project)
        if (isAssigneeMe) {
            // Auto-assigns only when a project is chosen for the first time or switched;
            // re-selecting the same project id keeps the current selection.
            if (project != null && (this.project == null || this.project!!.id != project.id)) {
                // All three permissions must be true; any false or unset flag skips
                // auto-assignment.
                if (_canCreateTasksProjects.value == true && _canCreateTasksUser.value == true && _userCanManageAssignees.value == true) {
                    setAssigneeForCurrentUser()
                }
            }
        }
        this.project = project
        this.hierarchyTask = parent
        // With a parent, the parent task is loaded to learn whether it has its own parent
        // (parentId not 0), which sets hasSecondParent; a load failure falls back to the two-level
        // path.
        if (parent != null) {
            compositeDisposable.add(
                activityRepository.loadTask(parent.id)
                    .subscribe({ task ->
                                   if (task.parentId != 0) {
                                       _pathActivity.value =
                                           PathActivity(project?.name, parent.name, true)
                                   } else {
                                       _pathActivity.value =
                                           PathActivity(project?.name, parent.name)
                                   }
                               }, {
                                   _pathActivity.value = PathActivity(project?.name, parent.name)
                               }))
        } else {
            // Without a parent the path shows only the project name, or nothing when project is
            // null too.
            _pathActivity.value = PathActivity(project?.name)
        }
    }

    /**
     * Maps the selection to ids; a null or empty selection gives an empty list.
     */
    fun getArraySelectedAssignees(): ArrayList<Int> {
        val arrayAssignees: ArrayList<Int> = arrayListOf()
        if (!_selectedAssignees.value.isNullOrEmpty()) {
            _selectedAssignees.value?.forEach {
                arrayAssignees.add(it.id)
            }
        }
        return arrayAssignees
    }

    fun onCreateActivityClick() {
        val project = this.project
        val activityType = this.activityType
        // Without a project or a type the call does nothing, and no loading state or error is
        // shown.
        if (project != null && activityType != null) {
            setLoading(true)
            val arraySelectedAssignees = getArraySelectedAssignees()
            // Disposes every pending subscription, including the schedule and parent-task loads,
            // before adding the create request.
            compositeDisposable.clear()
            compositeDisposable.add(
                activityRepository.createActivity(
                    activityType,
                    project,
                    hierarchyTask,
                    _activityName.value.orEmpty(),
                    _activityDescription.value.orEmpty(),
                    CustomDateFormatter.getDateCalendar(_startDate.value),
                    CustomDateFormatter.getDateCalendar(_endDate.value),
                    arraySelectedAssignees,
                    statusId
                ).subscribe({
                                // The last argument equals the list size either way, since an
                                // empty list has size 0.
                                AmplitudeUtils.logActivityAdded(
                                    parentScreenName,
                                    arraySelectedAssignees.isNotEmpty(),
                                    _startDate.value != null,
                                    _endDate.value != null,
                                    hierarchyTask != null,
                                    !_activityDescription.value.isNullOrBlank(),
                                    activityType.name.lowercase(Locale.getDefault()),
                                    if (arraySelectedAssignees.isNotEmpty()) arraySelectedAssignees.size else 0
                                )
                                // The new activity's id is widened to Long; the type name comes
                                // from the local TaskType, not from the response.
                                _activityCreatedSuccessful.value = CreatedTask(
                                    it.id.toLong(),
                                    activityType.name,
                                    it.projectId
                                )
                                setLoading(false)
                            }, {
                                // Errors go to BaseViewModel.handleError, and loading is turned
                                // off on both outcomes.
                                handleError(it)
                                setLoading(false)
                            })
            )
        }
    }

    fun setAssignees(arrayAssignees: ArrayList<AssigneeModel>?) {
        // A null list clears the selection instead of storing null.
        _selectedAssignees.value = arrayAssignees ?: arrayListOf()
    }

    fun setDates(
        startDate: String?,
        endDate: String?,
    ) {
        // Both calendars are reset first, so a date cleared in the input does not linger from a
        // previous call.
        var activityDates = StringBuilder()
        _startDate.value = null
        _endDate.value = null
        if (!startDate.isNullOrBlank() && !endDate.isNullOrBlank()) {
            val startDateCalendar = CustomDateFormatter.getDateCalendar(startDate)
            _startDate.value = startDateCalendar
            val endDateCalendar = CustomDateFormatter.getDateCalendar(endDate)
            _endDate.value = endDateCalendar
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // Years differ (start in one year, end in the next): both dates carry the year. Same
            // year equal to the current year: neither does. Same year but not current: only the
            // end date carries it, so the year appears once.
            val (startDateAdapted, endDateAdapted) = if (startDateCalendar?.get(Calendar.YEAR) != endDateCalendar?.get(
                    Calendar.YEAR
                )
            ) {
                Pair(
                    formatter.getDateCreateTaskWithYear(startDateCalendar!!),
                    formatter.getDateCreateTaskWithYear(endDateCalendar!!)
                )
            } else if (startDateCalendar != null && startDateCalendar.get(Calendar.YEAR) == currentYear) {
                Pair(
                    formatter.getDateCreateTask(startDateCalendar),
                    formatter.getDateCreateTask(endDateCalendar!!)
                )
            } else {
                Pair(
                    formatter.getDateCreateTask(startDateCalendar!!),
                    formatter.getDateCreateTaskWithYear(endDateCalendar!!)
                )
            }
            activityDates.append("$startDateAdapted - $endDateAdapted")
            _activityDates.value = activityDates.toString()
        } else {
            //Set end date if start date is empty
            if (startDate.isNullOrBlank()) {
                if (!endDate.isNullOrBlank()) {
                    val endDateCalendar = CustomDateFormatter.getDateCalendar(endDate)
                    var endDateAdapted: String? = null
                    endDateCalendar?.let {
                        _endDate.value = it
                        endDateAdapted = if (it.isYearEqual()) {
                            formatter.getDateCreateTask(it)
                        } else {
                            formatter.getDateCreateTaskWithYear(it)
                        }
                    }
                    endDateAdapted?.let {
                        activityDates.append(
                            String.format(
                                EPApplication.getInstance().resources.getString(R.string.only_end_date),
                                it
                            )
                        )
                    }
                }
            } else {
                // Only a start date mirrors the end-only branch, using the only_start_date string.
                val startDateCalendar = CustomDateFormatter.getDateCalendar(startDate)
                var startDateAdapted: String? = null
                startDateCalendar?.let {
                    _startDate.value = it
                    startDateAdapted = if (it.isYearEqual()) {
                        formatter.getDateCreateTask(it)
                    } else {
                        formatter.getDateCreateTaskWithYear(it)
                    }
                }
                startDateAdapted?.let {
                    activityDates.append(
                        String.format(
                            EPApplication.getInstance().resources.getString(R.string.only_start_date),
                            it
                        )
                    )
                }
            }
            // Both inputs blank, or an unparsable single date, publish an empty string.
            _activityDates.value = activityDates.toString()
        }

    }

    /**
     * Payload of the success event: the created id, the type name and the project id from the
     * response.
     */
    class CreatedTask(
        val idTask: Long,
        val typeTask: String,
        val idProject: Int
    )

    /**
     * hasSecondParent is true only when the selected parent task has its own parent.
     */
    class PathActivity(
        var projectName: String? = null,
        var parentTaskName: String? = null,
        var hasSecondParent: Boolean? = false
    )
}
