/*
 * Keeps a selectable list of project members and the IDs chosen from it, then either writes the
 * selection to a task or hands it back as assignee models. initValues stores the arguments and
 * starts a load or a search. Query changes, refreshes and check toggles each fetch a new list from
 * MembersRepository into listMembers. Requests share the inherited compositeDisposable; most paths
 * clear it first, so a stale request cannot overwrite newer results. saveData ends the flow by
 * saving to the task or by publishing selectedUsersReturn.
 */
package net.allavia.easyprojects.ui.choiceMembers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.sql.SQLException

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.repository.MembersRepository
import net.allavia.easyprojects.ui.addActivity.adapter.AssigneeModel
import net.allavia.easyprojects.ui.choiceMembers.adapter.MembersInterface
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils

class ChoiceMembersViewModel @Throws(SQLException::class) constructor() : BaseViewModel() {
    private var membersRepository: MembersRepository = MembersRepository()
    /**
     * -1 means "not given"; saveData only writes to a task when both this and projectId differ
     * from -1.
     */
    private var taskId: Long = -1
    private var projectId: Long = -1
    private var fragmentName = ""

    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    val swipeRefreshVisible: LiveData<Boolean> get() = _swipeRefreshVisible

    private val _listMembers = MutableLiveData<List<MembersInterface>>()
    val listMembers: LiveData<List<MembersInterface>> get() = _listMembers

    private val _isVisibleItemSearch = MutableLiveData<Boolean>()
    val isVisibleItemSearch: LiveData<Boolean> get() = _isVisibleItemSearch

    private val _arrayIdsSelected = MutableLiveData<ArrayList<Int>>()
    val arrayIdsSelected: LiveData<ArrayList<Int>> get() = _arrayIdsSelected

    private val _querySearch = MutableLiveData<String>()
    val querySearch: LiveData<String> get() = _querySearch

    private val _selectedUsersReturn = MutableLiveData<ArrayList<AssigneeModel>>()
    val selectedUsersReturn: LiveData<ArrayList<AssigneeModel>> get() = _selectedUsersReturn

    private val _isDataSaved = MutableLiveData<Boolean>()
    val isDataSaved: LiveData<Boolean> get() = _isDataSaved

    private val _isCanManageProjectMembers = MutableLiveData<Boolean>()
    val isCanManageProjectMembers: LiveData<Boolean> get() = _isCanManageProjectMembers

    private val _isCanManageAssigneesTasks = MutableLiveData<Boolean>()
    val isCanManageAssigneesTasks: LiveData<Boolean> get() = _isCanManageAssigneesTasks

    private val _isScreenMembersProject = MutableLiveData<Boolean>()
    val isScreenMembersProject: LiveData<Boolean> get() = _isScreenMembersProject


    fun initValues(
        fragmentName: String,
        taskId: Int,
        projectId: Long,
        assigneeId: ArrayList<Int>,
        isCanManageMembers: Boolean,
        isCanManageAssigneesTasks: Boolean,
        isScreenMembers: Boolean
    ) {
        // The inherited isFirstInit flag makes later calls do nothing, so a selection already
        // changed by the user is not reset to the arguments.
        if (isFirstInit) {
            isFirstInit = false

            this._isCanManageProjectMembers.value = isCanManageMembers
            this._isCanManageAssigneesTasks.value = isCanManageAssigneesTasks
            this.fragmentName = fragmentName
            this.taskId = taskId.toLong()
            this.projectId = projectId
            this._arrayIdsSelected.value = assigneeId
            this._isScreenMembersProject.value = isScreenMembers
            // A query that is already stored is applied right away instead of loading the full
            // list.
            if (_querySearch.value.isNullOrEmpty()) {
                loadMembers()
            } else {
                searchMembers()
            }
        }
    }

    fun onSwipeRefresh() {
        // Hides the pull-to-refresh spinner at once; progress is then shown through setLoading.
        _swipeRefreshVisible.value = false
        if (EPApplication.isNetworkStateConnection()) {
            loadMembers()
        } else {
            _errorMessage.value =
                EPApplication.getInstance().getString(R.string.no_internet)
        }
    }

    private fun loadMembers() {

        setLoading(true)

        // Disposing pending requests keeps an older load or search from writing listMembers after
        // this one.
        compositeDisposable.clear()
        compositeDisposable.add(
            membersRepository.loadInfo(
                projectId,
                _isCanManageProjectMembers.value ?: false,
                _arrayIdsSelected.value ?: arrayListOf()
            ).subscribe({ users ->
                if (_querySearch.value.isNullOrEmpty()) {
                    _listMembers.value = users
                    // The search item is shown only when at least one member came back, so an
                    // empty or null result hides it.
                    _isVisibleItemSearch.value = !(users.isNullOrEmpty())
                } else {
                    searchMembers()
                }

                setLoading(false)
            }, { throwable ->
                handleError(throwable)
                setLoading(false)
            })
        )
    }

