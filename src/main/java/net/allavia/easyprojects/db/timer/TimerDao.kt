/*
 * Static helpers that read and change timer rows through the application's ORMLite helper, mostly
 * keyed by taskId. A row's state lives in flag columns. resumeTimer marks it active, pauseTimer
 * stores the count and marks it paused, and resetTimer marks it reset and zeroes both times. Rows
 * marked reset are deleted at the start of each getTimerByTaskId and getActiveTimer call, and
 * several other methods here call those two. resumeTimer then starts TimerService with the active
 * timer it finds after its update.
 */
package net.allavia.easyprojects.db.timer

import java.io.IOException
import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.activity.ActivityDao
import net.allavia.easyprojects.service.TimerService

class TimerDao {

    companion object {

        const val tableName = "timer"
        const val idColumn = "id"
        const val taskNameColumn = "taskName"
        const val taskProjectColumn = "taskProject"
        const val isActiveColumn = "isActive"
        const val isPauseColumn = "isPause"
        const val isResetColumn = "isReset"
        const val taskIdColumn = "taskId"
        const val startTimeColumn = "startTime"
        const val countTimeColumn = "countTime"

        /**
         * The getter returns every row. The setter deletes every row and then inserts the given
         * list, so an empty list leaves the table empty.
         */
        var all: List<Timer>
            @Throws(SQLException::class)
            get() = EPApplication.getInstance().helper.timerDao.queryForAll()
            @Throws(SQLException::class)
            set(timers) {
                // Replaces every stored timer with the given list
                val builder = EPApplication.getInstance().helper.timerDao.deleteBuilder()
                // No where clause is set, so this delete removes every row.
                builder.delete()
                EPApplication.getInstance().helper.timerDao.create(timers)
            }

        @Throws(SQLException::class)
        fun getTimerByTaskId(taskId: Int?): Timer? {
            // Reset rows are purged before the lookup, so a task that was reset counts as having
            // no timer.
            deleteResetTimers()
            val list = EPApplication.getInstance().helper.timerDao.queryForEq(taskIdColumn, taskId)
            // When several rows share the taskId, the first one returned is used. The result is
            // null when no row matches.
            return list.firstOrNull()
        }

        @Throws(IOException::class, SQLException::class)
        fun resumeTimer(taskId: Int?, startTime: Long) {
            // An existing row is updated in place, so its stored countTime is kept while startTime
            // moves to the new value.
            if (null != getTimerByTaskId(taskId)) {
                val updateBuilder = EPApplication.getInstance().helper.timerDao.updateBuilder()
                updateBuilder.where().eq(taskIdColumn, taskId)
                updateBuilder.updateColumnValue(startTimeColumn, startTime)
                updateBuilder.updateColumnValue(isActiveColumn, true)
                updateBuilder.updateColumnValue(isPauseColumn, false)
                updateBuilder.updateColumnValue(isResetColumn, false)
                updateBuilder.update()
            } else {
                // When taskId is null and no row exists, nothing is created, but the service is
                // still started with whatever timer is active.
                taskId?.let { createNewTimer(it, startTime) }
            }
            // This runs after either branch, so the service receives the row that was just
            // activated. The value can be null if no row is active.
            TimerService.start(EPApplication.getInstance(), getActiveTimer())
        }

        @Throws(IOException::class, SQLException::class)
        fun createNewTimer(taskId: Int, startTime: Long = 0): Timer {
            // The task name and project are copied from the activity at creation time. The id is
            // left null.
            val activity = ActivityDao.getByTaskId(taskId)
            EPApplication.getInstance().helper.timerDao.create(
                Timer(
                    taskName = activity.name,
                    taskProject = activity.projectName,
                    isActive = true,
                    taskId = taskId,
                    startTime = startTime
                )
            )
            // The row is read back by taskId so that the caller gets the stored version.
            return getTimerByTaskId(taskId)!!
        }

        @Throws(SQLException::class)
        fun deleteResetTimers() {
            val deleteBuilder = EPApplication.getInstance().helper.timerDao.deleteBuilder()
            deleteBuilder.where().eq(isResetColumn, true)
            deleteBuilder.delete()
        }

        /**
         * countTime replaces any earlier value and startTime is left unchanged. isReset is not
         * touched.
         */
        fun pauseTimer(taskId: Int, countTime: Long): Timer? {
            val updateBuilder = EPApplication.getInstance().helper.timerDao.updateBuilder()
            updateBuilder.where().eq(taskIdColumn, taskId)
            updateBuilder.updateColumnValue(countTimeColumn, countTime)
            updateBuilder.updateColumnValue(isActiveColumn, false)
            updateBuilder.updateColumnValue(isPauseColumn, true)
            updateBuilder.update()
            // This lookup also purges reset rows, so a row that is still marked reset yields null
            // here.
            return getTimerByTaskId(taskId)
        }

        @Throws(SQLException::class)
        fun resetTimer(taskId: Int) {
            val updateBuilder = EPApplication.getInstance().helper.timerDao.updateBuilder()
            updateBuilder.where().eq(taskIdColumn, taskId)
            // The row stays in the table until the next purge in getTimerByTaskId or
            // getActiveTimer. isPause is not cleared.
            updateBuilder.updateColumnValue(isActiveColumn, false)
            updateBuilder.updateColumnValue(isResetColumn, true)
            updateBuilder.updateColumnValue(startTimeColumn, 0)
            updateBuilder.updateColumnValue(countTimeColumn, 0)
            updateBuilder.update()
        }

        @Throws(SQLException::class)
        fun getActiveTimer(): Timer? {
            deleteResetTimers()
            // If more than one row is active, only the first one returned is used.
            val activeTimers = EPApplication.getInstance().helper.timerDao.queryForEq(isActiveColumn, true)
            return activeTimers.firstOrNull()
        }

        @Throws(SQLException::class)
        fun deleteTimer(taskId: Int) {
            val builder = EPApplication.getInstance().helper.timerDao.deleteBuilder()
            // This removes every row for the task, whatever its flags are.
            builder.where().eq(taskIdColumn, taskId)
            builder.delete()
        }
    }
}
