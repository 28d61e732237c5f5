/*
 * Writes a batch of tasks into the local ORMLite database: for each task it upserts the status,
 * each assignee and that assignee's user, then the task row, and collects the task's project. The
 * collected projects are written only after every task, each preceded by its customer. A task with
 * no embedded project contributes one built from its own project fields, merged into the stored
 * row when there is one. Nothing runs in a transaction, so an SQLException stops the batch where
 * it occurs and rows written before it stay.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao

import java.io.IOException
import java.sql.SQLException
import java.util.ArrayList
import java.util.HashSet

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Customer
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.model.assignees.Assignees

class SaveTasksWithoutDescription {
    private var tasks: List<Task>

    constructor(tasks: List<Task>) {
        this.tasks = tasks
    }

    @Throws(IOException::class)
    fun save() {
        // An SQLException from any DAO call ends the whole batch at that point and is only
        // printed, not rethrown.
        try {
            val currentIds: MutableList<String> = ArrayList()
            val idFromT: MutableList<String> = ArrayList()
            // A set, so projects equal under ApiProject's equality are written once; copies that
            // are not equal are each upserted by id, and the last one written wins.
            val projects: MutableSet<ApiProject> = HashSet()
            val projectDao: Dao<ApiProject, Long> = EPApplication.getInstance().helper.projectDao
            val tasksDao: Dao<Task, String> = EPApplication.getInstance().helper.tasksDao
            val assigneesDao: Dao<Assignees, String> = EPApplication.getInstance().helper.assigneesDao
            val userDao: Dao<User, String> = EPApplication.getInstance().helper.userDao
            val statusesDao: Dao<Status, String> = EPApplication.getInstance().helper.statusDao
            val customersDao: Dao<Customer, Long> = EPApplication.getInstance().helper.customersDao

            for (t in tasks) {
                // A status shared by several tasks is upserted again for each of them.
                t.status?.let {
                    statusesDao.createOrUpdate(it)
                }

                for (a in t.assignees) {
                    // The id is set before the upsert because createOrUpdate picks insert or
                    // update by that id.
                    a.setId(a.userId, t.id)
                    assigneesDao.createOrUpdate(a)
                    idFromT.add(a.id)
                    a.user?.let {
                        userDao.createOrUpdate(it)
                    }
                }

                tasksDao.createOrUpdate(t)
                currentIds.add(t.id.toString())

                if (t.project != null) {
                    // An embedded project is upserted as given, so its values replace every stored
                    // column.
                    projects.add(t.project!!)
                } else {
                    // Task carries only project fields. A stored project keeps its other columns
                    // (customer, dates, rights); only the fields the task carries are refreshed.
                    // Without a stored row a minimal project is built from them.
                    val apiProject = projectDao.queryForId(t.projectId.toLong())
                        ?: ApiProject().also { it.id = t.projectId.toLong() }
                    apiProject.name = t.projectName
                    apiProject.isCanManageAssignTask = t.isCanManageAssigneesTasks
                    apiProject.isCanManageProjectMembers = t.isCanManageProjectMembers
                    projects.add(apiProject)
                }
            }
            // Each customer is written before the project that references it.
            for (p in projects) {
                if (p.customer != null) {
                    customersDao.createOrUpdate(p.customer)
                }
                projectDao.createOrUpdate(p)
            }

            // Reached only when no SQLException was thrown; otherwise these iterators stay open.
            projectDao.closeLastIterator()
            tasksDao.closeLastIterator()
            assigneesDao.closeLastIterator()
            userDao.closeLastIterator()
            statusesDao.closeLastIterator()
            customersDao.closeLastIterator()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

}
