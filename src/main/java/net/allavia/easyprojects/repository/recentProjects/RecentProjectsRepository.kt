/*
 * Keeps a capped list of recently used project ids, plus the last opened project's id and name, in
 * a preferences store. Updates read the stored value, merge in a new id through the shared
 * addNewIdToRecentList and write the result back. Reads parse the stored value with
 * getRecentIdsFromString. Except for clearing, each method defers its work to subscription through
 * RxJava Completable or Single.
 */
package net.allavia.easyprojects.repository.recentProjects

import io.reactivex.Completable
import io.reactivex.Single
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.common.RecentRepository
import net.allavia.easyprojects.repository.preferences.RecentProjectsPreferencesRepository

class RecentProjectsRepository(
    private val recentProjectsPreferencesRepository: RecentProjectsPreferencesRepository = SharedPreferencesRepository()
) : RecentRepository() {

    companion object {
        /**
         * Used both as the limit given to addNewIdToRecentList and to cut the parsed ids on read.
         */
        private const val COUNT_MAX_RECENT_PROJECTS = 5
    }

    fun addProject(projectId: Long): Completable {
        return Completable.fromAction {
            val recentProjectsIds =
                recentProjectsPreferencesRepository.getRecentProjects()
            val newRecentIds = addNewIdToRecentList(
                recentProjectsIds,
                projectId,
                COUNT_MAX_RECENT_PROJECTS
            )
            recentProjectsPreferencesRepository.setRecentProjects(newRecentIds)
        }
    }

    fun getRecentProjectsId(): Single<LongArray> {
        return Single.fromCallable {
            recentProjectsPreferencesRepository.getRecentProjects()
        }.map {
            getRecentIdsFromString(it).take(COUNT_MAX_RECENT_PROJECTS).toLongArray()
        }
    }

    fun setRecentProjects(projects: List<ApiProject>): Single<List<ApiProject>> {
        return Single.fromCallable {
            // Only the first five projects are recorded and returned. An empty list writes nothing
            // and yields an empty list.
            val recentList = projects.take(COUNT_MAX_RECENT_PROJECTS)

            // Reverse order makes the first project the last id passed to addNewIdToRecentList.
            // The store is reread on each pass, so every write builds on the previous one.
            recentList.reversed().forEach {
                val recentIds =
                    recentProjectsPreferencesRepository.getRecentProjects()
                recentProjectsPreferencesRepository.setRecentProjects(
                    addNewIdToRecentList(recentIds, it.id, COUNT_MAX_RECENT_PROJECTS)
                )
            }
            return@fromCallable recentList
        }
    }

    /**
     * Clears at once on the calling thread rather than on subscription.
     */
    fun clearRecentProjects() {
        recentProjectsPreferencesRepository.clearRecentProjects()
    }

    fun setLastOpenRecentProject(recentProject: ApiProject): Completable {
        return Completable.fromAction {
            recentProjectsPreferencesRepository.setProjectId(recentProject.id.toInt())
            recentProjectsPreferencesRepository.setProjectName(recentProject.name)
        }
    }

    fun getLastOpenRecentProjectId(): Single<Int> {
        return Single.fromCallable {
            recentProjectsPreferencesRepository.getProjectId()
        }
    }

}
