/*
 * Keeps task ("activity") detail data in step between the authenticated REST API and the local ORM
 * tables reached through the application's database helper. Most write methods follow the same
 * path: send a request, store the returned task locally through UpdateTask or the injected
 * ActivityDao, then read the row back so the caller gets the merged local copy. Read methods
 * either query the local tables only, or fetch from the server and fall back to local data when
 * the request fails. Each returned stream does its work off the main thread (I/O, or computation
 * for feed reads) and delivers its result on the Android main thread.
 */
package net.allavia.easyprojects.repository.activity

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.SaveFeeds
import net.allavia.easyprojects.db.SaveReadFeeds
import net.allavia.easyprojects.db.SaveTaskTypes
import net.allavia.easyprojects.db.UpdateTask
import net.allavia.easyprojects.db.activity.ActivityDao
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.db.schedule.ScheduleDao
import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.db.taskPriority.TaskPriorityDao
import net.allavia.easyprojects.enums.NotificationType
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.calendar.DatesAccess
import net.allavia.easyprojects.model.calendar.DatesOnEdit
import net.allavia.easyprojects.model.feeds.ReadFeedsAssignmentsEntity
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.model.notifications.Notification
import net.allavia.easyprojects.repository.AccountRepository
import net.allavia.easyprojects.repository.utilTasks.formatSaveDescription
import net.allavia.easyprojects.rest.request.ErrorHandler
import net.allavia.easyprojects.utils.AmplitudeUtils

/**
 * The default activityDao wraps the helper's tasks DAO; status, priority, done and date changes go
 * through its updateActivityWithoutDescription, while name, resume, description and creation use
 * UpdateTask instead.
 */
