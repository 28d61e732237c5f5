/*
 * Holds the state of a screen that edits a task's start and end dates, and sends those edits
 * through ActivityRepository. setTaskId decides the mode. With a task, datesSelected sends each
 * edit to the server and publishes the recalculated dates, and datesOk saves them and publishes
 * the final result. Without a task, datesOk only echoes the entered dates. Server calls are
 * skipped while offline, and their subscriptions are kept in compositeDisposable.
 */
package net.allavia.easyprojects.ui.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.Disposable

import java.util.Calendar

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.calendar.DatesOnEdit
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter

class CalendarViewModel : BaseViewModel() {

    private var activityRepository = ActivityRepository()
    private var editTaskDatesDisposable: Disposable? = null
    private var taskId: Long? = null

    /*---LiveData---*/

    private val _taskDatesProcessing = SingleLiveEvent<Boolean>()
    val taskDatesProcessing: LiveData<Boolean> = _taskDatesProcessing

    private val _taskStartEndDates = MutableLiveData<Pair<Calendar?, Calendar?>>()
    val taskStartEndDates: LiveData<Pair<Calendar?, Calendar?>> = _taskStartEndDates

    private val _taskCalendarFinish =
            SingleLiveEvent<Pair<Pair<String?, String?>, Pair<Int, Double>>>()
    val taskCalendarFinish: LiveData<Pair<Pair<String?, String?>, Pair<Int, Double>>> =
            _taskCalendarFinish

    /*---Ciclo vida---*/

    override fun onResume() {

    }

    /*---Eventos UI---*/

    fun setTaskId(taskId: Long) {
        // Negative ids mean no task; for example, -1 becomes null, which makes datesOk skip the
        // server.
        this.taskId = if (taskId >= 0) taskId else null
    }

    fun datesSelected(durationDays: Int?, durationHours: Double?, startDate: String,
                      endDate: String, currentEditedField: String) {
        if (!EPApplication.isNetworkStateConnection()) return

        taskId?.let { taskId ->
            editTaskDatesDisposable?.let {
                // Removing from the CompositeDisposable also disposes the previous request, so a
                // result from an older selection never overwrites a newer one.
                compositeDisposable.remove(editTaskDatesDisposable!!)
            }
            editTaskDatesDisposable = activityRepository.editTaskDates(taskId, durationDays,
                    durationHours, startDate, endDate, currentEditedField)
                    .subscribe({
                        AmplitudeUtils.logDatesChanged(currentEditedField)
                        // Start and end from the server response are parsed into Calendars and
                        // published together as one pair.
                        _taskStartEndDates.value = Pair(
                                CustomDateFormatter.getDateCalendar(it.StartDate),
                                CustomDateFormatter.getDateCalendar(it.EndDate)
                        )
                    },
                            {
                                handleError(it)
                            })
            compositeDisposable.add(editTaskDatesDisposable!!)
        }
    }

    fun datesOk(durationDays: Int?, durationHours: Double?, startDate: String, endDate: String) {
        // Being offline only matters when there is a task; without one, the dates are published
        // locally below.
        if (taskId != null && !EPApplication.isNetworkStateConnection()) return

        if (taskId == null) {
            // With no task, the entered dates are echoed with zero durations, e.g. (startDate,
            // endDate) paired with (0, 0.0); the duration arguments are ignored.
            _taskCalendarFinish.value = Pair(Pair(startDate, endDate), Pair(0, 0.0))
        } else {
            _taskDatesProcessing.value = true
            compositeDisposable.add(
                    activityRepository.putTaskDates(taskId!!,
                            DatesOnEdit(
                                    durationDays,
                                    durationHours,
                                    startDate,
                                    endDate)
                    )
                            .doAfterTerminate {
                                // Runs after either success or error, so the progress flag is
                                // cleared in both cases.
                                _taskDatesProcessing.value = false
                            }
                            .subscribe({
                                // Publishes the dates and durations returned by the server, not
                                // the values passed in.
                                _taskCalendarFinish.value = Pair(
                                        Pair(it.startDate, it.endDate),
                                        Pair(it.durationDays, it.durationHours)
                                )
                            }, {
                                handleError(it)
                            })
            )
        }
    }
}
