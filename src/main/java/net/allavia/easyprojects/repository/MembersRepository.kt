package net.allavia.easyprojects.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.MemberProjectDao
import net.allavia.easyprojects.db.SaveTeams
import net.allavia.easyprojects.db.SaveUsers
import net.allavia.easyprojects.db.activity.ActivityDao
import net.allavia.easyprojects.model.Members
import net.allavia.easyprojects.model.Role
import net.allavia.easyprojects.model.Teams
import net.allavia.easyprojects.model.User
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel
import net.allavia.easyprojects.ui.choiceMembers.adapter.MemberModel
import net.allavia.easyprojects.ui.choiceMembers.adapter.MembersInterface
import java.util.Locale

/**
 * Repository class for obtaining members list.
 */
class MembersRepository(
  private val activityDao: ActivityDao = ActivityDao(EPApplication.getInstance().helper.tasksDao)
) {

  private var _membersCache: List<Members> = ArrayList() // Cached list of project members
  private var _usersCache: List<User> = ArrayList() // Cached list of users
  private var _teamsCache: List<Teams> = ArrayList() // Cached list of teams
  internal var _rolesCache: List<Role> = ArrayList() // Cached list of roles

  /**
   * Sorting comparator for the User's list
   */
  class MembersComparator : Comparator<MemberModel> {
    override fun compare(
      o1: MemberModel,
      o2: MemberModel
    ): Int {
      // Names are trimmed and compared case-insensitively, so " bob" and "Bob" sort as equal. A
      // null user or name counts as "", which sorts first.
      return o1.user?.name.orEmpty().toLowerCase(Locale.getDefault()).trim()
        .compareTo(
          o2.user?.name.orEmpty().toLowerCase(Locale.getDefault()).trim()
        )
    }
  }

  /**
   * The method to get data from server
   * @param projectId {Long} - current project id for choice
   * @param isCanMembers {Boolean} - true - users outside the project and teams can be chosen
   * @param selectedIdsUsers {ArrayList<Int>} - array of selected users id
   */
  fun loadInfo(
    projectId: Long,
    isCanMembers: Boolean,
    selectedIdsUsers: ArrayList<Int>
  ): Observable<List<MembersInterface>> {
    // Each source already falls back to the local database on error, so onError here only sees
    // failures that the fallbacks themselves raise.
    return Observable.create<List<MembersInterface>> { emitter ->
      Single.zip(
        loadUsers(), loadMembers(projectId), loadTeams(), loadRoles(),
        Function4 { usersServer: List<User>, membersServer: List<Members>,
          teamsServer: List<Teams>,
          rolesServer: List<Role> ->
          _usersCache = usersServer
          // The caches are replaced only when all four sources produce a result, because zip waits
          // for every one.
          _membersCache = membersServer
          _teamsCache = teamsServer
          _rolesCache = rolesServer
        }
      ).subscribe({
        emitter.onNext(
          formatLists(
            selectedIdsUsers = selectedIdsUsers,
            canMembers = isCanMembers,
            projectId = projectId
          )
        )
      }, { error ->
        emitter.onError(error)
      })
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * The method make relevant change from local data
   * @param projectId {Long} - current project id for choice
   * @param isCanMembers {Boolean} - true - users outside the project and teams can be chosen
   * @param selectedIds {ArrayList<Int>} - array of selected users id
   */
  fun loadInfoLocal(
    projectId: Long,
    isCanMembers: Boolean,
    selectedIds: ArrayList<Int>
  ): Observable<List<MembersInterface>> {
    // The caches stay empty until loadInfo has succeeded once. Until then this emits an empty
    // list.
    return Observable.fromCallable {
      formatLists(
        _usersCache,
        _membersCache,
        _teamsCache,
        selectedIds,
        isCanMembers,
        projectId
      )
    }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * The method to update data with new selected users
   * @param projectId {Long} - current project id for choice
   * @param canMembers {Boolean} - true - users outside the project and teams can be chosen
   * @param selectedIdsUsers {ArrayList<Int>} - array of selected users id
   */
  fun updateMembersList(
    selectedIdsUsers: ArrayList<Int>,
    canMembers: Boolean,
    projectId: Long
  ): Single<List<MembersInterface>> {
    // There is no subscribeOn here, so formatLists runs on whichever thread subscribes.
    return Single.fromCallable {
      formatLists(selectedIdsUsers = selectedIdsUsers, canMembers = canMembers, projectId = projectId)
    }.observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * This method formating list for displays
   * @param usersCache {List<User>} - list of all users
   * @param membersCache {List<Members>} - list of all project members
   * @param teamsCache {List<Teams>} - list of all teams users
   * @param selectedIdsUsers {ArrayList<Int>} - list of all select users
   * @param canMembers {Boolean} - true - users outside the project and teams can be chosen
   * @param projectId {Long} - current project id for choice
   */
  private fun formatLists(
    usersCache: List<User> = _usersCache,
    membersCache: List<Members> = _membersCache,
    teamsCache: List<Teams> = _teamsCache,
    selectedIdsUsers: ArrayList<Int>,
    canMembers: Boolean,
    projectId: Long
  ): List<MembersInterface> {
    val data = ArrayList<MembersInterface>()
    val selectedMembers = ArrayList<MemberModel>()
    val otherMembers = ArrayList<MemberModel>()
    val teamsMembers = ArrayList<MemberModel>()
    val currentMemberAll = SharedPreferencesRepository.currentUserId.toLong()
    var currentMember: MemberModel? = null
    val allMembers = membersCache
    // Member rows without a user are dropped, and ids are widened to Long to match the
    // current-user id.
    val members = membersCache
      .filter { it.user != null }
      .map { it.user!!.id.toLong() }
    for (user in usersCache) {
      // The current user always goes to the "me" slot, even when they are also a project member.
      if (user.id.toLong() == currentMemberAll) {
        // Member is currentUser
        // If is general project change role for user - admin to manager
        if (projectId == -1L && user.role?.type == "Administrator") {
          // For the general project (-1), an Administrator is shown as ProjectManager. If the
          // roles cache has no ProjectManager, the role is left as is. This assigns into the
          // cached User, so the change persists in _usersCache.
          _rolesCache.firstOrNull { role -> role.type == "ProjectManager" }?.let { projectRole ->
            user.role = Role(projectRole.id, projectRole.name)
          }
        } else {
          // Inside a project, the role from the member record replaces the user's global role.
          val oneMember = allMembers.firstOrNull { it.user?.id == user.id }
          if (oneMember != null) {
            // Found role of the member in the project
            user.role = Role(oneMember.roleId, oneMember.roleName)
          }

        }
        // The checkbox for oneself is shown only inside a real project.
        currentMember = MemberModel(
          user = user,
          isChecked = selectedIdsUsers.contains(user.id),
          isVisibleChecked = projectId != -1L
        ).apply {
          nameSection = EPApplication.getInstance().getString(R.string.choice_members_section_me)
        }
      } else if (members.contains(user.id.toLong())) {
        // Member is project member
        val oneMember = allMembers.firstOrNull { it.user?.id == user.id }
        val roleName = oneMember?.roleName.orEmpty()
        if (roleName.isNotEmpty()) {
          // This writes into the user's shared role object. A null role or an empty roleName
          // leaves it unchanged.
          user.role?.name = roleName
        }
        selectedMembers.add(
          MemberModel(
            user = user,
            isChecked = selectedIdsUsers.contains(user.id)
          ).apply {
            nameSection = EPApplication.getInstance()
              .getString(R.string.choice_members_section_project_members)
          }
        )
      } else if (canMembers) {
        otherMembers.add(
          MemberModel(
            user = user,
            isChecked = selectedIdsUsers.contains(user.id)
          ).apply {
            nameSection = EPApplication.getInstance()
              .getString(R.string.choice_members_section_no_project_members)
          }
        )
      }
    }
    // Teams whose users are not all selected go to the teams list
    if (canMembers) {
      for (team in teamsCache) {
        // A team is listed only if it has users and at least one of them is unselected. For
        // example, team users [3, 5] with selected [3] are shown, but with selected [3, 5] the
        // team is hidden. Teams with a null or empty user list are never shown.
        if (team.users?.isNotEmpty() == true && !team.users!!.all { selectedIdsUsers.contains(it) }) {
          // Selecting a team is tracked through its users' ids, so the team row itself always
          // starts unselected.
          teamsMembers.add(MemberModel(team = team, isChecked = false).apply {
            nameSection = EPApplication.getInstance().getString(R.string.choice_members_section_teams)
          })
        }
      }
    }
    // Add all members to list with Title Head
    if (currentMember != null) {
      // A header row is added only after an earlier section has filled data. The first section
      // therefore has no header row, and its items still carry nameSection.
      if (data.isNotEmpty()) {
        data.add(object : MembersInterface {
          override val nameSection: String get() {
            return EPApplication.getInstance().getString(R.string.choice_members_section_me)
          }
        })
      }
      data.add(element = currentMember)
    }
    if (selectedMembers.isNotEmpty()) {
      if (data.isNotEmpty()) {
        data.add(element = object : MembersInterface {
          override val nameSection: String get() {
            return EPApplication.getInstance()
              .getString(R.string.choice_members_section_project_members)
          }
        })
      }
      selectedMembers.sortWith(MembersComparator())
      data.addAll(selectedMembers)
    }
    if (otherMembers.isNotEmpty()) {
      if (data.isNotEmpty()) {
        data.add(element = object : MembersInterface {
          override val nameSection: String get() {
            return EPApplication.getInstance().getString(
              R.string.choice_members_section_no_project_members
            )
          }
        })
      }
      otherMembers.sortWith(MembersComparator())
      data.addAll(otherMembers)
    }
    if (canMembers && teamsMembers.isNotEmpty()) {
      if (data.isNotEmpty()) {
        data.add(element = object : MembersInterface {
          override val nameSection: String get() {
            return EPApplication.getInstance().getString(R.string.choice_members_section_teams)
          }
        })
      }
      // Team rows have no user, so every pair compares equal. Because the sort is stable, teams
      // keep their cache order.
      teamsMembers.sortWith(MembersComparator())
      data.addAll(teamsMembers)
    }
    return data
  }

  /**
   * This method to load all roles from the server, falling back to the local database
   */
  private fun loadRoles(): Single<List<Role>> {
    return EPApplication.getInstance().restApiWithAuth
      .listRoles
      .onErrorReturn {
        // The roles are not saved on success. The fallback reads whatever the role table already
        // holds.
        EPApplication.getInstance().helper.roleDao?.queryBuilder()?.query()
      }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * This method to load all teams from the server and save the local database
   */
  private fun loadTeams(): Single<List<Teams>> {
    return EPApplication.getInstance().restApiWithAuth
      .teams
      .doOnSuccess {
        SaveTeams().save(it)
      }
      .onErrorReturn {
        EPApplication.getInstance().helper.teamsDao?.queryBuilder()?.query()
      }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * This method to load all users from the server and save the local database
   */
  private fun loadUsers(): Single<List<User>> {
    return EPApplication.getInstance().restApiWithAuth
      .getAllUsers()
      .doOnSuccess {
        SaveUsers().save(it)
      }
      .onErrorReturn {
        EPApplication.getInstance().helper.userDao?.queryBuilder()?.query()
      }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * This method to load all members payloads from the server and save the local database
   * @param projectId {Long} - id project. If task projectId is equals -1
   */
  private fun loadMembers(projectId: Long): Single<List<Members>> {
    return if (projectId != -1L) {
      EPApplication.getInstance().restApiWithAuth
        .getMembersProject(projectId)
        .doOnSuccess {
          // Members are stored per projectId, which lets the fallback query by "project_id".
          MemberProjectDao().saveMembersWithoutUsers(it, projectId)
        }
        .onErrorReturn {
          EPApplication.getInstance().helper.membersDao?.queryBuilder()?.where()?.eq(
            "project_id", projectId
          )?.query()
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    } else {
      // Project -1 has no members, so there is no server call. Every user other than the current
      // one counts as a non-member.
      Single.just(ArrayList())
    }
  }

  /**
   * navigating list search
   * @param query: <String> text query
   * @param selectedIdsUsers: <ArrayList<Int>> list need members
   * @param canMembers: <Boolean> for context payload or task
   * @param projectId: <Long> Id payload for context choice
   */
  fun filterList(
    query: String,
    selectedIdsUsers: ArrayList<Int>,
    canMembers: Boolean,
    projectId: Long
  ): Single<List<MembersInterface>> {
    return Single.fromCallable {
      val newQuery = query.toLowerCase(Locale.getDefault())
      // A null string never matches.
      fun String?.containsQuery(): Boolean = this?.toLowerCase(Locale.getDefault())?.contains(newQuery) ?: false
      // Ids are matched against the raw query, while names and role names are matched
      // case-insensitively. Users and members are filtered separately, so a matching user whose
      // member record doesn't match is placed with non-members, or dropped when canMembers is
      // false.
      val members = _membersCache.filter { member ->
        member.user?.name.containsQuery()
          || member.id.contains(query)
          || member.role?.name.containsQuery()
          || member.user?.role?.name.containsQuery()
      }
      val users = _usersCache.filter { user ->
        user.name.containsQuery()
          || user.id.toString().contains(query)
          || user.role?.name.containsQuery()
      }
      val teams = _teamsCache.filter { team ->
        team.name.containsQuery()
          || team.id.toString().contains(query)
      }
      formatLists(
        usersCache = users,
        membersCache = members,
        teamsCache = teams,
        selectedIdsUsers = selectedIdsUsers,
        canMembers = canMembers,
        projectId = projectId
      )
    }.observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * The method to build assignee models for the selected users
   * @param selectedIdsUsers: <ArrayList<Int>> list need members
   * @param projectId: <Long> Id payload for context choice
   */
  fun getSelectedItems(
    selectedIdsUsers: ArrayList<Int>,
    projectId: Long = -1L
  ): Single<ArrayList<AssigneeModel>> {
    return EPApplication.getInstance().restApiWithAuth
      .getAllUsers()
      .doOnSuccess { SaveUsers().save(it) }
      .onErrorReturn { EPApplication.getInstance().helper.userDao?.queryBuilder()?.query() }
      .map { allUsers ->
        val data = ArrayList<AssigneeModel>()
        if (allUsers.isNotEmpty()) {
          // The output follows the order of allUsers, not selectedIdsUsers. Selected ids with no
          // known user are skipped.
          for (user in allUsers.filter { selectedIdsUsers.contains(it.id) }) {
            // If is general project change role for user - admin to manager
            if (projectId == -1L && user.id.toLong() == SharedPreferencesRepository.currentUserId.toLong()) {
              // This is the same Administrator to ProjectManager swap as in formatLists. It
              // depends on _rolesCache having been filled by loadInfo.
              if (user.role?.type == "Administrator") {
                _rolesCache.firstOrNull { role -> role.type == "ProjectManager" }?.let { projectRole ->
                  user.role = Role(projectRole.id, projectRole.name)
                }
              }
            }
            data.add(
              AssigneeModel(
                id = user.id,
                name = user.name,
                avatarHash = user.avatarHash,
                roleId = user.role?.id?.toLong() ?: -1L,
                roleName = user.role?.name.orEmpty()
              )
            )
          }
        }
        data
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  fun updateMembers(
    taskId: Int,
    selectedIdsUsers: ArrayList<Int>
  ): Completable {
    return EPApplication.getInstance().restApiWithAuth
      .updateMembers(
        taskId,
        JsonObject().apply {
          // The body is {"Assignees": [ids]}. An empty selection sends an empty array.
          add("Assignees", Gson().toJsonTree(selectedIdsUsers))
        }
      )
      .doOnSuccess { task ->
        activityDao.updateActivityWithoutDescription(
          activity = task
        )
      }
      .ignoreElement()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }
}
