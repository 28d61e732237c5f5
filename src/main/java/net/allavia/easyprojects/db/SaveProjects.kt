/*
 * Stores projects together with their customers in one batch on the project DAO. Inside the loop,
 * each non-null customer is written before the project that holds it. A project without a customer
 * is still saved. Failures are printed, not rethrown.
 */
package net.allavia.easyprojects.db

import java.sql.SQLException
import java.util.concurrent.Callable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject

class SaveProjects {
    fun save(projects: List<ApiProject>) {
        try {
            val customersDao = EPApplication.getInstance().helper.customersDao
            val projectsDao = EPApplication.getInstance().helper.projectDao

            try {
                projectsDao.callBatchTasks(Callable<Void> {
                    for (project in projects) {
                        if (project.customer != null) {
                            customersDao.createOrUpdate(project.customer)
                        }
                        projectsDao.createOrUpdate(project)
                    }
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                // Both DAOs were used, so both release their last iterator whatever the batch
                // outcome.
                projectsDao.closeLastIterator()
                customersDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }
}
