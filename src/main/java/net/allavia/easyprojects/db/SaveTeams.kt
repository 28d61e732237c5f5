/*
 * Replaces the stored teams with the given list by emptying the Teams table and then inserting
 * each team. The clear and the inserts are separate steps without a transaction, so a failed clear
 * is only printed and the inserts still run against the old rows.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Teams

class SaveTeams {
    fun save(teams: List<Teams>) {
        val connectionSource: ConnectionSource = EPApplication.getInstance().helper.connectionSource
        try {
            TableUtils.clearTable(connectionSource, Teams::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        try {
            val teamsDao: Dao<Teams, String> = EPApplication.getInstance().helper.teamsDao
            try {
                for (t in teams) {
                    // Skips a team whose id is already stored, so with duplicate ids the first
                    // wins; an exception stops the loop and earlier teams stay.
                    teamsDao.createIfNotExists(t)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                teamsDao.closeLastIterator()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

}
