/*
 * Writes one task and what it embeds: the task row, its status, each assignee with a user together
 * with that user, and its project with the project's customer. It then deletes the task's stored
 * assignee rows whose ids were not written in this call, so the stored assignments follow the
 * task. An exception during the writes stops them there and is only printed; the cleanup still
 * runs with the ids collected so far.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao

import java.sql.SQLException
import java.util.ArrayList

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Customer
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.model.assignees.Assignees
import net.allavia.easyprojects.utils.DeleteUtils

class UpdateTask {
    val task: Task

    constructor(task: Task) {
        this.task = task
    }

    fun update() {
        // Ids of assignee rows written in this call; the cleanup keeps these and removes the
        // task's other assignee rows.
        val idFromA: ArrayList<String> = ArrayList()
        try {
            val taskDao: Dao<Task, String> = EPApplication.getInstance().helper.getTasksDao()
            taskDao.createOrUpdate(task)
            taskDao.closeLastIterator()

            val statusDao: Dao<Status, String> = EPApplication.getInstance().helper.statusDao
            if (task.status != null) statusDao.createOrUpdate(task.status)
            statusDao.closeLastIterator()

            val userDao: Dao<User, String> = EPApplication.getInstance().helper.userDao
            val assigneeDao: Dao<Assignees, String> = EPApplication.getInstance().helper.getAssigneesDao()
            for (a in task.assignees) {
                val user = a.user
                // Assignees without a user are neither written nor listed, so the cleanup removes
                // their stored rows: with A having a user and B not, only A's id is kept and a
                // stored B row for this task is deleted.
                if (user != null) {
                    a.setId(a.userId, task.id)
                    a.task = task
                    // The user is written before the assignee row that refers to it.
                    userDao.createOrUpdate(user)
                    assigneeDao.createOrUpdate(a)
                    idFromA.add(a.id)
                }
            }
            userDao.closeLastIterator()
            assigneeDao.closeLastIterator()

            val project = task.project
            // A task without an embedded project writes no project, unlike the batch save, which
            // builds one from the task's fields.
            if (project != null) {
                if (project.customer != null) {
                    val customersDao: Dao<Customer, Long> =
                        EPApplication.getInstance().helper.customersDao
                    customersDao.createOrUpdate(project.customer)
                    customersDao.closeLastIterator()
                }

                val projectDao: Dao<ApiProject, Long> =
                    EPApplication.getInstance().helper.getProjectDao()
                projectDao.createOrUpdate(project)
                projectDao.closeLastIterator()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Outside the try, so it also runs after a failed write.
        deleteOldAssigment(idFromA)
    }

    // Removes stored assignees of this task that are not in the given id list
    private fun deleteOldAssigment(idFromA: ArrayList<String>) {
        try {
            val assigneesDao: Dao<Assignees, String> = EPApplication.getInstance().helper.getAssigneesDao()
            // Each raw result row is a string array; these rows and idFromA go to DeleteUtils, and
            // the ids it returns are the ones deleted.
            val qBuilder = assigneesDao.queryRaw("select id from assignees where task_id = ?", task.id.toString())
            val results = qBuilder.results
            val idForUpdateOrCreate: MutableList<String> =
                DeleteUtils.getInstance().deleteOldData(idFromA, results)
            // An empty list deletes nothing; idExists guards each deleteById against ids already
            // gone.
            if (!idForUpdateOrCreate.isEmpty()) {
                for (s in idForUpdateOrCreate) {
                    if (assigneesDao.idExists(s)) {
                        assigneesDao.deleteById(s)
                    }
                }
            }
            assigneesDao.closeLastIterator()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }
}
