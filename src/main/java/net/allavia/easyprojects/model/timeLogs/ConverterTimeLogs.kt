/*
 * Turns server time-log records into local TimeLog entities, sharing one CustomDateFormatter for
 * every date it parses. Both list paths save each converted entry through the application's
 * timeLogs DAO with createOrUpdate, so converting a batch also refreshes the local database. The
 * single-record convert only builds the object and writes nothing. Missing optional values are
 * mapped to -1, the same value TimeLog uses as its default.
 */
package net.allavia.easyprojects.model.timeLogs

import android.text.TextUtils
import java.sql.SQLException
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.timeLogs.server.ServerTimeLog
import net.allavia.easyprojects.utils.CustomDateFormatter

object ConverterTimeLogs {
    private val dateConverter = CustomDateFormatter()

    @Throws(SQLException::class)
    fun convert(serverTimeLogs: List<ServerTimeLog>): List<TimeLog> {
        val result: MutableList<TimeLog> = ArrayList<TimeLog>()
        for (serverTimeLog in serverTimeLogs) {
            val timeLog = convert(serverTimeLog, dateConverter)
            result.add(timeLog)

            // The save happens inside the loop, so an SQLException here stops the batch and leaves
            // the entries before it already written.
            EPApplication.getInstance().helper.timeLogsDao.createOrUpdate(timeLog)
        }
        return result
    }

    /**
     * Saves each entry and adds up its countTime, so durations 1.5 and 0.25 give 1.75; an empty
     * list gives 0.0.
     */
    fun getTotalTiemLogs(serverTimeLogs: List<ServerTimeLog>): Float {
        var result = 0.0f

        for (serverTimeLog in serverTimeLogs) {
            val timeLog = convert(serverTimeLog, dateConverter)
            EPApplication.getInstance().helper.timeLogsDao.createOrUpdate(timeLog)

            result += timeLog.countTime
        }

        return result
    }

    fun convert(serverTimeLog: ServerTimeLog): TimeLog {
        return convert(serverTimeLog, dateConverter)
    }

    /**
     * A null or empty lastModificationDate and a null parent task id both become -1.
     */
    private fun convert(serverTimeLog: ServerTimeLog, dateConverter: CustomDateFormatter): TimeLog {
        return TimeLog(serverTimeLog.id,
                serverTimeLog.userId,
                dateConverter.converterToLong(serverTimeLog.entryDate),
                serverTimeLog.description,
                serverTimeLog.duration,
                if (serverTimeLog.lastModificationDate != null && !TextUtils.isEmpty(serverTimeLog.lastModificationDate))
                    dateConverter.converterToLong(serverTimeLog.lastModificationDate!!)
                else -1,
                serverTimeLog.billable,
                serverTimeLog.billed,
                serverTimeLog.approved,
                serverTimeLog.isLocked,
                serverTimeLog.canEdit,
                serverTimeLog.canDelete,
                serverTimeLog.project.id,
                serverTimeLog.project.name,
                serverTimeLog.task.id,
                serverTimeLog.task.name,
                if (serverTimeLog.task.parentId != null) serverTimeLog.task.parentId!! else -1)
    }
}
