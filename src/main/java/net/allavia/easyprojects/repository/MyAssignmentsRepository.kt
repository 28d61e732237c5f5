/*
 * Loads the signed-in user's task assignments, their priorities and the work schedule from the
 * REST API, saving each successful result to the local database and falling back to stored data
 * when a request fails. loadActiveTasksInfo first emits what is already stored, then the server
 * data, wrapped in TasksInfo. The loaders keep two in-memory lists, tasksActiveCache and
 * tasksCompletedCache, which the search methods filter without touching the database, so a search
 * only sees what the latest load left there. The sort methods take a task list and return it
 * reordered and grouped into SectionNameInterface rows for display. Network work runs on the io
 * scheduler, sorting on the computation scheduler, and every result is delivered on the Android
 * main thread.
 */
package net.allavia.easyprojects.repository

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.UpdateTask
import net.allavia.easyprojects.db.activity.ActivityDao
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.db.schedule.ScheduleDao
import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.db.taskPriority.TaskPriorityDao
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.repository.utilTasks.SortActiveTasksEnum
import net.allavia.easyprojects.repository.utilTasks.SortCompletedTasksEnum
import net.allavia.easyprojects.repository.utilTasks.SortTaskCompare
import net.allavia.easyprojects.repository.utilTasks.TypeSorting
import net.allavia.easyprojects.repository.utilTasks.addSectionsDateCompletedInList
import net.allavia.easyprojects.repository.utilTasks.addSectionsNameCustomerInList
import net.allavia.easyprojects.repository.utilTasks.addSectionsNamePriorityInList
import net.allavia.easyprojects.repository.utilTasks.addSectionsNameProjectInList
import net.allavia.easyprojects.repository.utilTasks.formatListWithoutSections
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter

class MyAssignmentsRepository {
    /**
     * Set by loadActiveTasks on every outcome: the filtered server list, the database list, or an
     * empty list. Read only by searchActiveTasks, which therefore returns nothing until a load has
     * run.
     */
    var tasksActiveCache: List<Task> = emptyList()
    /**
     * Set by loadCompletedTasks and by loadCompletedTasksDB, but the latter leaves it unchanged
     * when its read fails. Read only by searchCompletedTasks.
     */
    var tasksCompletedCache: List<Task> = emptyList()


    /**
     * Bundle that loadActiveTasksInfo emits; isFromDB is true only for the first, locally read
     * emission, so a consumer can tell it apart from the later server result.
     */
    class TasksInfo(val listTasks: List<Task>,
                    val listPriorities: List<TaskPriority>,
                    val schedule: Schedule? = null, val isFromDB: Boolean = false)

