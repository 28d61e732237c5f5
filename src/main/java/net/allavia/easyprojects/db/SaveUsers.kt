package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Role
import net.allavia.easyprojects.model.User

class SaveUsers {

    /**
     * Clears both users and roles, then writes the given users, in one transaction. Afterwards,
     * the only roles left are the ones these users reference.
     */
    fun save(users: List<User>) {
        // One transaction: a reader (the approvals, which load their users) never finds the users cleared and not yet
        // written again.
        val db = EPApplication.getInstance().helper.writableDatabase
        db.beginTransactionNonExclusive()
        try {
            write(users)
            db.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            // Already reported; ending the transaction without success keeps the previous users and roles.
        } finally {
            db.endTransaction()
        }
    }

    private fun write(users: List<User>) {
        val connectionSource: ConnectionSource = EPApplication.getInstance().helper.connectionSource

        try {
            TableUtils.clearTable(connectionSource, User::class.java)
            TableUtils.clearTable(connectionSource, Role::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        try {
            val userDao: Dao<User, String> = EPApplication.getInstance().helper.userDao
            val roleDao: Dao<Role, Long> = EPApplication.getInstance().helper.roleDao
            try {
                for (t in users) {
                    // If user ids are duplicated, the first user wins.
                    // create and update, not createIfNotExists and createOrUpdate: those lock the DAO, which another
                    // thread may hold while it waits for this transaction to end.
                    if (!userDao.idExists(userDao.extractId(t))) userDao.create(t)
                    // Several users can share one role, so repeated roles update the same row.
                    t.role?.let { if (roleDao.idExists(it.id)) roleDao.update(it) else roleDao.create(it) }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                throw IllegalStateException(e)
            } finally {
                userDao.closeLastIterator()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }
}
