/*
 * Replaces stored task types with the list given to the constructor. It clears the TaskType table,
 * then inserts each entry in one batch and logs the elapsed time. Failures are printed rather than
 * thrown, so the inserts still run after a failed clear.
 */
package net.allavia.easyprojects.db

import android.util.Log

import com.j256.ormlite.table.TableUtils

import java.sql.SQLException
import java.util.ArrayList
import java.util.concurrent.Callable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.kanban.TaskType

class SaveTaskTypes(private val types: ArrayList<TaskType>) {

    fun save() {

        var cs = EPApplication.getInstance().helper.connectionSource
        try {
            TableUtils.clearTable(cs, TaskType::class.java)
        } catch (e1: SQLException) {
            e1.printStackTrace()
        }

        val t1 = System.currentTimeMillis()

        try {
            val typeDao = EPApplication.getInstance().helper.taskTypesDao
            try {
                typeDao.callBatchTasks(Callable<Void> {

                    for (task_statuses_item in types) {
                        // With the table just cleared, duplicate ids in types keep only the first
                        // entry, because later ones already exist.
                        typeDao.createIfNotExists(task_statuses_item)
                    }
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                typeDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save task statuses", " milliseconds" + (t2 - t1))
    }

}
