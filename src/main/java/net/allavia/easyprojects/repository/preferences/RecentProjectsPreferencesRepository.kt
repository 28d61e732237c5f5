/*
 * Declares storage for a selected project's id and name plus a recent-projects string that can be
 * replaced or cleared.
 */
package net.allavia.easyprojects.repository.preferences

interface RecentProjectsPreferencesRepository {

    fun setProjectId(id: Int)
    fun getProjectId(): Int
    fun setProjectName(name: String)
    fun setRecentProjects(projects: String): Boolean
    fun getRecentProjects(): String
    fun clearRecentProjects()

}
