/*
 * Mirrors server project lists into the local OrmLite tables for ApiProject and RestProject and
 * reads them back. saveProjects and saveRestProjects first delete stored rows whose ids are
 * missing from the incoming list, then insert or update each item. saveProjectCurrencies works on
 * rest projects that are already stored: it copies currency symbols onto the rows that
 * getRestProjects returns and writes them back. The two DAOs default to ones from the
 * application's database helper, but the getters and getProjectHierarchy query that helper
 * directly instead of the injected DAOs.
 */
package net.allavia.easyprojects.db.projects

import com.j256.ormlite.dao.Dao

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.model.Task

class ProjectsDao(
    private val ormLiteProjectsDao: Dao<ApiProject, Long> = EPApplication.getInstance().helper.projectDao,
    private val ormRestLiteProjectsDao: Dao<RestProject, Long> = EPApplication.getInstance().helper.restProjectDao
) {
    /**
     * Column names used in queries, which must match the columnName values in the entity
     * annotations character for character; for example, CAN_EDIT_ACTUAL_EXPENSES uses the same
     * escape as RestProject's column.
     */
    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val PORTFOLIO_ID = "portfolio_id"
        const val CUSTOMER_ID = "customer"
        const val IS_EXPANDABLE = "is_expandable"
        const val CAN_LOG_EXPENSES = "can_log_expenses"
        const val CAN_EDIT_ACTUAL_EXPENSES = "\u0441an_edit_Actual_expenses"
        const val CAN_EDIT_PLANNED_EXPENSES = "CanEditPlannedExpenses"
        const val CAN_MANAGE_ASSIGN_TASK = "can_manage_assignees_tasks"
        const val CAN_CREATE_TASKS = "can_create_tasks"
        const val CAN_CREATE_AND_ASSIGN_TASK = "can_create_and_assignees_tasks"
        const val CAN_MANAGE_PROJECT_MEMBERS = "can_manage_project_members"
        const val CAN_REQUEST_APPROVAL = "can_request_approval"
        const val CURRENCY_ID = "currency_id"
        const val CURRENCY_SYMBOL = "currency_symbol"
        const val actCompletionDateColumn = "act_completion_date"
        const val billingTypeColumn = "billing_type"
        const val canViewMembersAndAssigneesColumn = "can_view_members_and_assignees"
        const val customerIdColumn = "customer_id"
        const val durationColumn = "duration"
        const val durationHoursColumn = "duration_hours"
        const val endDateColumn = "end_date"
        const val portfolioIdColumn = "portfolio_id"
        const val projectStatusIdColumn = "project_status_id"
        const val startDateColumn = "start_date"
    }

    fun saveProjects(projects: List<ApiProject>) {
        // Pruning is skipped when the table does not exist yet, which leaves only the
        // create-or-update loop.
        if (ormLiteProjectsDao.isTableExists) {
            // Example: stored ids 1, 2, 3 and incoming 2, 4 delete 1 and 3, update 2 and create 4.
            // An empty list deletes every stored row.
            val ids: List<Long> = projects.map { it.id }
            ormLiteProjectsDao.queryForAll().map { it.id }.forEach {
                if (!ids.contains(it)) {
                    ormLiteProjectsDao.deleteById(it)
                }
            }
        }

        for (project: ApiProject in projects) {
            ormLiteProjectsDao.createOrUpdate(project)
        }
    }

    /**
     * Same mirror logic as saveProjects, applied to RestProject rows.
     */
    fun saveRestProjects(projects: List<RestProject>) {
        if (ormRestLiteProjectsDao.isTableExists) {
            val ids: List<Long> = projects.map { it.id }
            ormRestLiteProjectsDao.queryForAll().map { it.id }.forEach {
                if (!ids.contains(it)) {
                    ormRestLiteProjectsDao.deleteById(it)
                }
            }
        }

        // createOrUpdate matches on the id field, so if an id appears twice in the list, the last
        // entry is the one stored.
        for (project: RestProject in projects) {
            ormRestLiteProjectsDao.createOrUpdate(project)
        }
    }

    /**
     * Builds a map from id to currency, where a later duplicate id replaces an earlier one.
     */
    fun saveProjectCurrencies(currencies: List<ProjectCurrency>) {
        val restProjects: List<RestProject> = getRestProjects()
        val currencyMap: MutableMap<Long, ProjectCurrency> = mutableMapOf()

        for (projectCurrency in currencies) {
            currencyMap[projectCurrency.id] = projectCurrency
        }

        // A project gets a new symbol only if its currencyID is found in the map and that
        // currency's symbol is not null; otherwise it keeps its previous symbol. Example: a
        // project with currencyID 5 and currency 5 with symbol X gets X. A project left at the
        // default currencyID -1 matches only a currency whose id also stayed -1.
        for (restProject in restProjects) {
            if (restProject.currencyID != null && currencyMap.containsKey(restProject.currencyID)) {
                if (currencyMap[restProject.currencyID]?.currencySymbol != null) {
                    restProject.currencySymbol = currencyMap[restProject.currencyID]?.currencySymbol
                }
            }
        }

        // Every loaded project is written back, including ones whose symbol did not change.
        for (restProject in restProjects) {
            ormRestLiteProjectsDao.createOrUpdate(restProject)
        }
    }

    /**
     * Returns an empty list when queryForAll yields null.
     */
    fun getProjects(): List<ApiProject> =
        EPApplication.getInstance().helper.projectDao.queryForAll() ?: ArrayList()

    fun getRestProjects(): List<RestProject> =
        EPApplication.getInstance().helper.restProjectDao.queryForAll() ?: ArrayList()

    /**
     * Returns a flat list with one entry per task in the project. Each entry carries only id, name
     * and parentId -1, so no parent links are built. distinct() removes duplicate rows in the
     * query, and a project with no tasks gives an empty list.
     */
    @Throws(SQLException::class)
    fun getProjectHierarchy(projectId: Long): List<HierarchyTask> {
        val tasks: MutableList<Task> = EPApplication.getInstance().helper.tasksDao
            .queryBuilder().distinct().where()
            .eq("project_id", projectId).query()

        val hierarchyTasks = mutableListOf<HierarchyTask>()

        for (task in tasks) {
            val hierarchicalTask = HierarchyTask().apply {
                id = task.id.toLong()
                name = task.name
                parentId = -1
            }
            hierarchyTasks.add(hierarchicalTask)
        }

        return hierarchyTasks
    }

    /**
     * Filters on the id column and returns null when no row matches.
     */
    @Throws(SQLException::class)
    fun getProject(projectId: Long): ApiProject? {
        val qb = ormLiteProjectsDao.queryBuilder()
        qb.where().eq(ID, projectId)
        return qb.queryForFirst()
    }

    fun save(project: ApiProject?) {
        ormLiteProjectsDao.createOrUpdate(project)
    }
}
