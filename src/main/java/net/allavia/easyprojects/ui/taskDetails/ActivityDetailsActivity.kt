/*
 * Shows the details of one activity: a header driven by ActivityDetailsViewModel, plus a paged
 * message list, attachments and a send-message box driven by two more view models, all keyed by
 * the task id read from the launching intent. onCreate builds the three view models, then
 * subscribes to the details view model's LiveData so that each event becomes a dialog, snackbar,
 * toast, menu change or launch of another screen. Results from those screens come back through
 * activityLauncher callbacks and are passed on to the view models. While the screen exists, its
 * task id is kept in app preferences, and onDestroy removes it.
 */
package net.allavia.easyprojects.ui.taskDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.BaseTransientBottomBar

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.ActivityTaskDetailsBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.addTimeLog.AddTimeLogActivity
import net.allavia.easyprojects.ui.calendar.CalendarActivity
import net.allavia.easyprojects.ui.choiceApprovers.ApproversActivity
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity
import net.allavia.easyprojects.ui.common.details.DetailsActivity
import net.allavia.easyprojects.ui.common.hideSoftKeyboard
import net.allavia.easyprojects.ui.common.showSoftKeyboard
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.showAttach.ShowAttachActivity
import net.allavia.easyprojects.ui.taskDescription.TaskDescriptionActivity
import net.allavia.easyprojects.ui.taskDetails.attachments.ActivityAttachmentLoaderViewModel
import net.allavia.easyprojects.ui.taskDetails.attachments.ActivityAttachmentLoaderViewModelFactory
import net.allavia.easyprojects.ui.taskDetails.menu.ActivityDetailsMenu
import net.allavia.easyprojects.ui.taskDetails.messages.ActivityMessagesViewModel
import net.allavia.easyprojects.ui.taskDetails.messages.ActivityMessagesViewModelFactory
import net.allavia.easyprojects.ui.timers.TimersActivity
import net.allavia.easyprojects.utils.AmplitudeUtils

class ActivityDetailsActivity: DetailsActivity(), ActivityDetailsMenu.OnMenuItemClickListener {
    companion object {
        /**
         * Logs the screen visit with parentScreen each time the intent is built, not when the
         * activity opens. The intent carries no message id, so onCreate falls back to -1 for the
         * scroll target.
         */
        fun newIntentShowInfoTask(
            context: Context,
            taskId: Long,
            parentClassName: String,
            parentScreen: String
        ): Intent {
            AmplitudeUtils.logActivitiesDetailsScreen(parentScreen)
            return Intent(context, ActivityDetailsActivity::class.java).apply {
                putExtra("task_id", taskId)
                putExtra("fragment_name", parentClassName)
            }
        }

        /**
         * Like newIntentShowInfoTask, but also carries the id of a message to scroll to. The
         * default of -1 matches onCreate's fallback, so omitting it gives the same result as
         * newIntentShowInfoTask.
         */
        fun newIntentShowMsg(
            context: Context,
            taskId: Long,
            parentClassName: String,
            parentScreen: String,
            idMsg: Long = -1
        ): Intent {
            AmplitudeUtils.logActivitiesDetailsScreen(parentScreen)
            return Intent(context, ActivityDetailsActivity::class.java).apply {
                putExtra("task_id", taskId)
                putExtra("fragment_name", parentClassName)
                putExtra(ID_MSG_FOR_SCROLL, idMsg)
            }
        }
        /**
         * Written by newIntentShowMsg and read in onCreate; both sides must use this same key.
         */
        private const val ID_MSG_FOR_SCROLL = "id_msg_for_scroll"
    }

