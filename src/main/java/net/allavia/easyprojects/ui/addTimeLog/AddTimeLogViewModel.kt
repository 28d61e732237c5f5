/*
 * Backs the add/edit time-entry screen. It holds the entry's date, duration, billable flag,
 * description and project/task path as LiveData, and decides when saving is allowed. One Calendar
 * carries both the chosen day and, in its hour and minute fields, the logged duration.
 * initValuesIntent seeds the state, either from an existing TimeLog (edit mode) or from the passed
 * project, task, date and duration (create mode). The UI then calls the setters and
 * formatValuesTimeAndDate, which recompute the save button; save, delete and exit report their
 * results through Boolean LiveData flags.
 */
package net.allavia.easyprojects.ui.addTimeLog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Calendar

import kotlin.Pair

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.model.timeLogs.getHoursTimeLogDuration
import net.allavia.easyprojects.model.timeLogs.getMinutesTimeLogDuration
import net.allavia.easyprojects.repository.TimeLogsRepository
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter

class AddTimeLogViewModel : BaseViewModel() {

    /**
     * Labels for the project/task breadcrumb. hasSecondParent is true only when the loaded task
     * reports a non-zero parentId.
     */
    data class PathActivity(
         var projectName: String? = null,
         var parentTaskName: String? = null,
         var hasSecondParent: Boolean? = false
    )

    private val timeLogRepository = TimeLogsRepository()
    private val activityRepository = ActivityRepository()

    // MARK: - Mutable Live Data
    private val _calendar = MutableLiveData<Calendar>()
    private val _isEditTimeLog = MutableLiveData<Boolean>()
    private val _isBillable = MutableLiveData<Boolean>()
    private val _description = MutableLiveData<String>()
    private val _pathActivity = MutableLiveData<PathActivity>()
    /**
     * Pair of (hours, minutes) read from the calendar's HOUR_OF_DAY and MINUTE, which hold the
     * entered duration rather than a clock time.
     */
    private val _timeValue = MutableLiveData<Pair<Int, Int>>()
    private val _dateValue = MutableLiveData<String>()
    /**
     * Pair of (hours, minutes) for the day's existing total, filled only in create mode by
     * updateTotalValue.
     */
    private val _totalValue = MutableLiveData<Pair<Int, Int>>()
    private val _isVisibleSaveBtn = MutableLiveData<Boolean>()
    private val _isDeletedTimeLog = MutableLiveData<Boolean>()
    private val _isSaveTimeLog = MutableLiveData<Boolean>()
    private val _isCloseTimeLog = MutableLiveData<Boolean>()
    private val _isOpenDialogSaveTimelog = MutableLiveData<Boolean>()
    private val _isVisibleTotal = MutableLiveData<Boolean>()

    // MARK: - LiveData
    val calendar : LiveData<Calendar> get() = _calendar
    val isEditTimeLog : LiveData<Boolean> get() = _isEditTimeLog
    val isBillable : LiveData<Boolean> get() = _isBillable
    val description : LiveData<String> get() = _description
    val pathActivity : LiveData<PathActivity> get() = _pathActivity
    val timeValue : LiveData<Pair<Int, Int>> get() = _timeValue
    val dateValue : LiveData<String> get() = _dateValue
    val totalValue : LiveData<Pair<Int, Int>> get() = _totalValue
    val isVisibleSaveBtn : LiveData<Boolean> get() = _isVisibleSaveBtn
    val isDeletedTimeLog : LiveData<Boolean> get() = _isDeletedTimeLog
    val isSaveTimeLog : LiveData<Boolean> get() = _isSaveTimeLog
    val isCloseTimeLog : LiveData<Boolean> get() = _isCloseTimeLog
    val isOpenDialogSaveTimelog : LiveData<Boolean> get() = _isOpenDialogSaveTimelog
    val isVisibleTotal : LiveData<Boolean> get() = _isVisibleTotal

    // MARK: - Internal Variablers
    private val formatter = CustomDateFormatter()
    /**
     * The entry being edited, or null in create mode; after a successful save it is replaced by
     * the entry the repository returns.
     */
    var timelog: TimeLog? = null