    /**
     * Emits up to two values: the stored tasks, priorities and schedule, then the combined server
     * result. An SQLException during the local read is swallowed, so only the server value may
     * arrive.
     */
    fun loadActiveTasksInfo(): Observable<TasksInfo> {
        return Observable.create<TasksInfo> {emitter ->
            // Emit the cached database data first, then the data loaded from the server
            try {
                // All three local reads sit in one try block, so a failure in any of them skips
                // the whole first emission.
                val offlineActiveList = ActivityDao.myActiveTasks
                val priorityTasks = TaskPriorityDao.getPriorities()
                val schedule = ScheduleDao.getSchedule()
                emitter.onNext(TasksInfo(offlineActiveList, priorityTasks, schedule, true))
            } catch (e: SQLException) {

            }
            // zip waits for all three requests and emits nothing unless each succeeds. Tasks and
            // priorities recover from errors on their own, but loadSchedule has no fallback, so a
            // schedule failure reaches the emitter as onError.
            Single.zip(
                    loadActiveTasks(),
                    loadPriorities(),
                    loadSchedule(),
                    Function3<List<Task>,
                            List<TaskPriority>,
                            Schedule,
                            TasksInfo> { listTasks, listPriorities, schedule ->
                        return@Function3 TasksInfo(listTasks, listPriorities, schedule)
                    })
                    .subscribe(
                        { details ->
                            emitter.onNext(details)
                        },
                        { error ->
                            emitter.onError(error)
                        }
                    )

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches active assignments and stores them, emitting the filtered list. If the request or
     * the storing step fails, it emits the stored active tasks instead, and an empty list if that
     * read also throws SQLException.
     */
    private fun loadActiveTasks(): Single<List<Task>> {
        return EPApplication.getInstance().restApiWithAuth.activeMyAssignments
                .map { listTasks ->
                    ActivityDao.updateMyActiveTasks(listTasks)
                    // The unfiltered server list is written to the database first; only the result
                    // of filterMyActiveTasks goes into the cache and downstream.
                    val newListTasks = ActivityDao.filterMyActiveTasks(listTasks)
                    tasksActiveCache = newListTasks
                    newListTasks
                }
                .onErrorReturn {
                    // onErrorReturn sits below map, so it also covers a failure inside
                    // updateMyActiveTasks or filterMyActiveTasks, not just the network call. Only
                    // SQLException is caught here, so any other error thrown by the fallback read
                    // still reaches the subscriber.
                    try {
                        val databaseList = ActivityDao.myActiveTasks
                        tasksActiveCache = databaseList
                        databaseList
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        val emptyList: List<Task> = arrayListOf()
                        tasksActiveCache = emptyList
                        emptyList
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads completed tasks from the database only, without any network call, and refreshes
     * tasksCompletedCache with them.
     */
    fun loadCompletedTasksDB(): Single<List<Task>> {
        return Single.fromCallable {
            val databaseList = ActivityDao.myCompletedTasks
            tasksCompletedCache = databaseList
            databaseList
        }
                .onErrorReturn {
                        // On a failed read, this emits an empty list but leaves
                        // tasksCompletedCache holding whatever the previous load stored.
                        val emptyList: List<Task> = arrayListOf()
                        emptyList
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike loadActiveTasks, this read does not update tasksActiveCache, so searches keep using
     * the last network-based load.
     */
    fun loadActiveTasksDB(): Observable<List<Task>> {
        // fromCallable defers the read until subscription, so it runs on the io scheduler and any
        // error reaches onErrorReturn.
        return Observable.fromCallable<List<Task>> { ActivityDao.myActiveTasks }
                .onErrorReturn {
                    val emptyList: List<Task> = arrayListOf()
                    emptyList
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The cache is set before the database write in doOnSuccess. If updateMyCompletedTasks throws,
     * onErrorReturn replaces the server list with the stored one and resets the cache to match.
     */
    fun loadCompletedTasks(): Single<List<Task>> {
        return EPApplication.getInstance().restApiWithAuth.completedMyAssignments
                .doOnSuccess { listTasks ->
                    tasksCompletedCache = listTasks
                    // Same fallback chain as loadActiveTasks: stored completed tasks first, then
                    // an empty list if that read throws SQLException.
                    ActivityDao.updateMyCompletedTasks(listTasks)
                }
                .onErrorReturn {
                    try {
                        val databaseList = ActivityDao.myCompletedTasks
                        tasksCompletedCache = databaseList
                        databaseList
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        val emptyList: List<Task> = arrayListOf()
                        tasksCompletedCache = emptyList
                        emptyList
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * On success, the server's priority list is saved and then emitted. On any error, including a
     * failed save, it emits the stored priorities, or an empty list if reading them throws
     * SQLException.
     */
    private fun loadPriorities(): Single<List<TaskPriority>> {
        return EPApplication.getInstance().restApiWithAuth.taskPriorities
                .doOnSuccess { listPriorities ->
                    TaskPriorityDao.savePriorities(listPriorities)
                    TaskPriorityDao.getPriorities()
                }
                .onErrorReturn {
                    try {
                        TaskPriorityDao.getPriorities()
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        val emptyList: List<TaskPriority> = arrayListOf()
                        emptyList
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes the server's statuses straight through: there is no caching and no error fallback, so
     * failures reach the subscriber.
     */
    fun loadTaskStatuses(taskId: Long): Single<List<Status>> {
        return EPApplication.getInstance().restApiWithAuth.getTaskStatuses(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the new status as a JSON body of the form {"StatusId": taskStatus}. The returned task
     * is stamped and saved locally, then re-read from the tasks table so the caller gets the
     * stored row.
     */
    fun changeTaskStatus(taskId: Long, taskStatus: Int, hasUnfinishedMasterTasks: Boolean): Single<Task> {
        return EPApplication.getInstance().restApiWithAuth.updateTaskStatus(taskId, JsonObject().apply {
            addProperty("StatusId", taskStatus)
        })
                .doOnSuccess { task ->
                    if (task?.status?.isCompleted == true) {
                        // A completed status gets today's date as its completion date, set on the
                        // device; the completed-task sorting later groups tasks by this field.
                        task.apply { completionDate = CustomDateFormatter.getCurrentDateCalendar() }
                    }
                    // The caller's value overwrites the server task's flag before saving.
                    // sortActiveTasks relies on this flag to hide tasks when isVisibleUnfinished
                    // is false.
                    task.hasUnfinishedMasterTasks = hasUnfinishedMasterTasks
                    UpdateTask(task).update()
                }
                .map {
                    try {
                        // queryForId is given the id as a string. If that read throws
                        // SQLException, the task returned by the server is emitted instead.
                        EPApplication.getInstance().helper.getTasksDao().queryForId(taskId.toString())
                    } catch (e: SQLException) {
                        it
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * doneForCurrentUser is the task's current state, so it selects the opposite call: true
     * resumes the task, false marks it done.
     */
    fun changeTaskDoneState(taskId: Int, doneForCurrentUser: Boolean): Single<Task> {
        val updateDoneState = if (doneForCurrentUser) {
            EPApplication.getInstance().restApiWithAuth.resumeTask(taskId.toLong())
        } else {
            EPApplication.getInstance().restApiWithAuth.doneTask(taskId.toLong())
        }
        return updateDoneState
                .doOnSuccess { task ->
                    if (!doneForCurrentUser) {
                        // Only the mark-done path sets the completion date to today; resuming
                        // leaves whatever completion date the server returned.
                        task.apply { completionDate = CustomDateFormatter.getCurrentDateCalendar() }
                    }
                    UpdateTask(task).update()
                    // The analytics event is checked against the returned task rather than the
                    // requested direction, so it is logged only when the server reports the task
                    // as done.
                    if (task.isDoneForCurrentUser) {
                        AmplitudeUtils.logImDone("active my assignments")
                    }
                }
                .map {
                    try {
                        EPApplication.getInstance().helper.getTasksDao().queryForId(taskId.toString())
                    } catch (e: SQLException) {
                        it
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Filtering happens right away on the calling thread, against whatever tasksActiveCache holds
     * at that moment; the Observable just replays the result.
     */
    fun searchActiveTasks(query: String): Observable<List<Task>> {
        val newList = mutableListOf<Task>()
        for (task in tasksActiveCache) {
            // Names are matched case-insensitively in the default locale, while ids are matched as
            // raw substrings. For example, query "12" matches task id 3124 and any name containing
            // "12". An empty query matches every task.
            val contains = task.name.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                    || task.id.toString().contains(query)
            if (contains) {
                newList.add(task)
            }
        }
        return Observable.just<List<Task>>(newList)
                .onErrorReturn {
                    val emptyList: List<Task> = arrayListOf()
                    emptyList
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same matching rules as searchActiveTasks, applied to tasksCompletedCache.
     */
    fun searchCompletedTasks(query: String): Observable<List<Task>> {
        val newList = mutableListOf<Task>()
        for (task in tasksCompletedCache) {
            val contains = task.name.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                    || task.id.toString().contains(query)
            if (contains) {
                newList.add(task)
            }
        }
        return Observable.just<List<Task>>(newList)
                .onErrorReturn {
                    val emptyList: List<Task> = arrayListOf()
                    emptyList
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * When isVisibleUnfinished is false, tasks whose hasUnfinishedMasterTasks flag is set are
     * dropped before sorting.
     */
    fun sortActiveTasks(currentSorting: SortActiveTasksEnum, listAllTasks: List<Task>,
                        listPriorities: List<TaskPriority> = ArrayList(), isVisibleUnfinished: Boolean)
            : Single<List<SectionNameInterface>> {
        // toMutableList makes a new list. This matters because sortByEndDateProject,
        // sortByPriority and sortByWBS sort their argument in place with Collections.sort, so the
        // caller's list is never reordered.
        val newListAllTasks = if (isVisibleUnfinished) {
            listAllTasks
        } else {
            listAllTasks.filter { !it.hasUnfinishedMasterTasks }
        }.toMutableList()
        return when (currentSorting) {
            SortActiveTasksEnum.END_DATE -> sortByEndDate(newListAllTasks)
            SortActiveTasksEnum.END_DATE_AND_PROJECT -> sortByEndDateProject(newListAllTasks)
            SortActiveTasksEnum.END_DATE_AND_CUSTOMER -> sortByEndDateCustomer(newListAllTasks)
            SortActiveTasksEnum.START_DATE -> sortByStartDate(newListAllTasks)
            SortActiveTasksEnum.PRIORITY -> sortByPriority(newListAllTasks, listPriorities)
            SortActiveTasksEnum.WBS -> sortByWBS(newListAllTasks)
        }
    }

    /**
     * Every completed sort mode orders by completion date; WITHOUT_TIME_ENTRIES only narrows the
     * set first.
     */
    fun sortCompletedTasks(currentSorting: SortCompletedTasksEnum, listAllTasks: List<Task>)
            : Single<List<SectionNameInterface>> {
        val newListAllTasks = listAllTasks.toMutableList()
        return sortByCompletedDate(newListAllTasks, currentSorting == SortCompletedTasksEnum.WITHOUT_TIME_ENTRIES)
    }

    private fun sortByCompletedDate(listAllTasks: List<Task>, isWithoutTimeLogs: Boolean = false): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    var listAllTasks = listAllTasks
                    if(isWithoutTimeLogs) {
                        // Keeps only tasks whose personal logged hours are exactly 0.0.
                        listAllTasks = listAllTasks.filter { it.personalActualHours == 0.0 }
                    }
                    val firstList: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        // Tasks with a null or empty completion date are gathered separately, so
                        // they bypass the comparator and end up after all dated tasks.
                        if(it.completionDate.isNullOrEmpty()) {
                            firstList.add(it)
                        }
                    }
                    val secondList: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (!it.completionDate.isNullOrEmpty()) {
                            secondList.add(it)
                        }
                    }
                    // Example: dated tasks A and C plus undated B come out as A and C in
                    // comparator order, followed by B.
                    Collections.sort(secondList, SortTaskCompare().CompareDate(TypeSorting.COMPLETED_DATE))
                    secondList.addAll(firstList)
                    run formatter@{
                        return@formatter addSectionsDateCompletedInList(secondList)
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Orders tasks by end date with undated tasks last, and returns them as plain rows with no
     * section headers.
     */
    private fun sortByEndDate(listAllTasks: List<Task>): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    val firstList: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (it.endDate.isNullOrEmpty()) {
                            firstList.add(it)
                        }
                    }
                    val secondList: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (!it.endDate.isNullOrEmpty()) {
                            secondList.add(it)
                        }
                    }
                    Collections.sort(secondList, SortTaskCompare().CompareDate(TypeSorting.END_DATE))
                    secondList.addAll(firstList)
                    run formatter@{
                        return@formatter formatListWithoutSections(secondList)
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Groups tasks by project name, orders each group by end date with undated tasks last, then
     * adds a header row for each project.
     */
    private fun sortByEndDateProject(listAllTasks: List<Task>): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    // Sorting by project name before grouping decides the group order, because
                    // mutableMapOf keeps insertion order. A null project name forms its own group.
                    Collections.sort(listAllTasks, SortTaskCompare().CompareProjectName())
                    val listProject: MutableList<Task> = arrayListOf()
                    var data = mutableMapOf<String?, MutableList<Task>>()
                    listAllTasks.map {
                        data.getOrPut(it.projectName) { mutableListOf() }.add(it)
                    }
                    data.forEach { (_, value) ->
                        val listEmpty: MutableList<Task> = arrayListOf()
                        value.map {
                            // Within a project, the group is split the same way as in
                            // sortByEndDate, so undated tasks close each project's block.
                            if (it.endDate.isNullOrEmpty()) {
                                listEmpty.add(it)
                            }
                        }
                        val listWithData: MutableList<Task> = arrayListOf()
                        value.map {
                            if (!it.endDate.isNullOrEmpty()) {
                                listWithData.add(it)
                            }
                        }
                        Collections.sort(listWithData, SortTaskCompare().CompareDate(TypeSorting.END_DATE))
                        listWithData.addAll(listEmpty)
                        listProject.addAll(listWithData)
                    }
                    run formatter@{
                        return@formatter addSectionsNameProjectInList(listProject)
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Tasks that have a project with a customer are grouped by customer; those with no project or
     * no customer are sorted by end date and passed separately to the section builder.
     */
    private fun sortByEndDateCustomer(listAllTasks: List<Task>): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    val listWithoutCustomerId: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (it.project == null || it.project!!.customer == null) {
                            listWithoutCustomerId.add(it)
                        }
                    }
                    val listWithCustomerId: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (it.project != null && it.project!!.customer != null) {
                            listWithCustomerId.add(it)
                        }
                    }
                    // The sort is by customer name, but grouping below uses customer id. Two
                    // customers with the same name therefore still form separate groups, and the
                    // name sort sets their order.
                    Collections.sort(listWithCustomerId, SortTaskCompare().CompareCustomerName())
                    var data = mutableMapOf<Long?, MutableList<Task>>()
                    listWithCustomerId.map {
                        // The !! operators rely on the filter above, which admitted only tasks
                        // with a non-null project and customer.
                        data.getOrPut(it.project!!.customer!!.id) { mutableListOf() }.add(it)
                    }
                    val listCustomer: MutableList<Task> = arrayListOf()
                    data.forEach {
                        val listEmpty: MutableList<Task> = arrayListOf()
                        it.value.map {
                            if (it.endDate.isNullOrEmpty()) {
                                listEmpty.add(it)
                            }
                        }
                        val listWithData: MutableList<Task> = arrayListOf()
                        it.value.map {
                            if (!it.endDate.isNullOrEmpty()) {
                                listWithData.add(it)
                            }
                        }
                        Collections.sort(listWithData, SortTaskCompare().CompareDate(TypeSorting.END_DATE))
                        listWithData.addAll(listEmpty)
                        listCustomer.addAll(listWithData)
                    }
                    run formatter@{
                        // This list is sorted with the date comparator as a whole; it is not split
                        // into dated and undated tasks first.
                        Collections.sort(listWithoutCustomerId, SortTaskCompare().CompareDate(TypeSorting.END_DATE))
                        return@formatter addSectionsNameCustomerInList(listCustomer, listWithoutCustomerId)
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same as sortByEndDate but keyed on the start date: tasks without one go last, with no
     * section headers.
     */
    private fun sortByStartDate(listAllTasks: List<Task>): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    val firstList: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (it.startDate.isNullOrEmpty()) {
                            firstList.add(it)
                        }
                    }
                    val secondList: MutableList<Task> = arrayListOf()
                    listAllTasks.map {
                        if (!it.startDate.isNullOrEmpty()) {
                            secondList.add(it)
                        }
                    }
                    Collections.sort(secondList, SortTaskCompare().CompareDate(TypeSorting.START_DATE))
                    secondList.addAll(firstList)
                    run formatter@{
                        return@formatter formatListWithoutSections(secondList)
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches the schedule and saves it. It has no onErrorReturn, so a failed request or save
     * fails the zip in loadActiveTasksInfo.
     */
    private fun loadSchedule(): Single<Schedule> {
        return EPApplication.getInstance().restApiWithAuth.schedule
                .doOnSuccess { schedule ->
                    ScheduleDao.saveSchedule(schedule)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Orders tasks by priority, then by end date within each priority, and adds a header for each
     * priority using the given priority list.
     */
    private fun sortByPriority(listAllTasks: List<Task>, listPriorities: List<TaskPriority>): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    // With no priorities known, this returns an empty section list, so the
                    // priority view shows no tasks at all, not even unsorted ones.
                    if (listPriorities.isNotEmpty()) {
                        Collections.sort(listAllTasks, SortTaskCompare().ComparePriorityTask(listPriorities))
                        val listWithDiffPriority: MutableList<Task> = arrayListOf()
                        val mapData = mutableMapOf<Long?, MutableList<Task>>()
                        listAllTasks.map {
                            // Grouping by priorityId after the priority sort keeps the groups in
                            // comparator order, because the map preserves insertion order. A null
                            // priorityId gets its own group.
                            mapData.getOrPut(it.priorityId) { mutableListOf() }.add(it)
                        }
                        mapData.forEach {
                            val listEmpty: MutableList<Task> = arrayListOf()
                            it.value.map {
                                if (it.endDate.isNullOrEmpty()) {
                                    listEmpty.add(it)
                                }
                            }
                            val listWithData: MutableList<Task> = arrayListOf()
                            it.value.map {
                                if (!it.endDate.isNullOrEmpty()) {
                                    listWithData.add(it)
                                }
                            }
                            Collections.sort(listWithData, SortTaskCompare().CompareDate(TypeSorting.END_DATE))
                            listWithData.addAll(listEmpty)
                            listWithDiffPriority.addAll(listWithData)
                        }
                        addSectionsNamePriorityInList(listWithDiffPriority, listPriorities)
                    } else {
                        val newList: List<SectionNameInterface> = arrayListOf()
                        newList
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sorts in place with the WBS comparator and returns plain rows. Unlike the date sorts, tasks
     * are not split by whether a date is present.
     */
    private fun sortByWBS(listAllTasks: List<Task>): Single<List<SectionNameInterface>> {
        return Single.just(listAllTasks)
                .map {
                    Collections.sort(listAllTasks, SortTaskCompare().CompareWBS())
                    run formatter@{
                        return@formatter formatListWithoutSections(listAllTasks)
                    }
                }
                .onErrorReturn {
                    val newList: List<SectionNameInterface> = arrayListOf()
                    newList
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
