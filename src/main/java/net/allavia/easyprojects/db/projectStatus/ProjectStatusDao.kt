/*
 * Reads and replaces the stored project statuses through an ORMLite Dao, which defaults to the one
 * held by the application's helper but can be passed in. The companion repeats the column names
 * used in ProjectStatus annotations.
 */
package net.allavia.easyprojects.db.projectStatus

import com.j256.ormlite.dao.Dao

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication

class ProjectStatusDao @Throws(SQLException::class) constructor(
    private val ormLiteProjectStatusDao: Dao<ProjectStatus, Long> = EPApplication.getInstance().helper.projectStatusDao
) {

    @Throws(SQLException::class)
    fun getProjectStatuses(): List<ProjectStatus> {
        return ormLiteProjectStatusDao.queryForAll()
    }

    /**
     * Deletes every row first and then inserts the whole list, so an empty list just clears the
     * table, and if create throws, the delete has already happened.
     */
    fun saveProjectStatuses(projectStatuses: List<ProjectStatus>) {
        //Clear existing project statuses
        ormLiteProjectStatusDao.deleteBuilder().delete()

        //Save the new statuses
        ormLiteProjectStatusDao.create(projectStatuses)
    }

    companion object {
        const val idColumn = "id"
        const val isOpenColumn = "is_open_id"
        const val isCompletedColumn = "is_completed"
        const val isHoldColumn = "is_hold_name"
        const val nameColumn = "name"
    }
}