class ActivityRepository(
        private val activityDao: ActivityDao = ActivityDao(EPApplication.getInstance().helper.tasksDao)
) {

    /**
     * Emits up to two TaskDetail values: first a snapshot built only from local tables (isSyncData
     * false), then one built from six zipped server calls (isSyncData true). No onComplete is
     * sent, so subscribers see the stream end only through an error or disposal.
     */
    fun loadTaskDetail(taskId: Long): Observable<TaskDetail> {
        return Observable.create<TaskDetail> { emitter ->

            try {
                val dao = EPApplication.getInstance().helper.tasksDao
                val task = dao.queryForId(taskId.toString())
                // Releases whatever iterator the DAO last left open, so the DAO is not holding one
                // when the next query runs.
                dao.closeLastIterator()

                val attachmentsDao = EPApplication.getInstance().helper.attachmentsDao

                val attachments = attachmentsDao.queryForEq("task_id", taskId)
                if (attachments.size > 1) {
                    attachments.sortBy { element ->
                        element.id
                    }
                }

                val taskTypesDao = EPApplication.getInstance().helper.taskTypesDao

                val taskTypes = taskTypesDao.queryForAll()

                val schedule = ScheduleDao.getSchedule()

                val priorities = TaskPriorityDao.getPriorities()
                // Statuses and date access come only from the server, so this local snapshot has
                // an empty status list and a null datesAccess.
                emitter.onNext(TaskDetail(
                        task = task,
                        listStatus = ArrayList(),
                        listPriorities = priorities,
                        isSyncData = false,
                        schedule = schedule,
                        taskTypes = taskTypes
                ))

            } catch (ignored: SQLException) {
            }

            val compositeDisposable = CompositeDisposable()
            // Registering the container with the emitter means disposing the outer Observable also
            // cancels the zip subscription.
            emitter.setDisposable(compositeDisposable)

            // zip emits only after all six sources succeed, and any failure reaches
            // emitter.onError even after the local snapshot has been emitted. loadTask and
            // loadTaskTypes fall back to local data on error; the other sources here do not.
            compositeDisposable.add(Single.zip(
                    loadTask(taskId),
                    loadTaskStatuses(taskId),
                    loadPriorities(),
                    loadDatesAccess(taskId),
                    AccountRepository().loadSchedule(),
                    loadTaskTypes()
            ) { task, statuses, priorities, datesAccess, schedule, taskTypes ->
                TaskDetail(
                        task,
                        statuses,
                        priorities,
                        true,
                        datesAccess = datesAccess,
                        schedule = schedule,
                        taskTypes = taskTypes
                )
            }.subscribe(
                    {
                        // Second emission: the task row as re-read after the server copy has been
                        // stored, plus server statuses, priorities, date access, schedule and
                        // types.
                        emitter.onNext(it)
                    },
                    { error ->
                        emitter.onError(error)
                    }
            ))

        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the stored row without touching the network. ORMLite returns null for a missing id,
     * and RxJava 2 turns a null from fromCallable into an onError.
     */
    fun loadTaskLocal(taskId: Long): Single<Task> {
        return Single.fromCallable {
            val dao = EPApplication.getInstance().helper.tasksDao
            return@fromCallable dao.queryForId(taskId.toString())
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Fetches the task with its description and stores it locally. It then returns the stored row,
     * or the locally stored row alone when the request fails.
     */
    fun loadTask(taskId: Long): Single<Task> {
        return EPApplication.getInstance().restApiWithAuth
                .getTaskWithDescriptionSingle(taskId)
                .doOnSuccess { updatedFromAPI ->
                    val dao = EPApplication.getInstance().helper.tasksDao
                    if (dao.idExists(updatedFromAPI.id.toString())) {
                        // The DAO is iterable, and firstOrNull scans rows until the id matches and
                        // stops early. That leaves the iterator open, which is why
                        // closeLastIterator follows.
                        dao.firstOrNull { local ->
                            local.id == updatedFromAPI.id
                        }.also { dao.closeLastIterator() }?.let { local ->
                            updatedFromAPI.hasUnfinishedMasterTasks = local.hasUnfinishedMasterTasks
                            // These two fields are copied from the existing row, so the update
                            // below keeps the local values instead of the ones in the server
                            // response.
                            updatedFromAPI.completionDate = local.completionDate
                        }
                    }
                    UpdateTask(updatedFromAPI).update()
                }.map {
                    // Re-reading after the store returns whatever UpdateTask persisted. If that
                    // read throws SQLException, the unmodified server object is returned instead.
                    var value: Task = it
                    try {
                        value = EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                    } catch (ignored: SQLException) {
                    }
                    return@map value
                }.onErrorReturn {
                    // Any upstream error, including a network failure, is replaced by the local
                    // row for this id.
                    return@onErrorReturn EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Pass-through to the server; nothing is cached locally.
     */
    private fun loadTaskStatuses(taskId: Long): Single<List<Status>> {
        return EPApplication.getInstance().restApiWithAuth.getTaskStatuses(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadPriorities(): Single<List<TaskPriority>> {
        return EPApplication.getInstance().restApiWithAuth
                .taskPriorities
                .map { priorities ->
                    TaskPriorityDao.savePriorities(priorities)
                    // The list is saved and then read back, so callers get the priorities as
                    // stored in the local table.
                    return@map TaskPriorityDao.getPriorities()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Replaces every local attachment row for the task with the server list. Old rows are deleted
     * before inserting, so attachments removed on the server disappear locally.
     */
    private fun loadTaskAttachments(taskId: Long): Single<List<Attachments>> {
        return EPApplication.getInstance().restApiWithAuth
                .getTaskAttachments(taskId)
                .doOnSuccess { attachmentsList ->
                    val deleteBuilder = EPApplication.getInstance().helper.attachmentsDao.deleteBuilder()
                    deleteBuilder.where().eq("task_id", taskId)
                    deleteBuilder.delete()
                    for (attachments in attachmentsList) {
                        // The server items are tagged with the task id, stored as an Int, so that
                        // the task_id queries elsewhere find them.
                        attachments.taskId = taskId.toInt()
                        try {
                            EPApplication.getInstance().helper.attachmentsDao.createOrUpdate(attachments)
                        } catch (e: SQLException) {
                            // A failed insert is only printed, so the rest of the list is still
                            // saved.
                            e.printStackTrace()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadDatesAccess(taskId: Long): Single<DatesAccess> {
        return EPApplication.getInstance().restApiWithAuth.getDatesAccess(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * On success the server list replaces the stored types. On any error the locally stored types
     * are returned instead, copied into an ArrayList to match the return type.
     */
    fun loadTaskTypes(): Single<ArrayList<TaskType>> {
        return EPApplication.getInstance().restApiWithAuth
                .taskTypesSingle
                .doOnSuccess { types -> SaveTaskTypes(types).save() }
                .onErrorResumeNext {
                    Single.fromCallable {
                        val taskTypesDAO = EPApplication.getInstance().helper.taskTypesDao
                        val taskTypes = ArrayList<TaskType>()
                        taskTypes.addAll(taskTypesDAO.queryForAll())
                        return@fromCallable taskTypes
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Records that the task's assignment was read, marks its TaskAssigned feed entries as read,
     * and returns and deletes its assignment notifications. With the defaults, -1 is used as both
     * the task id and the time.
     */
    fun readFeedsDB(
            taskId: Long = -1L,
            time: Long = -1L
    ): Single<List<Notification>> {
        return Single.fromCallable {
            SaveReadFeeds().saveReadFeedsAssignments(
                    ReadFeedsAssignmentsEntity(taskId, time)
            )
            val feedDao = EPApplication.getInstance().helper.feedEntityDao
            // `in` with a single value matches like equality, so this selects the feed rows of
            // this task whose type is TaskAssigned.
            val feeds = feedDao.queryBuilder().where().`in`("task_id", taskId).and()
                    .`in`("type", "TaskAssigned").query()
            for (feedEntity in feeds) {
                feedEntity.isRead = true
                val saveFeeds = SaveFeeds()
                saveFeeds.updateDao(feedEntity)
            }

            val notificationsDao = EPApplication.getInstance().helper.getNotificationDao()
            // The query runs before the delete, so the returned list holds exactly the
            // notifications the delete below removes.
            val assignmentNotifications = notificationsDao.queryBuilder()
                    .where()
                    .eq("task_id", taskId)
                    .and().`in`("type", NotificationType.ASSIGNMENT)
                    .query()

            val deleteBuilder = notificationsDao.deleteBuilder()
            deleteBuilder
                    .where()
                    .eq("task_id", taskId)
                    .and()
                    .`in`("type", NotificationType.ASSIGNMENT)
            deleteBuilder.delete()
            return@fromCallable assignmentNotifications
        }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends only {"Name": taskName}, stores the full task the server returns, and hands back the
     * row as stored locally.
     */
    fun changeTaskName(
            taskId: Long,
            taskName: String
    ): Single<Task> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Name", taskName)
        return EPApplication.getInstance().restApiWithAuth
                .updateTaskName(taskId, jsonObject)
                .doOnSuccess { updatedTask ->
                    UpdateTask(updatedTask).update()
                }
                .map {
                    // Same read-back pattern: the stored row wins, and the server object is used
                    // only if the local read throws SQLException.
                    var value: Task = it
                    try {
                        value = EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                    } catch (ignored: SQLException) {
                    }
                    return@map value
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends {"StatusId": taskStatus}. The response is stored without touching the local
     * description, then the stored row is returned.
     */
    fun changeTaskStatus(
            taskId: Long,
            taskStatus: Int
    ): Single<Task> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("StatusId", taskStatus)
        return EPApplication.getInstance().restApiWithAuth
                .updateTaskStatus(taskId, jsonObject)
                .doOnSuccess { task ->
                    activityDao.updateActivityWithoutDescription(task)
                }.map {
                    var value: Task = it
                    try {
                        value = EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                    } catch (ignored: SQLException) {
                    }
                    return@map value
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same flow as the status change, with the body {"PriorityId": taskPriority}.
     */
    fun changeTaskPriority(
            taskId: Long,
            taskPriority: Int
    ): Single<Task> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("PriorityId", taskPriority)
        return EPApplication.getInstance().restApiWithAuth
                .updateTaskPriority(taskId, jsonObject)
                .doOnSuccess { task ->
                    activityDao.updateActivityWithoutDescription(task)
                }.map {
                    var value: Task = it
                    try {
                        value = EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                    } catch (ignored: SQLException) {
                    }
                    return@map value
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Done State
     */
    fun changeTaskDoneState(
            taskId: Long,
            isTaskDone: Boolean
    ): Single<Task> {
        // The flag describes the current state, so it picks the opposite call: true (already done)
        // resumes the task, and false marks it done.
        return if (isTaskDone) resumeTask(taskId) else doneTask(taskId)
    }

    /**
     * Unlike the other writes, this returns the server's task object directly, with no local
     * re-read. It also logs an analytics event tagged "activity details".
     */
    private fun doneTask(taskId: Long): Single<Task> {
        return EPApplication.getInstance().restApiWithAuth
                .doneTask(taskId)
                .doOnSuccess { task ->
                    activityDao.updateActivityWithoutDescription(task)
                    AmplitudeUtils.logImDone("activity details")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The resume result goes through UpdateTask, the same full local write used for a name change,
     * and is then re-read from the local table.
     */
    private fun resumeTask(taskId: Long): Single<Task> {
        return EPApplication.getInstance().restApiWithAuth
                .resumeTask(taskId)
                .doOnSuccess { task ->
                    UpdateTask(task).update()
                }
                .map {
                    var value: Task = it
                    try {
                        value = EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                    } catch (ignored: SQLException) {
                    }
                    return@map value
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes the attachments one at a time with blocking calls on the I/O thread and stops at the
     * first failure. Only the ids the server accepted are removed locally. For example, with ids
     * [4, 7, 9] where 7 returns HTTP 500, 4 is deleted on the server and locally, 9 is never sent,
     * and the result is (500, the error_delete string). When every id succeeds, the result is
     * (null, null).
     */
    fun deleteAttachments(attachmentIds: List<Long>): Single<Pair<Int?, String?>> {
        return Single
                .fromCallable {
                    val ids = ArrayList<Long>()
                    var response: Pair<Int?, String?> = Pair(null, null)
                    attachmentIds.forEach { attachmentId ->
                        val deleteResponse = EPApplication.getInstance()
                                .restApiWithAuth
                                .deleteAttachmentSingle(attachmentId)
                                .blockingGet()
                        if (deleteResponse.isSuccessful) {
                            ids.add(attachmentId)
                        } else {
                            response = if (deleteResponse.code() == 500) {
                                // A 500 response gets a fixed local message; any other failure
                                // code is turned into a code and message by ErrorHandler.
                                Pair(500, EPApplication.getInstance().getString(R.string.error_delete))
                            } else {
                                ErrorHandler.getMessage(deleteResponse)
                            }
                            return@fromCallable Pair<Pair<Int?, String?>, ArrayList<Long>>(response, ids)
                        }
                    }
                    return@fromCallable Pair<Pair<Int?, String?>, ArrayList<Long>>(response, ids)
                }
                .map { ids ->
                    EPApplication.getInstance()
                            .helper
                            .attachmentsDao
                            .deleteIds(ids.second)
                    return@map ids.first
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same sequential delete that stops at the first failure. Here success is reported as a null
     * error pair, and after the local delete the task's attachments are fetched again from the
     * server.
     */
    fun deleteActivityAttachments(
            taskId: Long,
            attachmentIds: List<Long>
    ): Single<Pair<Pair<Int?, String?>?, List<Attachments>>> {
        return Single
                .fromCallable {
                    val ids = ArrayList<Long>()
                    var response: Pair<Int?, String?>? = null
                    attachmentIds.forEach { attachmentId ->
                        val deleteResponse = EPApplication.getInstance()
                                .restApiWithAuth
                                .deleteAttachmentSingle(attachmentId)
                                .blockingGet()
                        if (deleteResponse.isSuccessful) {
                            ids.add(attachmentId)
                        } else {
                            response = if (deleteResponse.code() == 500) {
                                Pair(500, EPApplication.getInstance().getString(R.string.error_delete))
                            } else {
                                ErrorHandler.getMessage(deleteResponse)
                            }
                            return@fromCallable Pair<Pair<Int?, String?>?, ArrayList<Long>>(response, ids)
                        }
                    }
                    return@fromCallable Pair<Pair<Int?, String?>?, ArrayList<Long>>(response, ids)
                }
                .map { ids ->
                    EPApplication.getInstance()
                            .helper
                            .attachmentsDao
                            .deleteIds(ids.second)
                    // The blocking refetch also replaces the task's local attachment rows. If it
                    // fails, the whole Single errors, although the deletions have already been
                    // made on the server and locally.
                    return@map Pair(ids.first, loadTaskAttachments(taskId).blockingGet())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Asks the server to work out the full set of dates after one field has been edited, named by
     * currentEditedField. Nothing is stored, so the result is only a proposal until putTaskDates
     * is called.
     */
    fun editTaskDates(
            taskId: Long,
            days: Int?,
            hours: Double?,
            startDate: String?,
            endDate: String?,
            currentEditedField: String
    ): Single<DatesOnEdit> {
        return EPApplication.getInstance().restApiWithAuth
                .getDatesOnEdit(taskId, currentEditedField, startDate, endDate, days, hours)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Saves the dates the server proposed, stores the returned task without changing its local
     * description, and returns the stored row.
     */
    fun putTaskDates(
            taskId: Long,
            datesOnEdit: DatesOnEdit
    ): Single<Task> {
        return EPApplication.getInstance().restApiWithAuth
                .putDates(taskId, datesOnEdit)
                .doOnSuccess { task ->
                    activityDao.updateActivityWithoutDescription(task) }
                .map {
                    var value: Task = it
                    try {
                        value = EPApplication.getInstance().helper.tasksDao.queryForId(taskId.toString())
                    } catch (ignored: SQLException) {
                    }
                    return@map value
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Local-only lookup of the task's attachment rows, in whatever order the query returns them.
     */
    fun getAttachments(taskId: Long): Single<List<Attachments>> {
        return Single.fromCallable {
            return@fromCallable EPApplication.getInstance()
                    .helper
                    .attachmentsDao
                    .queryForEq("task_id", taskId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the creation body by hand. ParentId is sent as a string: the parent id, or the
     * literal text "null" when there is no hierarchy task.
     */
    fun createActivity(
            type: TaskType,
            project: ApiProject,
            hierarchyTask: HierarchyTask?,
            activityName: String,
            description: String,
            startDate: String,
            endDate: String,
            selectedAssignees: ArrayList<Int>,
            statusId: Int
    ): Single<Task> {

        val jsonObject = JsonObject()
        val gson = Gson()

        jsonObject.addProperty("Name", activityName)
        jsonObject.addProperty("TypeId", type.id)
        jsonObject.addProperty("ProjectId", project.id)
        jsonObject.addProperty("ParentId", hierarchyTask?.id?.toString() ?: "null")
        jsonObject.addProperty("Description", formatSaveDescription(description))
        jsonObject.addProperty("EndDate", endDate)
        jsonObject.addProperty("StartDate", startDate)
        // A statusId of zero or below leaves StatusId out of the body.
        if (statusId > 0)
            jsonObject.addProperty("StatusId", statusId)
        // Gson serialises the assignee ids as a JSON array of numbers.
        jsonObject.add("Assignees", gson.toJsonTree(selectedAssignees))

        return EPApplication.getInstance().restApiWithAuth
                .createNewActivitySingle(jsonObject)
                .doAfterSuccess { task ->
                    UpdateTask(task).update()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Sends the description exactly as given, without the formatSaveDescription step used at
     * creation, and returns the server's task rather than a local re-read.
     */
    fun saveDescription(
            taskId: Long,
            description: String
    ): Single<Task> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Description", description)
        return EPApplication.getInstance().restApiWithAuth
                .saveDescription(taskId, jsonObject)
                .doOnSuccess { task ->
                    UpdateTask(task).update()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Result of loadTaskDetail. isSyncData separates the local snapshot (false) from the
     * server-backed result (true). task may be null when no local row exists.
     */
    class TaskDetail(
            val task: Task?,
            val listStatus: List<Status>,
            val listPriorities: List<TaskPriority>,
            val isSyncData: Boolean,
            val datesAccess: DatesAccess? = null,
            val schedule: Schedule? = null,
            val taskTypes: List<TaskType>? = null
    )
}
