/*
 * Reads and replaces the member rows of one project through an OrmLite DAO, which defaults to the
 * application helper's members DAO.
 */
package net.allavia.easyprojects.db.member

import com.j256.ormlite.dao.Dao

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Members

class MemberDao(private val ormLiteMemberDao: Dao<Members, String> = EPApplication.getInstance().helper.membersDao) {
    fun getProjectMembers(projectId: Long): MutableList<Members> {
        return ormLiteMemberDao.queryBuilder().where().eq("project_id", projectId).query()
    }

    /**
     * Replaces rather than merges: every row for the project is deleted first and then the given
     * list is inserted, so an empty list leaves the project with no members.
     */
    fun updateProjectMembers(projectId: Long, members: List<Members>) {
        val deletePledgeBuilder = ormLiteMemberDao.deleteBuilder()
        val where = deletePledgeBuilder.where()
        where.eq("project_id", projectId)

        deletePledgeBuilder.delete()

        ormLiteMemberDao.create(members)
    }
}