    /**
     * An id of -1 with an empty name means nothing is selected; the save checks test for -1 to
     * detect a missing project.
     */
    private var project: Pair<Long, String> = Pair(-1,"")
    private var taskParentId: Long = -1
    /**
     * The id is passed to activityRepository.loadTask; an id of -1 blocks saving in create mode.
     */
    private var task: Pair<Long, String> = Pair(-1,"")

    /**
     * When non-empty, a created entry is logged to analytics under this screen name.
     */
    private var parentScreenName: String = ""

    init {
        // Today, with the time of day cleared
        _calendar.value = Calendar.getInstance()
        setTimeCalendar()
    }

    /**
     * The body runs only while isFirstInit is true and then clears it, so repeated calls leave the
     * user's edits untouched. An existing timelog takes priority over every create-mode argument.
     */
    fun initValuesIntent(isEditTimeLog: Boolean, timelog: TimeLog? = null, project: ApiProject? = null, task: HierarchyTask? = null,
                         parentScreen: String = "", date: Long = -1L, hours: Int = 0, minutes: Int = 0){
        if (isFirstInit){
            isFirstInit = false
            _isEditTimeLog.value = isEditTimeLog
            parentScreenName = parentScreen
            _totalValue.value = Pair(0, 0)
            _isVisibleTotal.value = false
            if (timelog != null){
                this.timelog = timelog
                setDate(timelog.date)
                // The stored countTime is split into hours and minutes and written into the
                // calendar's time fields, so the duration travels with the date.
                setTimeCalendar(getHoursTimeLogDuration(timelog.countTime),
                    getMinutesTimeLogDuration(timelog.countTime))
                _isBillable.value = timelog.billable
                _description.value = timelog.description
                setPathActivity(Pair(timelog.projectId, timelog.projectName), Pair(timelog.taskId, timelog.taskName), timelog.parentTaskId)
            }else{
                _isBillable.value = true
                // -1 means no date was supplied, so the calendar keeps today from init.
                if (date != -1L){
                    setDate(date)
                }
                setTimeCalendar(hours, minutes)
                // A missing project or task falls back to the -1/"" pair, which later fails the
                // save checks.
                setPathActivity(Pair(project?.id?:-1, project?.name?: ""),
                    Pair(task?.id?:-1, task?.name?: ""), task?.parentId?:-1)
            }
        }
    }

    /**
     * Replaces the calendar with a new instance at the given epoch millis. The old time fields are
     * lost, so callers set the duration afterwards.
     */
    private fun setDate(date:Long = -1L){
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = date
        _calendar.value = mCalendar
    }

    fun changeValueBillable(){
        _isBillable.value = !(_isBillable.value?:false)
        checkStateVisibleBtnSave()
    }

    /**
     * Mutates the existing Calendar in place and then reassigns it. LiveData.setValue notifies
     * observers even for the same instance, so the reassignment is what pushes the change.
     */
    fun setDateCalendar(year:Int, monthOfYear:Int, dayOfMonth:Int){
        if (_calendar.value != null){
            val dateObj = _calendar.value!!
            _calendar.value!!.set(Calendar.YEAR, year)
            _calendar.value!!.set(Calendar.MONTH, monthOfYear)
            _calendar.value!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            _calendar.value = dateObj
        }
    }

    /**
     * Writes the duration into the time fields; for example, (1, 30) makes timeValue (1, 30) on
     * the next formatValuesTimeAndDate call.
     */
    fun setTimeCalendar(hourOfDay:Int = 0, minute:Int = 0, second:Int = 0){
        if (_calendar.value != null){
            val dateObj = _calendar.value!!
            dateObj.set(java.util.Calendar.HOUR_OF_DAY, hourOfDay)
            dateObj.set(java.util.Calendar.MINUTE, minute)
            dateObj.set(java.util.Calendar.SECOND, second)
            _calendar.value = dateObj
        }
    }

