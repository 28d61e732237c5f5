/*
 * Drives the project details screen: it reads the project id from the launching intent, builds
 * three view models keyed by that id, and binds their LiveData to the layout, snackbars and
 * navigation. User actions such as member editing, attachment viewing and approval requests open
 * other activities through activityLauncher. Their results flow back into projectDetailsViewModel
 * or messagesViewModel. The inherited view model properties are assigned in onCreate before any
 * observer or the send view touches them, so callers should start the screen through newIntent.
 */
package net.allavia.easyprojects.ui.projectDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityProjectDetailsBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.choiceApprovers.ApproversActivity
import net.allavia.easyprojects.ui.choiceMembers.ChoiceMembersActivity
import net.allavia.easyprojects.ui.common.details.DetailsActivity
import net.allavia.easyprojects.ui.common.details.messages.SendMessageView
import net.allavia.easyprojects.ui.projectDescription.ProjectDescriptionActivity
import net.allavia.easyprojects.ui.projectDetails.attachments.ProjectAttachmentLoaderViewModel
import net.allavia.easyprojects.ui.projectDetails.attachments.ProjectAttachmentLoaderViewModelFactory
import net.allavia.easyprojects.ui.projectDetails.messages.ProjectMessagesViewModel
import net.allavia.easyprojects.ui.projectDetails.messages.ProjectMessagesViewModelFactory
import net.allavia.easyprojects.ui.showAttach.ShowAttachActivity

class ProjectDetailsActivity : DetailsActivity(), SendMessageView.SendMessageViewClickListener {

    /**
     * Stays -1 when the activity is started without the PROJECT_ID extra, and that value is then
     * handed to every view model factory.
     */
    private var projectId = -1L
    private lateinit var projectDetailsViewModel: ProjectDetailsViewModel
    lateinit var binding: ActivityProjectDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProjectDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()

        projectId = intent.getLongExtra(PROJECT_ID, -1L)

        // ViewModelProvider hands back the same instance after a configuration change, so the
        // factory's projectId only matters on first creation.
        projectDetailsViewModel = ViewModelProvider(this, ProjectDetailsViewModelFactory(projectId)).get(ProjectDetailsViewModel::class.java)

        // These inherited properties must be set before initMessageViewModelObservable and
        // initSendMessageView run, because both rely on messagesViewModel.
        messagesViewModel = ViewModelProvider(this, ProjectMessagesViewModelFactory(projectId)).get(ProjectMessagesViewModel::class.java)
        attachmentLoaderViewModel = ViewModelProvider(this, ProjectAttachmentLoaderViewModelFactory(projectId)).get(ProjectAttachmentLoaderViewModel::class.java)

        initDetailsViewModelObservable(projectDetailsViewModel)
        initMessageViewModelObservable()

        binding.sendMessageView.initSendMessageView(
            this,
            this,
            messagesViewModel
        )

