/*
 * Backs a create-project form by holding the draft name, description, dates and assignees in
 * LiveData that the view observes, then sending them to ProjectsRepository when createProject is
 * called. Construction starts a one-time schedule load. Every change of name re-reads the
 * can-create flag and replaces the assignee list with the current user, so members passed to
 * setMembers earlier are overwritten by a later name change. setDates stores parsed Calendars that
 * createProject reads back, so dates must be set before creating. All Rx subscriptions are added
 * to the base class's compositeDisposable.
 */
package net.allavia.easyprojects.ui.addProject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import java.util.Calendar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.isYearEqual

class AddProjectViewModel : BaseViewModel() {
    private val accountRepository = AccountRepository()
    private val usersRepository: UsersRepository = UsersRepository()
    private val projectRepository: ProjectsRepository = ProjectsRepository()
    private val formatter = CustomDateFormatter()

    private val _projectName = MutableLiveData<String>()
    private val _projectDescription = MutableLiveData<String>()
    private val _projectDates = MutableLiveData<String>()
    private val _startDate = MutableLiveData<Calendar>()
    private val _endDate = MutableLiveData<Calendar>()
    private val _selectedMembers = MutableLiveData<ArrayList<AssigneeModel>>()
    private val _canCreateProjects = MutableLiveData<Boolean>()
    private val _schedule = SingleLiveEvent<Schedule>()

    /**
     * Set only on a successful create, with the project the repository returns.
     */
    private val _successfulCreateProject = MutableLiveData<ApiProject>()

    val projectName: LiveData<String>
        get() = _projectName

    val projectDescription: LiveData<String>
        get() = _projectDescription

    val projectDates: LiveData<String>
        get() = _projectDates

    val startDate: LiveData<Calendar>
        get() = _startDate

    val endDate: LiveData<Calendar>
        get() = _endDate

    val selectedMembers: LiveData<ArrayList<AssigneeModel>>
        get() = _selectedMembers

    val canCreateProjects: LiveData<Boolean>
        get() = _canCreateProjects

    val schedule: LiveData<Schedule>
        get() = _schedule

    val successfulCreateProject: LiveData<ApiProject>
        get() = _successfulCreateProject

    init {
        // Runs once per ViewModel; the error callback is empty, so a failed load leaves schedule
        // without a value.
        compositeDisposable.add(
            accountRepository.loadSchedule().subscribe({
                _schedule.value = it
            }, {

            })
        )
    }

    fun changeProjectName(newProjectName: String) {
        // The equality guard keeps identical text from repeating the preference read and the
        // user/roles query below.
        if (_projectName.value != newProjectName) {
            _projectName.value = newProjectName
            checkUser()
            setAssigneeForCurrentUser()
        }
    }

    fun changeProjectDescription(newProjectDescription: String) {
        if (_projectDescription.value != newProjectDescription) {
            _projectDescription.value = newProjectDescription
        }
    }

    /**
     * Maps the selected assignees to their ids; with no selection, or an empty one, the result is
     * an empty list.
     */
    fun getArraySelectedMembers(): ArrayList<Int> {
        val arrMembers = arrayListOf<Int>()
        _selectedMembers.value?.let {
            if (it.isNotEmpty()) {
                for (i in it) {
                    arrMembers.add(i.id)
                }
            }
        }
        return arrMembers
    }

    private fun setAssigneeForCurrentUser() {
        compositeDisposable.add(
            Single.zip(
                usersRepository.getCurrentUserLocal(),
                usersRepository.loadRoles(),
                { userDb, roles -> Pair(userDb, roles) })
                .subscribe({
                    // A local user whose id is not positive leaves the current selection
                    // untouched.
                    if (it.first.id > 0) {
                        val assigneeCurrent = AssigneeModel()
                        assigneeCurrent.id =
                            it.first.id
                        assigneeCurrent.name =
                            it.first.name
                        assigneeCurrent.avatarHash =
                            it.first.avatarHash
                        // A user with no role gets roleId -1 and an empty roleName.
                        assigneeCurrent.roleId =
                            it.first.role?.id ?: -1
                        assigneeCurrent.roleName = it.first.role?.name ?: ""
                        val roleProjectManager =
                            it.second.firstOrNull { role -> role.type == "ProjectManager" }

                        // For an Administrator, the role shown is swapped for the first role of
                        // type ProjectManager, if the loaded roles contain one. For example, roles
                        // [Administrator, ProjectManager with id 3] give roleId 3 and that role's
                        // name.
                        if (it.first.role?.type == "Administrator") {
                            if (it.second.isNotEmpty() && roleProjectManager != null) {
                                assigneeCurrent.roleId =
                                    roleProjectManager.id
                                assigneeCurrent.roleName =
                                    roleProjectManager.name
                            }
                        }
                        // Replaces the whole selection with a one-element list.
                        _selectedMembers.value = arrayListOf(assigneeCurrent)
                    }
                }, {

                }))
    }

    private fun checkUser() {
        // A missing preference key reads as false.
        _canCreateProjects.value =
            EPApplication.getInstance().appPreferences.getBoolean("can_create_project", false)
    }