    /**
     * Derives the display date and the (hours, minutes) pair from the calendar. Each LiveData is
     * written only when its value differs, which avoids redundant observer callbacks. The save
     * button is recomputed even when the calendar is null.
     */
    fun formatValuesTimeAndDate(){
        if (_calendar.value != null){
            val calendarObj = _calendar.value!!
            val mDateValue = formatter.getDateTimeLog(calendarObj)
            val mTimeValue = Pair(calendarObj.get(Calendar.HOUR_OF_DAY),calendarObj.get(Calendar.MINUTE))
            if (_dateValue.value != mDateValue){
                _dateValue.value = mDateValue
            }

            if (_timeValue.value != mTimeValue){
                _timeValue.value = mTimeValue
            }
            if (_isEditTimeLog.value != true){
                updateTotalValue()
            }
        }
        checkStateVisibleBtnSave()
    }

    /**
     * Asks the repository for the total already logged on the calendar's day (-1 if there is no
     * calendar). On success the total is shown; on error it is reset to (0, 0) and hidden.
     */
    private fun updateTotalValue(){
        compositeDisposable.add(timeLogRepository.getTotalValue(_calendar.value?.timeInMillis?: -1L)
            .subscribe({ totalHours ->
                val hours = getHoursTimeLogDuration(totalHours)
                val minutes = getMinutesTimeLogDuration(totalHours)
                _totalValue.value = Pair(hours, minutes)
                _isVisibleTotal.value = true
            },{
                handleError(it)
                _totalValue.value = Pair(0, 0)
                _isVisibleTotal.value = false
            }))
    }

    fun changeDescription(description: String){
        _description.value = description
        checkStateVisibleBtnSave()
    }

    /**
     * Stores the selection right away, then loads the task asynchronously. In both outcomes
     * pathActivity is published and the save button is rechecked, because the path may affect it.
     */
    fun setPathActivity(project: Pair<Long, String>? = null, parent: Pair<Long, String>? = null, taskParentId: Long = -1){
        this.project = project?: Pair(-1,"")
        this.task = parent?: Pair(-1,"")
        this.taskParentId = taskParentId
        compositeDisposable.add(activityRepository.loadTask(this.task.first)
            .subscribe({
                // A non-zero parentId from the loaded task overrides the taskParentId argument and
                // marks a second parent level.
                if (it.parentId != 0){
                    this.taskParentId = it.parentId.toLong()
                    _pathActivity.value = PathActivity(this.project.second, this.task.second, true)
                }else{
                    _pathActivity.value = PathActivity(this.project.second, this.task.second, false)
                }
                // The billable flag is replaced by the loaded task's own flag, including in edit
                // mode.
                _isBillable.value = it.isBillable
                checkStateVisibleBtnSave()
            },{
                _pathActivity.value = PathActivity(this.project.second, this.task.second, false)
                checkStateVisibleBtnSave()
            }))
    }

    /**
     * In edit mode the button shows only when something differs from the loaded entry. In create
     * mode it needs a non-zero duration, a date, a task and a project: for example, 0:00 gives
     * false, while 1:30 with a date, task 5 and project 2 gives true.
     */
    private fun checkStateVisibleBtnSave(){
        _isVisibleSaveBtn.value = if (isEditTimeLog.value == true){
            !equalsDataOldAndNew()
        }else{
            if ((timeValue.value?.first ?: 0) == 0 && (timeValue.value?.second ?: 0) == 0){
                false
            }else{
                !(dateValue.value.isNullOrEmpty() || task.first == -1L || project.first == -1L)
            }
        }
    }

    /**
     * Returns true only when a timelog exists and its billable flag, project id, task id,
     * description and date/duration all match the current values. With no timelog it returns
     * false, so edit mode counts as changed.
     */
    private fun equalsDataOldAndNew(): Boolean{
        timelog?.let { timelog ->
            if (timelog.billable != _isBillable.value){
                return false
            }
            if (this.timelog?.projectId?: -1 != (project?.first?: -1)){
                return false
            }
            if (this.timelog?.taskId?: -1 != (task?.first?: -1)){
                return false
            }

            if (timelog.description != _description.value){
                return false
            }

            val formatter = CustomDateFormatter()
            // Compares the stored date and countTime against the single calendar, because the
            // calendar holds both the day and the duration.
            if (!formatter.compareDatesTimeLogs(this.timelog?.date?: (-1).toLong(), this.timelog?.countTime?: (-1).toFloat(), _calendar.value!!)){
                return false
            }

            return true
        }

        return false
    }

