/*
 * Mirrors the server's project-to-task hierarchy in local tables. save writes one
 * all_hierarchy_tasks row per project, with its task ids joined into a string, inside one
 * transaction. It then prunes the tasks and projects the response no longer includes. The ids
 * collected while writing drive both prune passes, which rely on DeleteUtils to pick the stale
 * ids.
 */
package net.allavia.easyprojects.db

import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.dao.Dao
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.AllHierarchyTasks
import net.allavia.easyprojects.model.HierarchyTasks
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.utils.DeleteUtils

class SaveAllHierarchyTasks {


    fun save(hierarchyTasks: List<HierarchyTasks>) {

        System.currentTimeMillis()
        val db = EPApplication.getInstance().helper.writableDatabase

        val idFromServerTask = arrayListOf<String>()
        val idFromServerHierarchy = arrayListOf<String>()

        val sb = StringBuilder()

        // Compiled once and rebound for each project; a project row is inserted if it is new,
        // otherwise the second statement overwrites only its task list.
        val stm = db.compileStatement(
            "INSERT OR IGNORE INTO all_hierarchy_tasks (id, name, tasks) VALUES (?, ?, ?)"
        )

        val stm2 = db.compileStatement(
            "UPDATE all_hierarchy_tasks SET tasks=? WHERE id=?"
        )

        db.beginTransactionNonExclusive()
        try {

        hierarchyTasks.forEach {

            idFromServerHierarchy.add(it.projectId.toString())

            // Resets the buffer so one project's ids do not leak into the next.
            sb.setLength(0)

            // Task ids of the project are stored as a comma-separated list
            it.tasks.forEach { tasks ->

                idFromServerTask.add(tasks.id.toString())

                sb.append(tasks.id).append(",")

            }
            if (sb.isNotEmpty()) {
                // Drops the trailing comma: tasks 4 and 7 give "4,7", and a project without tasks
                // stores an empty string.
                sb.setLength(sb.length - 1)
            }

            stm.clearBindings()

            stm.bindLong(1, it.projectId)
            stm.bindString(2, it.projectName)
            stm.bindString(3, sb.toString())

            // executeInsert returns -1 when OR IGNORE skipped the row because its id already
            // exists.
            val id = stm.executeInsert()

            // Row already exists: update its task list instead
            if (id == -1L) {
                stm2.clearBindings()
                stm2.bindString(1, sb.toString())
                stm2.bindLong(2, it.projectId)

                stm2.executeUpdateDelete()
            }
        }

        db.setTransactionSuccessful()
        } finally {
        db.endTransaction()
        stm.close()
        stm2.close()
        }

        // Reached only if the write loop finished without throwing; otherwise the exception
        // propagates past these calls.
        deleteOldTask(idFromServerTask, db)
        deleteOldProjects(idFromServerHierarchy, db)
    }

    private fun deleteOldTask(idFromServer: ArrayList<String>, db: SQLiteDatabase) {
        val daoTasks: Dao<Task, String> =
            EPApplication.getInstance().helper.tasksDao
        val results =
            daoTasks.queryRaw("SELECT id FROM tasks").results

        DeleteUtils.getInstance().deleteOldData(idFromServer, results).also {

            daoTasks.closeLastIterator()

            if (it.isNotEmpty()) {

                db.beginTransaction()
                try {

                it.forEach {

                    db.delete(
                        "tasks",
                        "id = '" + it + "'",
                        null
                    )
                    // Attachments are deleted before messages because their subquery finds them
                    // through the messages rows.
                    db.delete(
                        "attachments",
                        "message_id IN (SELECT id FROM messages WHERE task_id = '" + it + "')",
                        null
                    )
                    db.delete(
                        "messages",
                        "task_id = '" + it + "'",
                        null
                    )
                }

                db.setTransactionSuccessful()
                } finally {
                db.endTransaction()
                }
            }
        }
    }


    private fun deleteOldProjects(idFromServer: ArrayList<String>, db: SQLiteDatabase) {
        val daoProject: Dao<AllHierarchyTasks, Long> =
            EPApplication.getInstance().helper.allHierarchyTasksDao
        val rawResults =
            daoProject.queryRaw("SELECT id FROM all_hierarchy_tasks")
                .results

        DeleteUtils.getInstance().deleteOldData(idFromServer, rawResults).also {

            daoProject.closeLastIterator()

            if (it.isNotEmpty()) {

                // Uses an exclusive transaction, unlike the non-exclusive one in save.
                db.beginTransaction()
                try {

                it.forEach {

                    db.delete(
                        "all_hierarchy_tasks",
                        "id = '" + it + "'",
                        null
                    )
                }

                db.setTransactionSuccessful()
                } finally {
                db.endTransaction()
                }
            }
        }
    }
}
