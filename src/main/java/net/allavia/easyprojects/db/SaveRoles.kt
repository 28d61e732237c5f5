/*
 * Saves a list of roles in one batch on the role DAO, inserting or updating each by id; exceptions
 * are printed, and the last iterator is closed in finally.
 */
package net.allavia.easyprojects.db

import java.util.concurrent.Callable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Role

class SaveRoles {
    fun save(roles: List<Role>) {
        val roleDao = EPApplication.getInstance().helper.roleDao
        try {
            roleDao.callBatchTasks(Callable<Void> {
                for (role in roles) {
                    roleDao.createOrUpdate(role)
                }
                null
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            roleDao.closeLastIterator()
        }
    }
}
