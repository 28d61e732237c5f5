/*
 * Stores the members the server returned for a project, then deletes the project's stored members
 * that are missing from that list. Both save paths upsert member and role rows through ORMLite
 * DAOs, and one of them also writes the member's user. Both finish in deleteOldMembers with the
 * returned ids.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Members
import net.allavia.easyprojects.model.Role
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.utils.DeleteUtils

class MemberProjectDao {

    fun saveMembers(
        members: List<Members>,
        projectId: Long
    ) {

        try {
            val memberDao: Dao<Members, String> =
                EPApplication.getInstance().helper.membersDao
            val userDao: Dao<User, String> =
                EPApplication.getInstance().helper.userDao
            val roleDao: Dao<Role, Long> =
                EPApplication.getInstance().helper.roleDao


            try {
                // callBatchTasks runs the whole loop as one batch; an exception inside it is
                // printed, and the code still goes on to prune old members.
                memberDao.callBatchTasks {
                    members.forEach { actualMember ->
                        memberDao.createOrUpdate(actualMember)
                        userDao.createOrUpdate(actualMember.user)

                        // The role comes from the member's user, so it is passed as null when the
                        // member has no user.
                        roleDao.createOrUpdate(actualMember.user?.role)

                    }
                    return@callBatchTasks null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs whether or not the batch failed, releasing any iterator each DAO left open.
                memberDao.closeLastIterator()
                userDao.closeLastIterator()
                roleDao.closeLastIterator()
            }

            val idFromServer = members.map { it.id }
            deleteOldMembers(idFromServer, projectId)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * Same as saveMembers, but it writes no user rows and does not group the upserts into a batch.
     */
    fun saveMembersWithoutUsers(
        members: List<Members>,
        projectId: Long
    ) {

        try {
            val memberDao: Dao<Members, String> =
                EPApplication.getInstance().helper.membersDao
            val roleDao: Dao<Role, Long> =
                EPApplication.getInstance().helper.roleDao


            try {
                members.forEach { actualMember ->
                    memberDao.createOrUpdate(actualMember)
                    roleDao.createOrUpdate(actualMember.user?.role)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val idFromServer = members.map { it.id }
            deleteOldMembers(idFromServer, projectId)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    // Removes members of the project that the server no longer returns
    private fun deleteOldMembers(
        idFromServer: List<String>,
        projectId: Long
    ) {
        try {
            val daoMembers: Dao<Members, String> =
                EPApplication.getInstance().helper.membersDao
            val rawResults =
                daoMembers.queryRaw("select id from members where project_id = '" + projectId + "'")
                    .results
            val deleteMembers: ArrayList<String> =
                DeleteUtils.getInstance().deleteOldData(idFromServer as ArrayList<String>, rawResults)
            if (deleteMembers.isNotEmpty()) {
                for (i in deleteMembers) {
                    daoMembers.deleteById(i)
                }
            }

            daoMembers.closeLastIterator()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }
    }
}
