/*
 * Builds the list for choosing a task's approvers. It fetches the task's approvers and the
 * project's members, splits the approvers into project members and non-members, sorts each group
 * by name, and puts a section header between the groups. loadTasksInfo runs both requests together
 * and fills the two caches. loadTasksInfoLocal, selectedApprovers and filterCurrentTasksInfo reuse
 * those caches, so they see empty lists until a load has succeeded.
 */
package net.allavia.easyprojects.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.Locale
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.MemberProjectDao
import net.allavia.easyprojects.model.Members
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.ui.choiceApprovers.adapter.ApproverModel
import net.allavia.easyprojects.ui.choiceApprovers.adapter.ApproversInterface

class ApprovalsRepository {

    /**
     * Set only when the members request succeeds; the database fallback in loadMembers leaves it
     * unchanged.
     */
    var _membersCache: List<Members> = ArrayList()
    private var _approversCache: List<User> = ArrayList()

    /**
     * Emits the formatted list once through onNext and never calls onComplete. An error from
     * either request, or from the database fallback for members, reaches the subscriber through
     * tryOnError.
     */
    fun loadTasksInfo(taskId: Long, projectId: Long, selectedIds: ArrayList<Int>): Observable<List<ApproversInterface>> {
        return Observable.create<List<ApproversInterface>> {
            Single.zip(loadApprovers(taskId), loadMembers(projectId))
            { approvers, members ->
                formatLists(approvers, members, selectedIds)
            }.subscribe({ list ->
                it.onNext(list)
            }, { error ->
                it.tryOnError(error)
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Rebuilds the list from the caches without any request, for example to refresh check marks
     * after the selection changes.
     */
    fun loadTasksInfoLocal(selectedIds: ArrayList<Int>): Observable<List<ApproversInterface>> {
        return Observable.fromCallable {
            formatLists(_approversCache, _membersCache, selectedIds)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadApprovers(taskId: Long): Single<List<User>> {
        return EPApplication.getInstance().restApiWithAuth.getApproversTask(taskId)
            .doOnSuccess { data ->
                _approversCache = data
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadMembers(projectId: Long): Single<List<Members>> {
        return EPApplication.getInstance().restApiWithAuth.getMembersProject(projectId)
            .doOnSuccess { members ->
                MemberProjectDao().saveMembers(members, projectId)
                // Saving to the database first lets the onErrorReturn branch below serve these
                // members when a later request fails.
                _membersCache = members
            }
            .onErrorReturn {
                // Offline fallback: returns the members stored under this project_id, which is
                // empty if none were saved.
                EPApplication.getInstance().helper.membersDao.queryBuilder().where()
                    .eq("project_id", projectId).query()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun formatLists(approversList: List<User>, membersList: List<Members>, selectedUsers: ArrayList<Int>): List<ApproversInterface> {
        val items = arrayListOf<ApproversInterface>()
        // Each member must carry a user; a member whose user is null throws here and fails the
        // whole call.
        val membersLocalIds = membersList.map { it.user!!.id.toLong() }
        val projectMembersApprovers = arrayListOf<ApproverModel>()
        val listApprovers = arrayListOf<ApproverModel>()

        approversList.forEach { user ->
            if (membersLocalIds.contains(user.id.toLong()))
                projectMembersApprovers.add(
                    ApproverModel(
                        user,
                        isChecked = selectedUsers.contains(user.id)
                    ).apply { nameSection = EPApplication.getInstance().getString(R.string.choice_members_section_project_members) }
                ) else listApprovers.add(ApproverModel(user, isChecked = selectedUsers.contains(user.id)).apply { nameSection = EPApplication.getInstance().getString(R.string.choice_members_section_no_project_members) })
        }

        projectMembersApprovers.sortWith(CompareApprovers())
        listApprovers.sortWith(CompareApprovers())


        // Two project-member approvers A and B plus one other approver C give [A, B, header, C].
        // If no approver is a project member, the list holds only the others with no header, so a
        // header appears only when both groups are non-empty.
        if (projectMembersApprovers.isNotEmpty()) {
            items.addAll(projectMembersApprovers)

            if (listApprovers.isNotEmpty())
                // This header item carries only a section name and is not an ApproverModel, so the
                // filterIsInstance call in selectedApprovers drops it.
                items.add(object : ApproversInterface {
                    override val nameSection: String get() {
                        return EPApplication.getInstance().getString(R.string.choice_members_section_no_project_members)
                    }
                })
        }

        if (listApprovers.isNotEmpty())
            items.addAll(listApprovers)

        return items
    }

    /**
     * The selected approvers among the cached ones, in list order, whatever a search hides.
     */
    fun selectedApprovers(selectedIds: ArrayList<Int>): List<ApproverModel> =
        formatLists(_approversCache, _membersCache, selectedIds).filterIsInstance<ApproverModel>().filter { it.isChecked }

    /**
     * Both caches are filtered, so the member set shrinks too. If a query of "12" matches approver
     * user id 12 but not that user's member entry, the approver moves to the non-member group.
     * There is no subscribeOn, so this runs on whichever thread subscribes.
     */
    fun filterCurrentTasksInfo(query: String, selectedUsers: ArrayList<Int>): Single<List<ApproversInterface>> {
        return Single.fromCallable {

            val currentMembers = _membersCache.filter { members ->
                members.user?.name?.toLowerCase(Locale.ROOT)?.contains(query.toLowerCase(Locale.ROOT)) == true
                        || members.id.contains(query)
                        || members.role?.name?.toLowerCase(Locale.ROOT)?.contains(query.toLowerCase(Locale.ROOT)) == true
                        || members.user?.role?.name?.toLowerCase(Locale.ROOT)?.contains(query.toLowerCase(Locale.ROOT)) == true
            }

            val currentApprovers = _approversCache.filter { user ->
                (user.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) || user.id.toString().contains(query))
                        || user.role?.name?.toLowerCase(Locale.ROOT)?.contains(query.toLowerCase(Locale.ROOT)) == true
            }

            formatLists(currentApprovers, currentMembers, selectedUsers)
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Orders by lower-cased, trimmed name. Equal names keep their original order because the list
     * sort is stable.
     */
    inner class CompareApprovers : Comparator<ApproverModel> {
        override fun compare(approver1: ApproverModel, approver2: ApproverModel): Int {
            return approver1.user.name.lowercase(Locale.ROOT).trim().compareTo(approver2.user.name.lowercase(Locale.ROOT).trim())
        }
    }
}