    fun setMembers(arrayMembers: ArrayList<AssigneeModel>?) {
        arrayMembers?.let {
            // A null or empty list is ignored, so the previous selection stays.
            if (arrayMembers.isNotEmpty()) {
                _selectedMembers.value = it
            }
        }
    }

    fun setDates(startDate: String?, endDate: String?) {
        // Both Calendars are cleared first, so a date the caller dropped does not survive from an
        // earlier call.
        _startDate.value = null
        _endDate.value = null
        val strDates = StringBuilder()
        if (!startDate.isNullOrBlank() && !endDate.isNullOrBlank()) {
            val startDateProj = CustomDateFormatter.getDateCalendar(startDate)
            _startDate.value = startDateProj
            val endDateProj = CustomDateFormatter.getDateCalendar(endDate)
            _endDate.value = endDateProj
            val now = Calendar.getInstance()
            val yearNow = now.get(Calendar.YEAR)
            val dateForCard: Pair<String, String>?
            if (startDateProj == null || endDateProj == null) {
                dateForCard = null
            } else if (startDateProj?.get(Calendar.YEAR) != endDateProj?.get(Calendar.YEAR)) {
                dateForCard = Pair(
                    formatter.getDateCreateTaskWithYear(startDateProj!!),
                    formatter.getDateCreateTaskWithYear(endDateProj!!)
                )
            } else if (startDateProj?.get(Calendar.YEAR) == endDateProj?.get(Calendar.YEAR)
                && startDateProj?.get(Calendar.YEAR) == yearNow
            ) {
                // Both dates fall in the current year, so neither side shows a year.
                dateForCard = Pair(
                    formatter.getDateCreateTask(startDateProj!!),
                    formatter.getDateCreateTask(endDateProj!!)
                )
            } else if (startDateProj?.get(Calendar.YEAR) == endDateProj?.get(Calendar.YEAR)
                && startDateProj?.get(Calendar.YEAR) != yearNow
            ) {
                // Both dates share a year other than the current one, so only the end date shows
                // the year.
                dateForCard = Pair(
                    formatter.getDateCreateTask(startDateProj!!),
                    formatter.getDateCreateTaskWithYear(endDateProj!!)
                )
            } else {
                dateForCard = null
            }
            dateForCard?.let {
                strDates.append(it.first + " - " + it.second)
            }
            _projectDates.value = strDates.toString()
        } else if (!startDate.isNullOrBlank()) {
            val dateStart = CustomDateFormatter.getDateCalendar(startDate)
            var strDate: String? = null
            dateStart?.let {
                _startDate.value = dateStart
                strDate = if (isYearEqual(it)) {
                    formatter.getDateCreateTask(it)
                } else {
                    formatter.getDateCreateTaskWithYear(it)
                }
            }
            strDate?.let {
                // The only_start_date resource is used as a format string, with the date, prefixed
                // by a space, as its argument.
                val onlyStartDate: String = String.format(
                    EPApplication.getInstance().resources.getString(R.string.only_start_date),
                    " " + it
                )
                strDates.append(onlyStartDate)
            }
        } else if (!endDate.isNullOrBlank()) {
            // Only an end date: this mirrors the start-only branch, using the only_end_date
            // resource.
            val dateEnd = CustomDateFormatter.getDateCalendar(endDate)
            var strDate: String? = null
            dateEnd?.let {
                _endDate.value = dateEnd
                strDate = if (isYearEqual(it)) {
                    formatter.getDateCreateTask(it)
                } else {
                    formatter.getDateCreateTaskWithYear(it)
                }
            }
            strDate?.let {
                val onlyEndDate: String = String.format(
                    EPApplication.getInstance().resources.getString(R.string.only_end_date),
                    " " + it
                )
                strDates.append(onlyEndDate)
            }
        }
        // When neither date is given, the label becomes an empty string.
        _projectDates.value = strDates.toString()
    }

    /**
     * Loading is turned on here and turned off in both the success and the error callback.
     */
    fun createProject(parentName: String) {
        setLoading(true)
        // The stored Calendars pass back through CustomDateFormatter, and the same values go to
        // both the repository and the analytics event.
        val startDate = CustomDateFormatter.getDateCalendar(_startDate.value)
        val endDate = CustomDateFormatter.getDateCalendar(_endDate.value)
        val desc = _projectDescription.value ?: ""
        // A missing name falls back to "Untitled project", a missing description to an empty
        // string, and no selection to an empty member list.
        compositeDisposable.add(
            projectRepository.createProject(
                _projectName.value ?: "Untitled project",
                startDate,
                endDate,
                desc,
                _selectedMembers.value ?: arrayListOf()
            )
                .subscribe({
                    // Amplitude event
                    AmplitudeUtils.logProjectsAdded(
                        parentName,
                        startDate,
                        endDate,
                        desc
                    )
                    // The analytics event is logged before observers receive the created project.
                    _successfulCreateProject.value = it
                    setLoading(false)
                }, {
                    // Failures are passed to the base class's handleError, and
                    // successfulCreateProject is left unchanged.
                    handleError(it)
                    setLoading(false)
                })
        )
    }

    override fun onResume() {

    }
}
