/*
 * Saves a task and the records linked to it (its status, each assignee's user and assignee row,
 * and its project with that project's customer) through ORMLite DAOs. It then deletes this task's
 * assignee rows whose ids were not among those just saved. Companion functions read tasks back: by
 * id, as the signed-in user's open tasks filtered in memory, or as tasks with a non-empty
 * completion date. updateMyTasks brings a stored list in line with a fresh one: it deletes tasks
 * missing from the fresh list, then saves each fresh task through UpdateTask.
 */
package net.allavia.easyprojects.db.activity

import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.UpdateTask
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.utils.DeleteUtils

class ActivityDao(private val ormLiteActivityDao: Dao<Task, String>) {

    /**
     * Does nothing on null. The row's description is fetched before the save so that a stored
     * non-null description replaces the incoming one, while the rest of the task is overwritten.
     */
    fun updateActivityWithoutDescription(activity: Task?) {
        if (activity != null) {
            val idFromServer = ArrayList<String>()

            try {
                val descriptionFromDb = ormLiteActivityDao.queryForId(activity.id.toString())?.description
                ormLiteActivityDao.closeLastIterator()
                if (descriptionFromDb != null) {
                    activity.description = descriptionFromDb
                }
                ormLiteActivityDao.createOrUpdate(activity)
                val status = activity.status
                val statusDao = EPApplication.getInstance().helper.statusDao
                if (status != null) {
                    statusDao.createOrUpdate(status)
                }
                statusDao.closeLastIterator()

                val loginDao = EPApplication.getInstance().helper.userDao
                val assigneesDao = EPApplication.getInstance().helper.assigneesDao
                var user: User?
                for (assignee in activity.assignees) {
                    user = assignee.user
                    if (user != null) {
                        // The id is set from the user id and task id before the row is saved and
                        // collected, so the collected ids are the ones the rows are stored under.
                        assignee.setId(assignee.userId, activity.id)
                        assignee.task = activity
                        loginDao.createOrUpdate(user)
                        assigneesDao.createOrUpdate(assignee)
                        idFromServer.add(assignee.id)
                    }
                }
                loginDao.closeLastIterator()
                assigneesDao.closeLastIterator()

                val newProject = activity.project

                if (newProject != null) {
                    val customer = newProject.customer
                    if (customer != null) {
                        val customerDao = EPApplication.getInstance().helper.customersDao
                        customerDao.createOrUpdate(customer)
                        customerDao.closeLastIterator()
                    }
                    val projectDao = EPApplication.getInstance().helper.projectDao
                    projectDao.createOrUpdate(newProject)
                    projectDao.closeLastIterator()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            deleteOldAssigment(activity, idFromServer)
        }
    }

    /**
     * Reads the ids of this task's assignee rows and lets DeleteUtils choose which to remove,
     * given the ids just saved. It deletes each chosen id that still exists. SQL errors are
     * logged, not thrown.
     */
    private fun deleteOldAssigment(activity: Task, idFromServer: ArrayList<String>) {
        var databaseIdAssignees: ArrayList<String>

        try {
            val assigneesDao = EPApplication.getInstance().helper.assigneesDao
            val results = assigneesDao.queryRaw("select id from assignees where task_id = '" + activity.id + "'").results
            databaseIdAssignees = DeleteUtils.getInstance().deleteOldData(idFromServer, results)
            if (databaseIdAssignees.isNotEmpty()) {
                for (id in databaseIdAssignees) {
                    if (assigneesDao.idExists(id)) {
                        assigneesDao.deleteById(id)
                    }
                }
            }
            assigneesDao.closeLastIterator()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The Int id is converted to a string to match the String key type of the task DAO.
         */
        fun getByTaskId(taskId: Int): Task {
            val tasksDao = EPApplication.getInstance().helper.tasksDao

            val activity = tasksDao.queryForId(taskId.toString())
            tasksDao.closeLastIterator()
            return activity
        }

        /**
         * Loads every task and filters it in memory. On any exception the error is logged and an
         * empty list is returned. The finally block closes the iterator on both paths.
         */
        val myActiveTasks: List<Task>
            get() {
                val tasksDao = EPApplication.getInstance().helper.tasksDao

                try {
                    return filterMyActiveTasks(tasksDao.queryForAll())
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    tasksDao.closeLastIterator()
                }
                return ArrayList()
            }

        /**
         * Keeps a task when at least one assignee belongs to the stored user_id (0 when unset),
         * that assignee is not done, and the task's status is not completed; a null status counts
         * as not completed. Example: with assignees for user 5 (done) and user 7 (not done) and a
         * null status, user_id 7 keeps the task and user_id 5 drops it.
         */
        fun filterMyActiveTasks(list: List<Task> = java.util.ArrayList()): List<Task> {
            val userId = EPApplication.getInstance().appPreferences.getInt("user_id", 0)
            return list.filter { task ->
                task.assignees.any {
                    it.user?.id == userId && task.status?.isCompleted != true && !it.isDone
                }
            }
        }

        /**
         * Selects tasks whose completion_date is neither null nor empty. Any Throwable is logged
         * and gives an empty list.
         */
        val myCompletedTasks: List<Task>
            get() {
                val tasksDao = EPApplication.getInstance().helper.tasksDao

                try {
                    val queryBuilder = tasksDao.queryBuilder()
                    queryBuilder.where().isNotNull("completion_date").and().ne("completion_date", "")
                    return queryBuilder.query()
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    tasksDao.closeLastIterator()
                }
                return ArrayList()
            }

        fun updateTask(task: Task) {
            UpdateTask(task).update()
        }

        /**
         * The stored list is read before any change, so the comparison uses the active tasks as
         * they were.
         */
        fun updateMyActiveTasks(newMyActiveTasks: List<Task>) {
            updateMyTasks(myActiveTasks, newMyActiveTasks)
        }

        fun updateMyCompletedTasks(newMyCompletedTasks: List<Task>) {
            updateMyTasks(myCompletedTasks, newMyCompletedTasks)
        }

        /**
         * Deletes ids found in the old list but not the new one, then saves every new task.
         * Example: old [1,2,3] and new [2,4] deletes 1 and 3, then saves 2 and 4.
         */
        private fun updateMyTasks(oldMyTasks: List<Task>, newMyTasks: List<Task>) {
            val ids = newMyTasks.map { it.id }
            val databaseIds = oldMyTasks.map { it.id }
            val idsToDelete = databaseIds.filter { it !in ids }

            val deleteOldActivities = EPApplication.getInstance().helper.tasksDao.deleteBuilder()
            deleteOldActivities.where().`in`("Id", idsToDelete)
            deleteOldActivities.delete()

            for (task in newMyTasks) {
                UpdateTask(task).update()
            }
        }
    }
}
