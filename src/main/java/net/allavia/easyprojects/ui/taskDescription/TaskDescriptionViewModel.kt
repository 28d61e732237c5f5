/*
 * Holds the state of a screen that shows and edits a task's description and exposes it through
 * LiveData. setInitValues has to run before onResume so that taskId is set when the first load
 * starts. Loading fetches the task, converts its description to HTML and replaces the edit
 * permission with the server's value. Saving sends the formatted text, leaves edit mode and
 * reports SET_RESULT through exitState, while checkDataForBack chooses between a discard dialog
 * and finishing.
 */
package net.allavia.easyprojects.ui.taskDescription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.repository.utilTasks.formatSaveDescription
import net.allavia.easyprojects.repository.utilTasks.getHtmlDescription
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.taskDescription.util.ExitState
import net.allavia.easyprojects.utils.AmplitudeUtils

class TaskDescriptionViewModel : BaseViewModel() {

    private var taskRepository = ActivityRepository()

    private var fragmentName: String = ""

    /**
     * Stays at -1 until setInitValues provides the real id.
     */
    private var taskId: Long = -1

    private val _swipeRefreshVisible = MutableLiveData<Boolean>()
    val swipeRefreshVisible: LiveData<Boolean> get() = _swipeRefreshVisible

    private val _isEditState = MutableLiveData<Boolean>()
    val isEditState: LiveData<Boolean> get() = _isEditState

    private val _textDescription = MutableLiveData<String>()
    val textDescription: LiveData<String> get() = _textDescription

    private val _canEditTask = MutableLiveData<Boolean>()
    val canEditTask: LiveData<Boolean> get() = _canEditTask

    private val _exitState = MutableLiveData<ExitState>()
    val exitState: LiveData<ExitState> get() = _exitState

    fun onSwipeRefresh() {
        // The pull-to-refresh spinner is hidden right away, and progress is then reported through
        // setLoading.
        _swipeRefreshVisible.value = false
        loadTaskDescription()
    }

    override fun onResume() {
        // The load happens only on the first resume, so coming back to the screen does not fetch
        // the task again.
        if (isFirstInit) {
            isFirstInit = false

            loadTaskDescription()
        }
    }

    private fun loadTaskDescription() {
        setLoading(true)

        compositeDisposable.add(
            taskRepository
                .loadTask(taskId)
                .subscribe({ task ->
                    _textDescription.value = getHtmlDescription(task.description)
                    // The server's permission replaces the canEdit value given in setInitValues.
                    _canEditTask.value = task.isCanEdit
                    setLoading(false)
                }, {
                    handleError(it)
                    setLoading(false)
                })
        )
    }

    fun setInitValues(fragmentName: String, canEdit: Boolean, edit: Boolean, taskId: Int) {
        this.fragmentName = fragmentName
        this.taskId = taskId.toLong()
        // The initial values are applied only once, so a later call does not reset edit mode. For
        // example, canEdit=false with edit=true gives isEditState=false.
        if (isFirstInit) {
            _canEditTask.value = canEdit
            _isEditState.value = canEdit && edit
        }
    }

    fun onClickEditState() {
        // Edit mode is entered only when editing is allowed, and stays null if no permission is
        // known yet.
        _isEditState.value = _canEditTask.value
    }

    fun onClickSave(description: String) {
        setLoading(true)

        compositeDisposable.add(
            taskRepository.saveDescription(taskId, formatSaveDescription(description))
                .subscribe({
                    AmplitudeUtils.logDescriptionChanged()
                    // The raw text is stored instead of the formatted one, so checkDataForBack
                    // compares it with what the user typed.
                    _textDescription.value = description
                    _isEditState.value = false
                    setLoading(false)
                    _exitState.value = ExitState.SET_RESULT
                }, {
                    handleError(it)
                    setLoading(false)
                })
        )
    }

    fun checkDataForBack(lastDescription: String) {
        // For example, while editing with stored "a" and field "ab", the result is OPEN_DIALOG.
        // Outside edit mode the result is always FINISH_ACTIVITY.
        if (_isEditState.value == true && _textDescription.value != lastDescription) {
            _exitState.value = ExitState.OPEN_DIALOG
        } else {
            _exitState.value = ExitState.FINISH_ACTIVITY
        }
    }
}
