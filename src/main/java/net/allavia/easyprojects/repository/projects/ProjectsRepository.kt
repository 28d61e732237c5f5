/*
 * Serves project lists, rest projects, currencies and per-project task hierarchies by calling
 * RestApi, saving the results through ProjectsDao and, on most failures, returning the stored rows
 * instead. The project list last loaded by getProjects or loadProjects is kept in projectsCache,
 * and task lists from getProjectHierarchy are kept in projectHierarchyCache. searchProjects and
 * searchProjectHierarchy filter those caches in memory, so a search only sees data after a
 * matching load has run. Most chains work on the io scheduler and deliver on the Android main
 * thread.
 */
package net.allavia.easyprojects.repository.projects

import androidx.collection.LongSparseArray
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.ProjectCurrency
import net.allavia.easyprojects.db.projects.ProjectsDao
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.repository.common.BaseRepositoryModel
import net.allavia.easyprojects.rest.RestApi
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel

class ProjectsRepository(internal var projectsDao: ProjectsDao = ProjectsDao(), private var api: RestApi = EPApplication.getInstance().restApiWithAuth) {
    /**
     * Task lists keyed by project id, written only by the network branches of getProjectHierarchy
     * and read by searchProjectHierarchy; DAO fallback lists are not stored here.
     */
    private val projectHierarchyCache = LongSparseArray<List<HierarchyTask>>()
    /**
     * Snapshot that searchProjects filters; getProjects replaces it only on success, while
     * loadProjects replaces it on both success and failure.
     */
    internal var projectsCache: List<ApiProject> = emptyList()

    /**
     * Filters stored rows by flag, so passing false returns only projects that cannot log
     * expenses.
     */
    fun getRestProjectForExpenses(canLogExpenses: Boolean = true): List<RestProject> = projectsDao.getRestProjects().filter { it.canLogExpenses == canLogExpenses }

