/*
 * Upserts one project and then its customer, each in its own try block with its own DAO, so a
 * failure writing the project is printed and the customer is still written. Exceptions from the
 * two writes are printed, not rethrown, and each DAO's last iterator is closed either way.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao

import java.io.IOException
import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Customer

class UpdateProject {
    val project: ApiProject

    constructor(project: ApiProject) {
        this.project = project
    }

    @Throws(IOException::class, SQLException::class)
    fun update() {
        val projectDao: Dao<ApiProject, Long> =
            EPApplication.getInstance().helper.getProjectDao()
        try {
            projectDao.createOrUpdate(project)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            projectDao.closeLastIterator()
        }
        val customersDao: Dao<Customer, Long> =
            EPApplication.getInstance().helper.getCustomersDao()
        try {
            // Written after the project here, whereas the task batch writes the customer first.
            if (project.customer != null) customersDao.createOrUpdate(project.customer)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            customersDao.closeLastIterator()
        }
    }

}
