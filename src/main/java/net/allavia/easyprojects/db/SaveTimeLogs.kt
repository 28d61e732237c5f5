/*
 * Upserts time logs directly through Android's SQLite API: one compiled INSERT OR REPLACE
 * statement is rebound and executed for each log inside a single non-exclusive transaction. If any
 * bind or insert throws, the transaction ends without success and none of the batch is kept. The
 * statement is closed only after the transaction has ended.
 */
package net.allavia.easyprojects.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.timeLogs.TimeLog

class SaveTimeLogs {
    fun save(timeLogs: List<TimeLog>) {
        val start = System.currentTimeMillis()
        val database: SQLiteDatabase =
            EPApplication.getInstance().helper.getWritableDatabase()
        // INSERT OR REPLACE removes any stored row conflicting on a unique or primary key before
        // inserting, so a log replaces that row in full rather than merging with it.
        val statement: SQLiteStatement = database.compileStatement(
            " INSERT OR REPLACE INTO time_logs (\n" +
                    "            id,        user_id,  date, description,\n" +
                    "            count_time, lastModificationDate,  is_billable, is_billed,\n" +
                    "                    approved, locked,  can_edit, can_delete,\n" +
                    "                    project_id, project_name,  task_id, task_name,\n" +
                    "                    parent_task_id\n" +
                    "            )\n" +
                    "            VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "
        )
        // One transaction, so the batch commits once instead of once per insert.
        database.beginTransactionNonExclusive()
        try {
            for (timeLog in timeLogs) {
                // Resets every placeholder so no value from the previous log carries over.
                statement.clearBindings()
                statement.bindLong(1, timeLog.id)
                statement.bindLong(2, timeLog.userId)
                statement.bindLong(3, timeLog.date)
                // Android's bindString rejects null with IllegalArgumentException, which rolls
                // back the whole batch.
                statement.bindString(4, timeLog.description)
                statement.bindDouble(5, timeLog.countTime.toDouble())
                statement.bindLong(6, timeLog.lastModificationDate)
                // SQLite has no boolean type, so each flag is stored as 1 or 0.
                statement.bindLong(7, (if (timeLog.billable) 1 else 0).toLong())
                statement.bindLong(8, (if (timeLog.billed) 1 else 0).toLong())
                statement.bindLong(9, (if (timeLog.approved) 1 else 0).toLong())
                statement.bindLong(10, (if (timeLog.locked) 1 else 0).toLong())
                statement.bindLong(11, (if (timeLog.canEdit) 1 else 0).toLong())
                statement.bindLong(12, (if (timeLog.canDelete) 1 else 0).toLong())
                statement.bindLong(13, timeLog.projectId)
                statement.bindString(14, timeLog.projectName)
                statement.bindLong(15, timeLog.taskId)
                statement.bindString(16, timeLog.taskName)
                statement.bindLong(17, timeLog.parentTaskId)
                statement.executeInsert()
            }
            // Reached only when every insert succeeded; without it endTransaction discards the
            // batch.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }
}