    private fun searchMembers() {
        // Does not clear the disposables itself, because loadMembers calls it from inside its own
        // running subscription; callers that need cancelling clear beforehand.
        compositeDisposable.add(
            membersRepository.filterList(
                _querySearch.value ?: "",
                _arrayIdsSelected.value ?: arrayListOf(),
                _isCanManageProjectMembers.value ?: false,
                projectId
            ).subscribe(
                { usersList ->
                    _listMembers.value = usersList
                },
                { throwable ->
                    handleError(throwable)
                }
            )
        )
    }

    fun setQueryValue(query: String) {
        _querySearch.value = query
        // Cancels any load or search still running before the new query is applied; an empty query
        // brings back the unfiltered list through loadInfoLocal.
        compositeDisposable.clear()
        if (query.isEmpty()) {
            loadInfoLocal()
        } else {
            searchMembers()
        }
    }

    private fun loadInfoLocal() {
        compositeDisposable.clear()
        compositeDisposable.add(
            membersRepository.loadInfoLocal(
                projectId,
                _isCanManageProjectMembers.value ?: false,
                _arrayIdsSelected.value ?: arrayListOf()
            ).subscribe(
                { usersList ->
                    _listMembers.value = usersList
                },
                { throwable ->
                    handleError(throwable)
                }
            ))
    }

    /**
     * Does nothing on resume; data is loaded only through initValues, refreshes and query changes.
     */
    override fun onResume() {}

    fun checkedTeam(array: IntArray) {
        // Changes the list held by the LiveData in place and then sets it again so observers are
        // notified. Example: selected [3, 5] plus team [5, 7] becomes [3, 5, 7], with no
        // duplicates.
        val arr: ArrayList<Int> = _arrayIdsSelected.value ?: arrayListOf()
        array.forEach { id ->
            if (!arr.contains(id)) {
                arr.add(id)
            }
        }
        _arrayIdsSelected.value = arr
        updateList()
    }

    fun checkedUser(idUser: Int) {
        val arr: ArrayList<Int> = _arrayIdsSelected.value ?: arrayListOf()
        // Toggles one ID. Example: with [3, 5] selected, ID 5 gives [3] and ID 8 gives [3, 5, 8].
        if (arr.contains(idUser)) {
            arr.remove(idUser)
        } else {
            arr.add(idUser)
        }
        _arrayIdsSelected.value = arr
        updateList()
    }

    private fun updateList() {
        // With a query active, the list is searched again, so the filter stays applied after a
        // check changes.
        if (_querySearch.value.isNullOrEmpty()) {
            compositeDisposable.clear()
            compositeDisposable.add(
                membersRepository.updateMembersList(
                    _arrayIdsSelected.value ?: arrayListOf(),
                    _isCanManageProjectMembers.value ?: false,
                    projectId
                ).subscribe(
                    { usersList ->
                        _listMembers.value = usersList
                    },
                    { throwable ->
                        handleError(throwable)
                    }
                )
            )
        } else {
            searchMembers()
        }
    }

    /**
     * Turns the selected IDs into AssigneeModel entries for the caller, without saving anything to
     * a task.
     */
    private fun getSelectedItems() {
        setLoading(true)

        compositeDisposable.clear()
        compositeDisposable.add(
            membersRepository.getSelectedItems(
                _arrayIdsSelected.value ?: arrayListOf(),
                projectId
            ).subscribe(
                { list ->
                    _selectedUsersReturn.value = list
                    setLoading(false)
                },
                { throwable ->
                    handleError(throwable)
                    setLoading(false)
                })
        )
    }

    private fun updateTaskMembers() {
        setLoading(true)

        compositeDisposable.clear()
        compositeDisposable.add(
            membersRepository.updateMembers(
                taskId.toInt(),
                _arrayIdsSelected.value ?: arrayListOf()
            ).subscribe(
                {
                    // The analytics event is logged only after the repository update succeeds, and
                    // then isDataSaved tells the screen that saving is done.
                    AmplitudeUtils.logMembersChanged()
                    _isDataSaved.value = true
                    setLoading(false)
                },
                { throwable ->
                    handleError(throwable)
                    setLoading(false)
                }
            )
        )
    }

    fun saveData() {
        // Both IDs are known only when a real task and project were passed to initValues, so the
        // selection is saved to that task. Otherwise the selected members are returned to the
        // caller.
        if (projectId != -1L && taskId != -1L) {
            updateTaskMembers()
        } else {
            getSelectedItems()
        }
    }
}