    /**
     * Stays -1 until onCreate reads the intent, and stays -1 when the extra is missing; this value
     * is passed to all three view model factories.
     */
    private var activityId: Long = -1L
    private lateinit var binding: ActivityTaskDetailsBinding
    private lateinit var taskDetailViewModel: ActivityDetailsViewModel
    /**
     * Null until onCreateOptionsMenu runs, which happens after onCreate; the taskDoneProcessing
     * observer uses safe calls, so a progress change that arrives before the menu exists is
     * dropped.
     */
    private var menuItemDone: MenuItem? = null
    private lateinit var activityDetailsMenu: ActivityDetailsMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_details)

        initToolbar()

        activityId = intent.getLongExtra("task_id", -1L)
        val idMsgForScroll = intent.getLongExtra(ID_MSG_FOR_SCROLL, -1L)

        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so the factory arguments take effect only the first time.
        taskDetailViewModel = ViewModelProvider(
            this,
            ActivityDetailsViewModelFactory(activityId)
        ).get(ActivityDetailsViewModel::class.java)
        attachmentLoaderViewModel = (
            ViewModelProvider(
                this,
                ActivityAttachmentLoaderViewModelFactory(activityId)
            ).get(ActivityAttachmentLoaderViewModel::class.java)
        )
        messagesViewModel = (
            ViewModelProvider(
                this,
                ActivityMessagesViewModelFactory(activityId, idMsgForScroll)
            ).get(ActivityMessagesViewModel::class.java)
        )

        // Both view models must already be assigned here, because these calls and sendMessageView
        // below use them.
        initDetailsViewModelObservable(taskDetailViewModel)
        initMessageViewModelObservable()

        activityDetailsMenu = ActivityDetailsMenu(this).apply {
            setOnMenuItemClickListener(this@ActivityDetailsActivity)
        }

        binding.sendMessageView.initSendMessageView(this, this, messagesViewModel)
        binding.rvActivityDetails.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load more messages once the end of the list is reached
                    if (dy > 0 && !canScrollVertically(1)) {
                        // The dy > 0 check skips callbacks with no downward movement, so a load is
                        // requested only when the user scrolls down and the list can no longer
                        // move further; each such callback at the bottom calls loadMoreMessages
                        // again.
                        messagesViewModel.loadMoreMessages()
                    }
                }
            })
        }

        // The preference key is written only when the intent actually has a task id, and onDestroy
        // clears it.
        intent?.let {
            if (it.hasExtra("task_id")) {
                val id = it.getLongExtra("task_id", -1L)
                EPApplication.getInstance().appPreferences.put("show_last_task_details_task_id", id)
            }
            if (it.hasExtra("fragment_name")) {
                // getStringExtra can return null, so parentClassName may be set to null.
                taskDetailViewModel.parentClassName = it.getStringExtra("fragment_name")
            }
        }

        binding.swipeView.apply {
            setColorSchemeResources(R.color.colorPrimary)
            // A pull refreshes both view models; the spinner is hidden only through the details
            // view model's swipeRefreshVisible.
            setOnRefreshListener {
                taskDetailViewModel.onSwipeRefresh()
                messagesViewModel.onSwipeRefresh()
            }
        }

        // Every observer below is tied to this activity's lifecycle, so events are delivered only
        // while the activity is at least started.
        with(taskDetailViewModel) {
            addTimeEntryEvent.observe(this@ActivityDetailsActivity) { task ->
                task?.let {
                    AddTimeLogActivity.startAddTimeLogsActivityForResult(
                        this@ActivityDetailsActivity,
                        task = it,
                        parentScreen = "activity details"
                    )
                }
            }

            openAssigneesEvent.observe(this@ActivityDetailsActivity) { openAssigneesEventData ->
                openAssigneesEventData?.let {
                    val intent = ChoiceMembersActivity.createMembersIntent(
                        this@ActivityDetailsActivity,
                        ActivityDetailsActivity::class.java.simpleName,
                        it.activityId,
                        it.projectId,
                        it.assigneesId,
                        it.canManageProjectMembers,
                        it.isCanManageAssigneesTasks,
                        false
                    )
                    // On an OK result with data, the screen reloads the activity from local data
                    // instead of reading fields from the returned intent; a cancel changes
                    // nothing.
                    activityLauncher.launch(intent) {
                        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                            updateActivityFromLocal()
                        }
                    }
                }
            }

            taskDoneProcessing.observe(this@ActivityDetailsActivity) {
                it?.let {
                    // True replaces the Done item's icon with a progress circle; false clears the
                    // action view, which brings the icon back.
                    if (it) {
                        menuItemDone?.setActionView(R.layout.layout_progress_bar_circle)
                    } else {
                        menuItemDone?.actionView = null
                    }
                }
            }

            changeTaskStatusesEvent.observe(this@ActivityDetailsActivity) { listStatuses ->
                if (listStatuses != null && listStatuses.isNotEmpty()) {
                    // Each status becomes one sheet entry whose tap calls changeTaskStatus with
                    // that status id; a null or empty list shows no dialog.
                    val items = mutableListOf<ActionSheetItem>().apply {
                        listStatuses.forEach { status ->
                            add(ActionSheetItem(status.name, null, { taskDetailViewModel.changeTaskStatus(status.id) }))
                        }
                    }
                    ActionSheetDialog(this@ActivityDetailsActivity, getString(R.string.status), items).show()
                }
            }

            changeTaskPrioritiesEvent.observe(this@ActivityDetailsActivity) { prioritiesSelected ->
                if (prioritiesSelected != null && prioritiesSelected.isNotEmpty()) {
                    val items = mutableListOf<ActionSheetItem>().apply {
                        // Works like the status sheet, but the priority Id is converted to Int
                        // before it is passed to changeTaskPriority.
                        prioritiesSelected.forEach { priority ->
                            add(ActionSheetItem(priority.Name, null, { taskDetailViewModel.changeTaskPriority(priority.Id.toInt()) }))
                        }
                    }
                    ActionSheetDialog(this@ActivityDetailsActivity, getString(R.string.priority), items).show()
                }
            }

            isLoading.observe(this@ActivityDetailsActivity) {
                // A null value is treated as not loading.
                binding.isLoading = it ?: false
            }

            swipeRefreshVisible.observe(this@ActivityDetailsActivity) {
                binding.swipeView.isRefreshing = it ?: false
            }

            taskName.observe(this@ActivityDetailsActivity) {
                binding.taskName = it
            }

            openSettingsEvent.observe(this@ActivityDetailsActivity) {
                if (it != null) {
                    // The menu items are rebound just before the menu is shown at the toolbar, so
                    // every opening reflects the latest settings event.
                    activityDetailsMenu.apply {
                        bindMenuItems(
                            it.isAddTimeEntryFieldExist,
                            it.activityTimerActive
                        )
                        show(binding.toolbar)
                    }
                }
            }

            creatingMessageItem.observe(this@ActivityDetailsActivity) {
                if (it != null) {
                    // Forwards the details view model's data to the messages view model, which
                    // keeps the two lists in step.
                    messagesViewModel.setCreatingMessageItem(it)
                }
            }

            activityHasNewMessages.observe(this@ActivityDetailsActivity) {
                if (it != null) messagesViewModel.setHasNewMessages(it)
            }
            openDescriptionEvent.observe(this@ActivityDetailsActivity) {
                // Opens the description screen with the edit flags carried by the event.
                if (it != null) startTaskDescription(it.canEdit, it.isOpenWithEdit)
            }
            userCanRequestApproval.observe(this@ActivityDetailsActivity) {
                if (it != null) {
                    messagesViewModel.setCanRequestApproval(it)
                }
            }
            openCalendarEvent.observe(this@ActivityDetailsActivity) {
                if (it != null) {
                    val intent = CalendarActivity.getIntent(this@ActivityDetailsActivity,
                        it.startDate,
                        it.endDate,
                        it.isStartDate,
                        it.taskId,
                        it.durationDays,
                        it.durationHours,
                        it.schedule,
                        it.startDateAccess,
                        it.endDateAccess
                    )

                    // Uses the same rule as the assignees result: an OK result with data triggers
                    // a reload from local data.
                    activityLauncher.launch(intent) {
                        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                            updateActivityFromLocal()
                        }
                    }
                }
            }

            // When newStateDone is true, the snackbar offers a resume action that calls
            // changeTaskDoneState to toggle back; when false, a plain snackbar is shown; when
            // null, nothing is shown.
            taskDoneState.observe(this@ActivityDetailsActivity) {
                if (it != null) {
                    val newStateDone = it.newStateDone
                    if (newStateDone != null) {
                        if (newStateDone) {
                            showSnackbar(
                                binding.clRootLayout,
                                getString(R.string.completed_your_assigmnet), BaseTransientBottomBar.LENGTH_LONG,
                                getString(R.string.resume_work_action) to { taskDetailViewModel.changeTaskDoneState() }
                            )
                        } else {
                            showSnackbar(
                                binding.clRootLayout, getString(R.string.resume_work_on_activity),
                                BaseTransientBottomBar.LENGTH_LONG
                            )
                        }
                    }
                }
            }

            // Opens the timers screen on every emission, whatever its value.
            timerShowEvent.observe(this@ActivityDetailsActivity) {
                val intent = TimersActivity.newIntent(this@ActivityDetailsActivity)
                startActivity(intent)
            }

            // The loading indicator is cleared even on null; a non-null message is shown as a
            // toast and the screen closes, because the toast stays visible after finish.
            notFoundException.observe(this@ActivityDetailsActivity) {
                binding.isLoading = false
                if (it != null) {
                    Toast.makeText(this@ActivityDetailsActivity, it, Toast.LENGTH_LONG).show()
                    finish()
                }
            }

            showSoftKeyBoardEvent.observe(this@ActivityDetailsActivity) {
                if (it != null) showSoftKeyboard(it)
            }

            hideSoftKeyBoardEvent.observe(this@ActivityDetailsActivity) {
                if (it != null) hideSoftKeyboard()
            }
            // Unlike notFoundException, an error keeps the screen open and shows the text in a
            // snackbar on the swipe view.
            errorMessage.observe(this@ActivityDetailsActivity) {
                binding.isLoading = false
                if (it != null) {
                    showSnackbar(binding.swipeView, it, BaseTransientBottomBar.LENGTH_LONG)
                }
            }
            message.observe(this@ActivityDetailsActivity) {
                if (it != null) {
                    showSnackbar(binding.swipeView, it, BaseTransientBottomBar.LENGTH_LONG)
                }
            }
        }

        // Copies the activity id, not message text, and logs the copy for analytics first.
        messagesViewModel.onActivityIdCopyEvent.observe(this) {
            if (it != null) {
                AmplitudeUtils.logIdCopied("activity details")
                onTextCopy("Message", activityId.toString(),
                    resources.getString(R.string.id_task_copied))
            }
        }
    }

    override fun initDetailsAdapter(detailsAdapter: FlexibleAdapter<AbstractFlexibleItem<*>>) {
        binding.rvActivityDetails.adapter = detailsAdapter
    }

    /**
     * post delays the scroll until after pending layout passes, so the adapter position exists; an
     * offset of 0 puts the item at the top of the list.
     */
    override fun scrollToDetailsPosition(position: Int) {
        binding.rvActivityDetails.post {
            (binding.rvActivityDetails.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    override fun onAddTimeEntryMenuClick() {
        taskDetailViewModel.onAddTimeEntryMenuClick()
    }

    override fun onStartTimerMenuClick() {
        taskDetailViewModel.timerMenuClick()
    }

    override fun onShowTimerMenuClick() {
        val intent = TimersActivity.newIntent(this)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_task_details, menu)
        // Kept so the taskDoneProcessing observer can swap this item's action view.
        menuItemDone = menu?.findItem(R.id.menu_done)
        // A new observer is registered each time the menu is created, and it checks the Done item
        // whenever the state is not null and newStateDone is true.
        taskDetailViewModel.taskDoneState.observe(this) { state ->
            menu?.findItem(R.id.menu_done)?.isChecked = state?.newStateDone == true
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.menu_done -> {
                // Only asks the view model to toggle; the checked state and the snackbar follow
                // later through taskDoneState.
                taskDetailViewModel.changeTaskDoneState()
                true
            }

            R.id.menu_settings -> {
                taskDetailViewModel.onMenuSettingsClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Tapping outside a focused field (other than the message input) clears its focus and hides the keyboard
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. The focused field's on-screen rectangle is compared with
        // the raw screen coordinates; for example, if a field spans y 100 to 200 and the touch
        // lands at y 500, focus is cleared and the keyboard is hidden.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (it is EditText) {
                    if (it.id != R.id.etMessage) {
                        val outRect = Rect()
                        it.getGlobalVisibleRect(outRect)
                        if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                            it.clearFocus()
                            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(it.windowToken, 0)
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it after focus is
        // cleared.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A result counts only when it is OK and has ACTIVITY_DESCRIPTION_RESULT; a cancel or a
     * missing extra leaves the description unchanged.
     */
    private fun startTaskDescription(canEdit: Boolean = false, isOpenEdit: Boolean = false) {
        val intent = TaskDescriptionActivity.getIntent(
            this,
            activityId.toInt(),
            intent.getStringExtra("fragment_name")!!,
            canEdit,
            isOpenEdit
        )

        activityLauncher.launch(intent) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                if (data != null && data.hasExtra("ACTIVITY_DESCRIPTION_RESULT")) {
                    taskDetailViewModel.setActivityDescription(data.getStringExtra("ACTIVITY_DESCRIPTION_RESULT"))
                }
            }
        }
    }

    /**
     * Routes snackbars requested through this override to the root layout, while error and message
     * events use the swipe view.
     */
    override fun showSnackbar(message: String, length: Int) {
        showSnackbar(binding.clRootLayout, message, length)
    }

    override fun onResume() {
        super.onResume()
        taskDetailViewModel.onResume()
        messagesViewModel.onResume()
        // Any snackbar still shown when the screen returns to the foreground is dismissed after
        // both view models resume.
        dismissSnackbar()
    }

    override fun onPause() {
        // Both view models are paused before super.onPause.
        taskDetailViewModel.onPause()
        messagesViewModel.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the key written in onCreate, so it is set only while this screen exists.
        EPApplication.getInstance().appPreferences.remove("show_last_task_details_task_id")
    }

    override fun onRequestApprovalClick() {
        // The picker receives the ids of approvers already requested, taken from the first part of
        // each pair; with no value, it receives an empty list.
        val existingApprovers = if (messagesViewModel.requestsApprovers.value == null) {
            arrayListOf()
        } else {
            ArrayList(messagesViewModel.requestsApprovers.value?.map { it.first } ?: emptyList())
        }

        val intent = ApproversActivity.createIntent(this,
            activityId,
            taskDetailViewModel.taskProjectId.value ?: -1L,
            existingApprovers)

        activityLauncher.launch(intent) {
            if (it?.resultCode == Activity.RESULT_OK) {
                val data = it.data
                // The selection is forwarded only when both id and name lists are present and not
                // null.
                if (data != null && data.hasExtra("approver_ids") &&
                    data.hasExtra("approver_names")) {

                    val approverIds = data.getIntegerArrayListExtra("approver_ids")
                    val approverNames = data.getStringArrayListExtra("approver_names")

                    if (approverIds != null && approverNames != null) {
                        messagesViewModel.onApproversSelected(approverIds, approverNames)
                    }
                }
            }
        }
    }

    override fun onAttachClick(attachment: Attachments) {
        // An attachment with a null or blank download URL opens nothing.
        if (!attachment.downloadUrl.isNullOrBlank()) {
            val intent = ShowAttachActivity.createIntent(this, attachment.id, activityId)
            activityLauncher.launch(intent) {
                if (it?.resultCode == Activity.RESULT_OK && it.data != null) {
                    // The viewer returns the attachments deleted there; that list is passed to the
                    // messages view model so they can be removed from the screen.
                    ShowAttachActivity.getAttachmentFromIntent(it.data!!)?.let {
                        messagesViewModel.onAttachmentDeleted(it.toList())
                    }
                }
            }
        }
    }
}
