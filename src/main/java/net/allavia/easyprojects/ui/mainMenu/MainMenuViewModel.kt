/*
 * Backs the main menu screen with LiveData for the current user, the recent presets and projects,
 * the highlighted recent IDs and two indicator flags. onResume refreshes the recent presets, the
 * recent projects and the user info together. Each recent list is read from stored IDs and
 * resolved to local items. If no IDs are stored yet, the menu items are fetched, saved as the
 * recent list, and the saved result is published. Each subscription goes into the inherited
 * compositeDisposable, and the error callbacks are empty, so a failed stream leaves the previous
 * LiveData value in place.
 */
package net.allavia.easyprojects.ui.mainMenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.repository.UsersRepository
import net.allavia.easyprojects.repository.presets.PresetsRepository
import net.allavia.easyprojects.repository.projects.ProjectsRepository
import net.allavia.easyprojects.repository.recentPresets.RecentPresetsRepository
import net.allavia.easyprojects.repository.recentProjects.RecentProjectsRepository
import net.allavia.easyprojects.ui.common.BaseViewModel

class MainMenuViewModel : BaseViewModel() {
    private val usersRepository = UsersRepository()
    private val recentPresetsRepository = RecentPresetsRepository()
    private val presetsRepository = PresetsRepository()
    private val recentProjectsRepository = RecentProjectsRepository()
    private val projectsRepository = ProjectsRepository()

    private val _userInfo = MutableLiveData<UsersRepository.UserInfo>()

    val userInfo: LiveData<UsersRepository.UserInfo>
        get() = _userInfo

    private val _recentPresets = MutableLiveData<List<Presets>>()
    /**
     * Filled by onRecentPresetSelected and only published when onRecentPresetMenuItemsShowed runs;
     * onMenuItemClick clears it back to null.
     */
    private var recentPresetID: Long? = null
    private val _currentRecentPresetID = MutableLiveData<Long>()

    val recentPresets: LiveData<List<Presets>>
        get() = _recentPresets

    val currentRecentPresetID: LiveData<Long>
        get() = _currentRecentPresetID

    private val _recentProjects = MutableLiveData<List<ApiProject>>()
    /**
     * Filled by onRecentProjectSelected and published by onRecentProjectMenuItemsShowed; unlike
     * the preset ID, nothing here resets it.
     */
    private var recentProjectID: Int? = null
    private val _currentRecentProjectID = MutableLiveData<Int>()

    val recentProjects: LiveData<List<ApiProject>>
        get() = _recentProjects

    val currentRecentProjectID: LiveData<Int>
        get() = _currentRecentProjectID

    private val _isVisibleIndicatorInbox = MutableLiveData<Boolean>()
    fun isVisibleIndicatorInbox(): LiveData<Boolean> = _isVisibleIndicatorInbox

    private val _isVisibleIndicatorIntercom = MutableLiveData<Boolean>()
    fun isVisibleIndicatorIntercom(): LiveData<Boolean> = _isVisibleIndicatorIntercom

    /**
     * The three calls only start streams, so their results can arrive in any order.
     */
    override fun onResume() {
        updateRecentViews()
        updateRecentProjects()
        updateUserInfo()
    }

    private fun updateUserInfo() {
        // No schedulers are set here, so the work runs wherever the repository's Single runs;
        // postValue accepts a value from any thread.
        compositeDisposable.add(
            usersRepository.getCurrentUserInfo()
                .subscribe(
                    {
                        _userInfo.postValue(it)
                    },
                    {

                    }
                )
        )
    }

    fun updateRecentViews() {

        compositeDisposable.add(
            recentPresetsRepository.getRecentPresetsId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // With no stored IDs, loadViews starts a separate fetch and an empty list is
                    // emitted at once. The screen first sees an empty list, and saveRecentPresets
                    // later replaces it with the saved presets.
                    if (it.isEmpty()) {
                        loadViews()
                        Single.just(emptyList())
                    } else {
                        // Otherwise the stored IDs are resolved against locally saved presets.
                        presetsRepository.loadFilterPresetsLocal(it)
                    }
                }
                .subscribe(
                    {
                        _recentPresets.postValue(it)
                    },
                    {

                    }
                )
        )
    }

    /**
     * The fetched ID is kept privately rather than published, so observers see it only once the
     * menu items are shown.
     */
    fun onRecentPresetSelected() {
        compositeDisposable.add(
            recentPresetsRepository.getLastOpenRecentPresetId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        recentPresetID = it
                    },
                    {

                    }
                )
        )
    }

    fun updateRecentProjects() {
        compositeDisposable.add(
            recentProjectsRepository.getRecentProjectsId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it.isEmpty()) {
                        // Same pattern as the presets: the empty list is shown now, and
                        // saveRecentProjects fills it after the fetch and save finish.
                        loadProjects()
                        Single.just(emptyList())
                    } else {
                        projectsRepository.loadFilterProjectsLocal(it)
                    }
                }
                .subscribe(
                    {
                        _recentProjects.postValue(it)
                    },
                    {

                    }
                )
        )
    }

    private fun loadViews() {
        compositeDisposable.add(
            presetsRepository.loadPresetsForMenu()
                .subscribe(
                    {
                        // A null or empty result saves nothing, so the next updateRecentViews
                        // finds no IDs again and repeats the fetch.
                        if (!it.isNullOrEmpty()) {
                            saveRecentPresets(it)
                        }
                    },
                    {

                    }
                )
        )
    }

    private fun loadProjects() {
        compositeDisposable.add(
            projectsRepository.loadProjectsForMenu()
                .subscribe(
                    {
                        // As with the presets, nothing is saved on an empty result, so later
                        // refreshes keep trying loadProjects.
                        if (!it.isNullOrEmpty()) {
                            saveRecentProjects(it)
                        }
                    },
                    {

                    }
                )
        )
    }

    private fun saveRecentProjects(projects: List<ApiProject>) {
        compositeDisposable.add(
            recentProjectsRepository.setRecentProjects(projects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // setValue must run on the main thread; the observeOn above ensures that.
                        _recentProjects.value = it
                    },
                    {

                    }
                )
        )
    }

    private fun saveRecentPresets(presets: List<Presets>) {
        compositeDisposable.add(
            recentPresetsRepository.setRecentPresets(presets)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Publishes the list returned by setRecentPresets, not the list that was
                        // passed in.
                        _recentPresets.value = it
                    },
                    {

                    }
                )
        )
    }

    fun onRecentProjectSelected() {
        compositeDisposable.add(
            recentProjectsRepository.getLastOpenRecentProjectId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        recentProjectID = it
                    },
                    {

                    }
                )
        )
    }

    fun onRecentPresetMenuItemsShowed() {
        // Publishes whatever onRecentPresetSelected last stored. This is null if that fetch has
        // not finished or if onMenuItemClick cleared it.
        _currentRecentPresetID.value = recentPresetID
    }

    fun onRecentProjectMenuItemsShowed() {
        _currentRecentProjectID.value = recentProjectID
    }

    fun setVisibleIndicatorInbox(newNotifications: Boolean) {
        _isVisibleIndicatorInbox.value = newNotifications
    }

    fun setIsNewMsgsIntercom(newMsgsIntercom: Boolean) {
        _isVisibleIndicatorIntercom.value = newMsgsIntercom
    }

    /**
     * Only the preset ID is cleared, so a later onRecentPresetMenuItemsShowed publishes null until
     * onRecentPresetSelected runs again.
     */
    fun onMenuItemClick() {
        recentPresetID = null
    }
}
