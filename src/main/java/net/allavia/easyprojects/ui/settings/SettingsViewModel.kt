/*
 * Holds the settings screen state as three boolean flags and a version string, exposed to the
 * fragment as read-only LiveData. Construction reads the flags from SharedPreferencesRepository,
 * sets a fixed version string, and may log the screen view through AmplitudeUtils. Each setter
 * runs the same sequence: save to the repository, publish through LiveData, then log an analytics
 * event.
 */
package net.allavia.easyprojects.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils

class SettingsViewModel : BaseViewModel() {

    /**
     * Mutable backing fields stay private; they are written only in init and by the setters, and
     * the public getters expose them as LiveData.
     */
    private val _isCheckedPushes: MutableLiveData<Boolean> = MutableLiveData()
    private val _versionApp: MutableLiveData<String> = MutableLiveData()
    private val _isCheckedVisibleIdTasks: MutableLiveData<Boolean> = MutableLiveData()
    private val _isCheckedVisibleUnfinishedPredecessors: MutableLiveData<Boolean> = MutableLiveData()

    val isCheckedPushes: LiveData<Boolean>
        get() = _isCheckedPushes

    val versionApp: LiveData<String>
        get() = _versionApp

    val isCheckedVisibleIdTasks: LiveData<Boolean>
        get() = _isCheckedVisibleIdTasks

    val isCheckedVisibleUnfinishedPredecessors: LiveData<Boolean>
        get() = _isCheckedVisibleUnfinishedPredecessors

    init {
        val isCanPushes = SharedPreferencesRepository.getIsCanPushes()
        // setValue must run on the main thread; here it runs during construction, which happens
        // from the fragment's onCreate.
        _isCheckedPushes.setValue(isCanPushes)
        val isVisibleIdTask = SharedPreferencesRepository.getIsVisibleIdTask()
        _isCheckedVisibleIdTasks.setValue(isVisibleIdTask)
        val isVisibleUnfinished = SharedPreferencesRepository.getIsVisibleUnfinished()
        _isCheckedVisibleUnfinishedPredecessors.setValue(isVisibleUnfinished)
        // The version is a fixed literal and is not read from package information.
        _versionApp.value = "1.41"

        // isFirstInit comes from BaseViewModel; once it is set to false, later constructions skip
        // the screen-view event for as long as it stays false.
        if (isFirstInit) {
            AmplitudeUtils.logSettingsScreen(
                isCanPushes,
                isVisibleIdTask,
                isVisibleUnfinished
            )
            isFirstInit = false
        }
    }

    fun setCheckedPushes(checked: Boolean) {
        // The preference is saved before observers are notified, so anything that rereads the
        // repository after the update sees the new value.
        SharedPreferencesRepository.setCanPushes(checked)
        _isCheckedPushes.value = checked
        AmplitudeUtils.logPushNotificationsChanged(checked)
    }

    fun setCheckedVisibleIdTasks(checked: Boolean) {
        SharedPreferencesRepository.setVisibleIdTask(checked)
        _isCheckedVisibleIdTasks.value = checked
        AmplitudeUtils.logActivityIdChanged(checked)
    }

    fun setCheckedVisibleUnfinishedPredecessors(checked: Boolean) {
        SharedPreferencesRepository.setVisibleUnfinished(checked)
        _isCheckedVisibleUnfinishedPredecessors.value = checked
        AmplitudeUtils.logActivityWithDependency(checked)
    }

    /**
     * Values are read only in init, so preference changes made elsewhere after construction are
     * not reloaded on resume.
     */
    override fun onResume() {}
}
