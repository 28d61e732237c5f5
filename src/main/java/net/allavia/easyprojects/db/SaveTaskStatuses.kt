/*
 * Replaces the stored task statuses with a new list. It first clears the TaskStatuses table, then
 * inserts each item in a batch and logs the time taken. An error at either step is printed, and
 * the method carries on.
 */
package net.allavia.easyprojects.db

import android.util.Log

import com.j256.ormlite.table.TableUtils

import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.Callable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.kanban.TaskStatuses

class SaveTaskStatuses {

    fun save(listTasksStatuses: List<TaskStatuses>) {

        var cs = EPApplication.getInstance().helper.connectionSource
        try {
            // Clearing first means statuses missing from the new list do not survive. Below,
            // createIfNotExists then acts as a plain insert, except that a repeated id keeps only
            // its first entry.
            TableUtils.clearTable(cs, TaskStatuses::class.java)
        } catch (e1: SQLException) {
            e1.printStackTrace()
        }


        // Timing starts after the clear, so the logged figure covers only the inserts.
        val t1 = System.currentTimeMillis()
        try {
            val saveStatusesDao = EPApplication.getInstance().helper.taskStatusesDao
            try {
                saveStatusesDao.callBatchTasks(Callable<Void> {

                    for (task_statuses_item in listTasksStatuses) {
                        saveStatusesDao.createIfNotExists(task_statuses_item)
                    }
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                saveStatusesDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }


        val t2 = System.currentTimeMillis()
        Log.e("save statuses", " milliseconds" + (t2 - t1))
    }

}
