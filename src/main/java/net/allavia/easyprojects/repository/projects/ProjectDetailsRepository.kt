/*
 * Loads a project's details from the local DAOs and emits them right away, then asks the REST API
 * for fresh data and emits that too. The DAO reads and the first emit run synchronously when
 * subscribed. Each public method returns an Observable built with Observable.create. It first
 * emits a BaseRepositoryModel with the second argument true, then emits either the API result or
 * the earlier value together with the error, and then completes. Only getProjectDetails writes the
 * API results back to the DAOs.
 */
package net.allavia.easyprojects.repository.projects

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.customer.CustomerDao
import net.allavia.easyprojects.db.member.MemberDao
import net.allavia.easyprojects.db.portfolio.Portfolio
import net.allavia.easyprojects.db.portfolio.PortfolioDao
import net.allavia.easyprojects.db.projectStatus.ProjectStatus
import net.allavia.easyprojects.db.projectStatus.ProjectStatusDao
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.ProjectsDao
import net.allavia.easyprojects.model.Members
import net.allavia.easyprojects.repository.common.BaseRepositoryModel
import net.allavia.easyprojects.rest.RestApi
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel

class ProjectDetailsRepository(
        private val projectsDao: ProjectsDao = ProjectsDao(),
        private val portfolioDao: PortfolioDao = PortfolioDao(),
        private val customerDao: CustomerDao = CustomerDao(),
        private val projectStatusDao: ProjectStatusDao = ProjectStatusDao(),
        private val memberDao: MemberDao = MemberDao(),
        private val api: RestApi = EPApplication.getInstance().restApiWithAuth) {

    /**
     * portfolioName and projectStatus are empty strings when no portfolio or status matches the
     * project.
     */
    data class ProjectDetails(
            val project: ApiProject?,
            val portfolioName: String,
            val projectStatus: String,
            val members: List<Members>
    )


    /**
     * The observable emits at most two items: the cached details, then either the fresh details or
     * the cached details with the error. After that it completes.
     */
    fun getProjectDetails(projectId: Long): Observable<BaseRepositoryModel<ProjectDetails>> {
        return Observable.create { emitter ->

            val project = projectsDao.getProject(projectId)
            val portfolios = portfolioDao.getPortfolios()
            val projectStatus = projectStatusDao.getProjectStatuses()
            val projectMembers = memberDao.getProjectMembers(projectId)

            val projectDetails = getProjectDetails(project, portfolios, projectStatus, projectMembers)

            // Emit the cached details first, then refresh them from the API and store the result
            emitter.onNext(BaseRepositoryModel(projectDetails, true))

            CompositeDisposable().run {
                // Linking the composite to the emitter means that disposing the subscriber cancels
                // the pending API requests.
                emitter.setDisposable(this)

                // zip waits for all four requests. If any one fails, the zipper never runs, so
                // nothing is saved and the error branch emits the cached details instead.
                val single = Single.zip(
                        api.getProjectById(projectId),
                        api.portfolios,
                        api.projectStatuses, api.getMembersProject(projectId),
                        Function4<ApiProject, List<Portfolio>, List<ProjectStatus>, List<Members>, ProjectDetails> {
                            p1, p2, p3, p4 ->

                            p1.customer?.let { customerDao.save(it) }
                            projectsDao.save(p1)
                            portfolioDao.savePortfolios(p2)
                            projectStatusDao.saveProjectStatuses(p3)
                            // This replaces the stored member list for this project with the API's
                            // list.
                            memberDao.updateProjectMembers(projectId, p4)

                            getProjectDetails(p1, p2, p3, p4)

                        })
                        .doAfterTerminate { emitter.onComplete() }

                // doAfterTerminate runs after this success or error callback, so onComplete always
                // follows the final onNext.
                val disposable = single.subscribe({
                    emitter.onNext(BaseRepositoryModel(it))
                }, {
                    // The error result keeps the locally cached details so the caller still has
                    // data to show.
                    emitter.onNext(BaseRepositoryModel(projectDetails, error = it))

                })

                add(disposable)
            }
        }

    }

    /**
     * Matching is done by id. For example, a project with PortfolioId 5 takes the name of the
     * portfolio whose PortfolioID is 5. ProjectStatusId is converted with toInt before it is
     * compared to Id, so a value outside the Int range wraps around. The first match in each list
     * wins.
     */
    private fun getProjectDetails(project: ApiProject?,
                                  portfolios: List<Portfolio>,
                                  projectStatuses: List<ProjectStatus>,
                                  members: List<Members>): ProjectDetails {
        val portfolio = portfolios.firstOrNull { project?.PortfolioId == it.PortfolioID }
        val portfolioName = portfolio?.PortfolioName ?: ""

        val projectStatus = projectStatuses.firstOrNull { project?.ProjectStatusId?.toInt() == it.Id }
        val projectStatusName = projectStatus?.Name ?: ""



        return ProjectDetails(project, portfolioName, projectStatusName, members)
    }

    /**
     * The first emit carries null data. Then it emits the member list returned by the API, or null
     * with the error. The new members are not written to memberDao.
     */
    fun updateMembers(projectId: Long, members: ArrayList<AssigneeModel>): Observable<BaseRepositoryModel<List<Members>?>> {
        return Observable.create { emitter ->
            emitter.onNext(BaseRepositoryModel(null, true))
            val membersListForRequest = getMembersListForRequest(members)

            CompositeDisposable().run {
                val disposable = api.updateProjectMembers(projectId, membersListForRequest)
                        .doAfterTerminate { emitter.onComplete() }
                        .subscribe({
                            emitter.onNext(BaseRepositoryModel(it))
                        }, {
                            emitter.onNext(BaseRepositoryModel(null, error = it))

                        })

                add(disposable)
            }

        }

    }

    /**
     * Each entry pairs one assignee's user id with its role id.
     */
    data class MembersForRequest(
            val UserId: Int,
            val RoleId: Long
    )


    private fun getMembersListForRequest(members: ArrayList<AssigneeModel>): List<MembersForRequest> {
        /**
         * List order is kept, and an empty assignee list gives an empty request list.
         */
        return members.map { MembersForRequest(it.id, it.roleId) }
    }

    /**
     * The cached project may be null if it was never stored. The project fetched from the API is
     * emitted but not saved to projectsDao.
     */
    fun getProject(projectId: Long): Observable<BaseRepositoryModel<ApiProject?>> {
        return Observable.create { emitter ->

            val project = projectsDao.getProject(projectId)
            emitter.onNext(BaseRepositoryModel(project, true))

            CompositeDisposable().run {
                emitter.setDisposable(this)
                val single = api.getProjectById(projectId)
                        .doAfterTerminate { emitter.onComplete() }

                val disposable = single.subscribe({
                    emitter.onNext(BaseRepositoryModel(it))
                }, {
                    // On failure, the cached project is emitted again, this time with the error.
                    emitter.onNext(BaseRepositoryModel(data = project, error = it))

                })

                add(disposable)
            }
        }


    }


}