        with(binding.rvProjectDetails) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Hide the soft keyboard once the user starts dragging the list
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only a user drag hides the keyboard; settling or programmatic scrolls such
                    // as scrollToDetailsPosition leave it open.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        val inputMethodManager = this@ProjectDetailsActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        // this@with is the RecyclerView, so its window token identifies the window
                        // whose input is dismissed.
                        inputMethodManager?.hideSoftInputFromWindow(this@with.windowToken, 0)
                    }
                }
            })
        }
        with(binding.swipeView) {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                projectDetailsViewModel.onSwipeRefresh()
                messagesViewModel.onSwipeRefresh()
                // The refresh spinner is cleared at once, and loading is instead shown through
                // binding.isLoading driven by the isLoading observer.
                isRefreshing = false
            }
        }

        projectDetailsViewModel.isLoading.observe(this) {
            // A null value maps to false, so progress is shown only for an explicit true.
            binding.isLoading = it == true
        }

        projectDetailsViewModel.errorMessage.observe(this) {
            // Any error, including a null one, clears the progress indicator; only non-null
            // messages produce a snackbar.
            binding.isLoading = false
            if (it != null) {
                showSnackbar(binding.swipeView, it, Snackbar.LENGTH_LONG)
            }
        }

        projectDetailsViewModel.openDescriptionEvent.observe(this) { data ->
            if (data != null) {
                // Uses the activity's projectId rather than anything carried by the event; the
                // event only has to be non-null.
                val intent = ProjectDescriptionActivity.getIntent(this, projectId)
                startActivity(intent)
            }
        }

        projectDetailsViewModel.projectName.observe(this) {
            binding.projectName = it
        }

        projectDetailsViewModel.userCanRequestApproval.observe(this) {
            if (it != null) {
                // Forwards the project-level permission to the messages side, ignoring null until
                // the details have loaded.
                messagesViewModel.setCanRequestApproval(it)
            }
        }

        projectDetailsViewModel.openMembersViewEvent.observe(this) {
            if (it != null) {
                openMembers(it.projectId, it.isCanManageProjectMembers, it.membersId)
            }
        }

        messagesViewModel.errorMessage.observe(this) {
            showLoadingProgress(false)
            if (it != null) {
                showSnackbar(binding.swipeView, it, Snackbar.LENGTH_LONG)
            }
        }

        attachmentLoaderViewModel.errorMessage.observe(this) {
            if (it != null) {
                showSnackbar(binding.swipeView, it, Snackbar.LENGTH_LONG)
            }
        }
    }

    /**
     * Opens the member chooser for project membership, with taskId -1 and the same flag for both
     * manage permissions.
     */
    private fun openMembers(projectId: Long, isCanManageProjectMembers: Boolean, membersId: List<Int>?) {
        ChoiceMembersActivity.createMembersIntent(
            context = this,
            parentName = javaClass.simpleName,
            taskId = -1,
            projectId = projectId,
            assigneeId = membersId as ArrayList<Int>,
            isCanManageProjectMembers = isCanManageProjectMembers,
            isCanManageAssigneesTasks = isCanManageProjectMembers,
            isForProjectMembers = true
        ).also { activityLauncher.launch(it, next = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK updates members; the "assign_ids" parcelable list, possibly null,
                // goes straight to changeMembers.
                projectDetailsViewModel.changeMembers(result.data?.getParcelableArrayListExtra("assign_ids"))
            }
        }) }
    }

    private fun showLoadingProgress(isLoading: Boolean?) {
        binding.isLoading = isLoading == true
    }

    override fun initDetailsAdapter(adapter: FlexibleAdapter<AbstractFlexibleItem<*>>) {
        // Binds detailsAdapter to the list.
        binding.rvProjectDetails.adapter = detailsAdapter
    }

    override fun scrollToDetailsPosition(position: Int) {
        with(binding.rvProjectDetails) {
            // post defers the scroll until after pending layout, so a position just added by the
            // adapter can be reached.
            post {
                smoothScrollToPosition(position)
            }
        }
    }

    override fun onAttachClick(attachment: Attachments) {
        // Attachments with a null or blank download URL are not opened at all.
        if (!attachment.downloadUrl.isNullOrBlank()) {
            ShowAttachActivity.createIntent(
                context = this,
                attachmentId = attachment.id,
                idProject = projectId
            ).also { activityLauncher.launch(it, next = { result ->
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    val changedAttachmentEntity = ShowAttachActivity.getAttachmentFromIntent(data)
                    if (changedAttachmentEntity != null) {
                        // The attachment returned by ShowAttachActivity is wrapped in a list and
                        // reported as deleted, so the messages view model can drop it.
                        messagesViewModel.onAttachmentDeleted(changedAttachmentEntity.toList())
                    }
                }
            }) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Messages are refreshed on every resume, including returns from the activities launched
        // here, and any leftover snackbar is dismissed.
        messagesViewModel.onResume()
        dismissSnackbar()
    }

    override fun onRequestApprovalClick() {
        // Takes the first element of each pair in requestsApprovers, giving an empty list when
        // nothing has loaded yet.
        val requestsApproversId = messagesViewModel.requestsApprovers.value?.map { it.first }?.let { ArrayList(it) } ?: arrayListOf()
        // The project id is read from the intent again and defaults to -1, matching projectId.
        ApproversActivity.createIntent(this, taskId = -1, projectId = intent.getLongExtra(PROJECT_ID, -1), requestsApproversId).also {
            activityLauncher.launch(it, next = { result ->
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    // Both extras must be present and non-null. Otherwise the result is dropped
                    // silently, even with RESULT_OK.
                    if (data.hasExtra("approver_ids") && data.hasExtra("approver_names")) {
                        val intListResult = data.getIntegerArrayListExtra("approver_ids")
                        val stringListResult = data.getStringArrayListExtra("approver_names")
                        if (intListResult != null && stringListResult != null) {
                            messagesViewModel.onApproversSelected(approversId = intListResult, approversName = stringListResult)
                        }
                    }
                }
            })
        }
    }

    /**
     * Anchors every base-class snackbar request to swipeView, like the observers in onCreate.
     */
    override fun showSnackbar(message: String, duration: Int) {
        showSnackbar(binding.swipeView, message, duration)
    }

    companion object {
        private const val PROJECT_ID = "PROJECT_ID"

        /**
         * The only shown way to set PROJECT_ID, which onCreate reads with a -1 default.
         */
        fun newIntent(context: Context, projectId: Long) = Intent(context, ProjectDetailsActivity::class.java).apply {
            putExtra(PROJECT_ID, projectId)
        }
    }
}