    /**
     * Does nothing without a loaded entry. Success is signalled through isDeletedTimeLog, and
     * loading is cleared on both paths.
     */
    fun deleteTimeLog(){
        if (timelog != null){
            setLoading(true)
            compositeDisposable.add(timeLogRepository.deleteTimeLog(timelog!!)
                .subscribe({
                    _isDeletedTimeLog.value = true
                    setLoading(false)
                },{
                    handleError(it)
                    setLoading(false)
                }))
        }
    }

    /**
     * Unchanged edits close directly; any changes, and create mode always, raise the
     * save-confirmation dialog.
     */
    fun checkTimeLogForExit(){
        if (_isEditTimeLog.value == true){
            if (equalsDataOldAndNew()){
                _isCloseTimeLog.value = true
            }else{
                _isOpenDialogSaveTimelog.value = true
            }
        }else{
            _isOpenDialogSaveTimelog.value = true
        }
    }

    /**
     * Resets the dialog flag so the same request is not raised again when the view re-observes.
     */
    fun changeValueOpenDialogSaveTimelog(){
        _isOpenDialogSaveTimelog.value = false
    }

    /**
     * Does nothing while offline. In edit mode unchanged data just closes, and changed data is
     * sent with the current project, task and taskParentId.
     */
    fun checkTimeLogForSave(){
        if (EPApplication.isNetworkStateConnection()){
            if (_isEditTimeLog.value == true){
                if (equalsDataOldAndNew()){
                    _isCloseTimeLog.value = true
                }else{
                    setLoading(true)
                    compositeDisposable.add(timeLogRepository.editTimeLog(
                        timelog!!.id, _calendar.value!!, _description.value?:"", _isBillable.value?:false,
                        task, project, taskParentId
                    ).subscribe({
                        timelog = it
                        _isSaveTimeLog.value = true
                        setLoading(false)
                    },{
                        handleError(it)
                        setLoading(false)
                    }))
                }
            }else{
                // Uses the same conditions as the create branch of checkStateVisibleBtnSave: a
                // non-zero duration, a date, a task and a project.
                if (!(((timeValue.value?.first ?: 0) == 0 && (timeValue.value?.second ?: 0) == 0) || dateValue.value.isNullOrEmpty() || (task.first == -1L || project.first == -1L))){
                    setLoading(true)
                    compositeDisposable.add(timeLogRepository.createTimeLog(
                        task.first, _calendar.value!!, _description.value?:"", _isBillable.value?:false).subscribe({
                        if (parentScreenName.isNotEmpty()){
                            AmplitudeUtils.logTimeEntryAdded(parentScreenName, !_description.value.isNullOrEmpty(), _isBillable.value?:false)
                        }
                        timelog = it
                        _isSaveTimeLog.value = true
                        setLoading(false)
                    },{
                        handleError(it)
                        setLoading(false)
                    }))
                }else if (project == null || project.first == -1L){
                    _errorMessage.value = EPApplication.getInstance().resources.getString(R.string.atl_error_project)
                }else if (task == null || task.first == -1L){
                    _errorMessage.value = EPApplication.getInstance().resources.getString(R.string.atl_error_task)
                }else if (dateValue.value.isNullOrEmpty()){
                    _errorMessage.value = EPApplication.getInstance().resources.getString(R.string.atl_error_date)
                }else if ((timeValue.value?.first ?: 0) == 0 && (timeValue.value?.second ?: 0) == 0){
                    _errorMessage.value = EPApplication.getInstance().resources.getString(R.string.atl_error_time)
                }
            }
        }
    }

    override fun onResume() {

    }
}