    fun getProjects(isCheckCanCreateTasks: Boolean = false, isCheckCanAddTimelogs: Boolean = false, isCheckCanCreateAndAssignTasks: Boolean = false): Single<List<ApiProject>> {
        // The first true flag wins, in this order: assign, time entries, create tasks, then "All";
        // with isCheckCanAddTimelogs and isCheckCanCreateTasks both true, "CanCreateTimeEntries"
        // is sent.
        return when {
            isCheckCanCreateAndAssignTasks -> {
                api.getProjectsHierarchySingle("CanCreateAndAssignTasks", "Name")
            }
            isCheckCanAddTimelogs -> {
                api.getProjectsHierarchySingle("CanCreateTimeEntries", "Name")
            }
            isCheckCanCreateTasks -> {
                api.getProjectsHierarchySingle("CanCreateTasks", "Name")
            }
            else -> {
                api.getProjectsHierarchySingle("All", "Name")
            }
        }.doOnSuccess { list ->
            Collections.sort(list, CompareProjectName())
            // Sorting in place before saving means the DAO and projectsCache both get the
            // name-sorted list.
            projectsDao.saveProjects(list)
            projectsCache = list
        }
                .onErrorReturn {
                    // On failure the stored list is returned sorted, but projectsCache keeps its
                    // previous value.
                    val list = projectsDao.getProjects()
                    Collections.sort(list, CompareProjectName())
                    list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the stored list first, then either the network list or the stored list with the error,
     * and then completes.
     */
    fun loadProjects(): Observable<BaseRepositoryModel<List<ApiProject>>> {
        return Observable.create { emitter ->
            projectsCache = projectsDao.getProjects()
            Collections.sort(projectsCache, CompareProjectName())
            // Local rows are emitted with the flag set to true before the network call starts, so
            // subscribers can show data early.
            emitter.onNext(BaseRepositoryModel(projectsCache, true))
            // doAfterTerminate completes the outer emitter only after the success or error
            // callback has pushed its second item.
            api.getProjectsHierarchySingle("All", "Name")
                    .doOnSuccess { list ->
                        projectsDao.saveProjects(list)
                    }
                    .doAfterTerminate { emitter.onComplete() }
                    .subscribe({ list ->
                        projectsCache = list
                        Collections.sort(projectsCache, CompareProjectName())
                        emitter.onNext(BaseRepositoryModel(projectsCache))
                    }, { error ->
                        projectsCache = projectsDao.getProjects()
                        Collections.sort(projectsCache, CompareProjectName())
                        // The error travels with the stored list so subscribers get both data and
                        // the cause.
                        emitter.onNext(BaseRepositoryModel(projectsCache, false, error))
                    })
        }
    }

    fun loadRestProjects(): Single<List<RestProject>> {
        return api.getRestProjects()
                .doOnSuccess { list ->
                    projectsDao.saveRestProjects(list)
                }
                .onErrorReturn {
                    // On failure the previously saved rest projects are returned instead of an
                    // error.
                    projectsDao.getRestProjects()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @Suppress("UNUSED_PARAMETER")
    fun loadProjectCurrencies(currenciesIds: List<Long>): Single<List<ProjectCurrency>> {
        return api.getProjectCurrencies()
                .doOnSuccess { list ->
                    projectsDao.saveProjectCurrencies(list)
                }
                .onErrorReturn {
                    // Failure yields an empty list rather than stored currencies.
                    mutableListOf<ProjectCurrency>()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sorting happens in map after the fallback, so network and DAO lists both arrive sorted; the
     * DAO receives the list before sorting, and projectsCache is not touched.
     */
    fun loadProjectsForMenu(): Single<List<ApiProject>> {
        return api.getProjectsHierarchySingle("All", "Name")
                .doOnSuccess { list -> projectsDao.saveProjects(list) }
                .onErrorReturn { projectsDao.getProjects() }
                .map { list ->
                    Collections.sort(list, CompareProjectName())
                    list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Matches a project if its lower-cased name contains the lower-cased query or its id contains
     * the raw query; "12" matches id 3120 and the name "Q12 Plan", and an empty query matches
     * every project.
     */
    fun searchProjects(query: String): Observable<List<ApiProject>> {
        return Observable.just(projectsCache)
                .distinctUntilChanged()
                .map<List<ApiProject>> {
                    val newList = it.filter { project ->
                        project.name.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                                || project.id.toString().contains(query)
                    }.toMutableList()
                    Collections.sort(newList, CompareProjectName())
                    newList
                }
                .onErrorReturn { mutableListOf() }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getProjectHierarchy(projectId: Long, isAddTimeLog: Boolean = false): Single<List<HierarchyTask>> {
        return if (isAddTimeLog) {
            // Fetches every hierarchy and keeps the one whose projectId matches; an unknown
            // project gives an empty list that is still cached.
            api.getMyHierarchyTasks("All", "Name")
                    .map<List<HierarchyTask>> { projects ->
                        val newList = projects.find { it.projectId == projectId }?.tasks?.map { hierarchyTask ->
                            HierarchyTask(hierarchyTask.id.toLong(), hierarchyTask.name, hierarchyTask.projectId.toLong())
                        }?.toMutableList()
                                ?: mutableListOf()
                        Collections.sort(newList, CompareHierarchyTask())
                        // This branch has no error fallback, so a failed call reaches the
                        // subscriber and leaves the cache unchanged.
                        projectHierarchyCache.put(projectId, newList)
                        newList
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            api.getHierarchyTasksSingle(projectId)
                    .doOnSuccess { tasks ->
                        Collections.sort(tasks, CompareHierarchyTask())
                        // The list is sorted in place before caching, so later searches start from
                        // sorted data.
                        projectHierarchyCache.put(projectId, tasks)
                    }
                    .onErrorReturn {
                        // The stored hierarchy is returned sorted but not cached.
                        val list = projectsDao.getProjectHierarchy(projectId)
                        Collections.sort(list, CompareHierarchyTask())
                        list
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun searchProjectHierarchy(projectId: Long, query: String): Observable<List<HierarchyTask>> {
        return Observable.just(projectHierarchyCache.get(projectId))
                .distinctUntilChanged()
                .map<List<HierarchyTask>> {
                    // A blank query returns a sorted copy of every cached task; otherwise the same
                    // name and id matching as in searchProjects applies.
                    val newList = if (query.isBlank()) it.toMutableList()
                    else it.filter { hierarchyTask ->
                        hierarchyTask.name.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                                || hierarchyTask.id.toString().contains(query)
                    }.toMutableList()
                    Collections.sort(newList, CompareHierarchyTask())
                    newList
                }
                .onErrorReturn { mutableListOf() }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Output keeps the order of recentProjectsId, not name order.
     */
    fun loadFilterProjectsLocal(recentProjectsId: LongArray): Single<List<ApiProject>> =
            Single.fromCallable {
                val projects = projectsDao.getProjects()
                recentProjectsId.map {
                    // first throws NoSuchElementException when an id has no stored project, and
                    // fromCallable turns that into an error of the Single.
                    projects.first { project -> project.id == it }
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Builds the request body: a Members array of RoleId and UserId pairs plus name, the date
     * strings as given, and description.
     */
    fun createProject(nameProject: String, startDate: String, endDate: String, descriptionProject: String, members: ArrayList<AssigneeModel>): Single<ApiProject> {
        val array = JsonArray()
        for (item in members) {
            val memberObject = JsonObject()
            memberObject.addProperty("RoleId", item.roleId)
            memberObject.addProperty("UserId", item.id)
            array.add(memberObject)
        }
        val jsonObject = JsonObject()
        jsonObject.add("Members", Gson().toJsonTree(array))
        jsonObject.addProperty("Name", nameProject)
        jsonObject.addProperty("StartDate", startDate)
        jsonObject.addProperty("EndDate", endDate)
        jsonObject.addProperty("Description", descriptionProject)

        // The created project is saved locally only on success; errors are passed on unchanged.
        return api.createProject(jsonObject)
                .doOnSuccess { createdProject ->
                    projectsDao.save(createdProject)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Orders projects by name, ignoring case, so "alpha" sorts before "Beta".
     */
    inner class CompareProjectName : Comparator<ApiProject> {
        override fun compare(project1: ApiProject, project2: ApiProject): Int {
            val item1 = if (project1.name.isEmpty()) "" else project1.name
            val item2 = if (project2.name.isEmpty()) "" else project2.name
            return item1.compareTo(item2, true)
        }
    }

    inner class CompareHierarchyTask : Comparator<HierarchyTask> {
        override fun compare(task1: HierarchyTask, task2: HierarchyTask): Int {
            // Null names count as empty, so with names null, "alpha" and "Beta" the order is null,
            // "alpha", "Beta".
            val item1 = if (task1.name.isNullOrEmpty()) "" else task1.name
            val item2 = if (task2.name.isNullOrEmpty()) "" else task2.name
            return item1.compareTo(item2, true)
        }
    }
}
