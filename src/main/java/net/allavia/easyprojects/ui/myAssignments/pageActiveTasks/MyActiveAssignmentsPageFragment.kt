/*
 * Shows the user's active tasks in a list inside a parent MyAssignmentsFragment and keeps that
 * list in step with a page view model. User actions on the list go to the adapter's listener and
 * on to the view model, while the view model's LiveData streams update the adapter, the empty-page
 * flags, the loading indicator and the snackbars. Tasks marked done are removed only after a
 * delay, using per-task Handlers held in doneHandlers. The view model is created in onCreate so
 * that onCreateView can set the sort order. onAttach expects a MyAssignmentsFragment parent, whose
 * search query and selected page are observed here.
 */
package net.allavia.easyprojects.ui.myAssignments.pageActiveTasks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.FragmentMyAssignmentsPageBinding
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.utilTasks.SortActiveTasksEnum
import net.allavia.easyprojects.repository.utilTasks.SortTaskCompare
import net.allavia.easyprojects.ui.common.EpAppFragment
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.myAssignments.MyAssignmentsFragment
import net.allavia.easyprojects.ui.myAssignments.MyTypeTasksHandler
import net.allavia.easyprojects.ui.myAssignments.adapters.DividerItemDecoration
import net.allavia.easyprojects.ui.myAssignments.adapters.OnUpdatePageListener
import net.allavia.easyprojects.ui.myAssignments.pageActiveTasks.adapter.MyActiveAssignmentsPageAdapter
import net.allavia.easyprojects.ui.root.LoadingListener
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.AmplitudeUtils

/**
 * Set as the layout binding's handler in onCreateView, so the layout can call into it, including
 * the sort action in onSortClick.
 */
class MyActiveAssignmentsPageFragment : EpAppFragment(), MyTypeTasksHandler {
    private lateinit var binding: FragmentMyAssignmentsPageBinding
    internal lateinit var myActiveAssignmentsViewModel: MyActiveAssignmentsPageViewModel
    internal lateinit var swipeView: SwipeRefreshLayout
    private var updateListener: OnUpdatePageListener? = null
    private var loadingListener: LoadingListener? = null
    /**
     * One Handler per task id, each holding a pending delayed removal; removeDoneHandler cancels a
     * task's posts and drops its entry, so a task has at most one timer.
     */
    private val doneHandlers = SparseArray<Handler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so it outlives view recreation and already exists when
        // onCreateView applies the saved sort id.
        myActiveAssignmentsViewModel =
            ViewModelProvider(this)[MyActiveAssignmentsPageViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMyAssignmentsPageBinding.inflate(inflater, container, false).apply {
            isEmptyTasksPage = false
            isActiveTab = true
            handler = this@MyActiveAssignmentsPageFragment
        }
        // Restores the saved sort id; the currentSorting observer writes the id back to
        // preferences, so a sort choice survives restarts.
        myActiveAssignmentsViewModel.setTypeSorting(SharedPreferencesRepository.currentActiveActivitySortId)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must be a MyAssignmentsFragment; with any other parent, or none, this
        // unchecked cast throws.
        updateListener = parentFragment as MyAssignmentsFragment
        // The host activity is optional as a loading listener; if it does not implement
        // LoadingListener, every loading call below is skipped through the null-safe call.
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the parent or the activity after
        // detaching.
        updateListener = null
        loadingListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeView = view.findViewById(R.id.swipeView)
        swipeView.setColorSchemeResources(R.color.colorPrimary)
        // A pull first tells the parent a refresh started, then asks the view model to reload.
        swipeView.setOnRefreshListener {
            updateListener?.onPageRefresh()
            myActiveAssignmentsViewModel.onSwipeRefresh()
        }

        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_active_assignments))

        binding.rvMyAssignmentsTasks.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            adapter = MyActiveAssignmentsPageAdapter(
                SharedPreferencesRepository.getIsVisibleIdTask(),
                object : MyActiveAssignmentsPageAdapter.MyActiveAssignmentsListener {
                    // Invoked by the adapter; this fragment only shows the explanatory snackbar.
                    override fun onShowMsgDependency() {
                        showSnackbar(
                            binding.coordinatorLayout,
                            resources.getString(R.string.info_msg_after_click_dependency),
                            Snackbar.LENGTH_LONG
                        )
                    }

                    override fun onCopyTaskIdClick(taskId: Long) {
                        // Logs the copy event, then puts the id on the clipboard as decimal text
                        // under the label SavedTaskId.
                        AmplitudeUtils.logIdCopied("my assignments")
                        val clipboard = context?.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                        val clip = ClipData.newPlainText("SavedTaskId", taskId.toString())
                        clipboard.setPrimaryClip(clip)
                        showSnackbar(
                            binding.coordinatorLayout,
                            resources.getString(R.string.id_task_copied),
                            Snackbar.LENGTH_LONG
                        )
                    }

                    // Opens the task details screen, passing the parent's class name and a source
                    // label for that screen to use.
                    override fun onOpenTaskDetailsClick(taskId: Long) {
                        startActivity(
                            ActivityDetailsActivity.newIntentShowInfoTask(
                                context,
                                taskId,
                                MyAssignmentsFragment::class.java.simpleName,
                                "active my assignments"
                            )
                        )
                    }

                    override fun onChangeStatusClick(task: Task) {
                        // Statuses are fetched first; the choice sheet appears when taskStatuses
                        // emits.
                        if(checkAvailable()) {
                            myActiveAssignmentsViewModel.loadStatuses(task)
                        }
                    }

                    override fun onCheckDoneTask(task: Task, position: Int) {
                        // checkAvailable returns false offline (showing a snackbar) and silently
                        // while loading, so a tap in those states does nothing.
                        if (checkAvailable()) {
                            // Any pending removal for this task is cancelled first, so a quick
                            // done-then-undone tap cannot remove a task that is no longer done.
                            removeDoneHandler(task.id)
                            // The row is flipped locally before the view model sends the change,
                            // so the checkbox reacts at once; the taskNewStateDone observer then
                            // decides removal or refresh.
                            task.setDoneForCurrentUser(!task.isDoneForCurrentUser)
                            (binding.rvMyAssignmentsTasks.adapter as MyActiveAssignmentsPageAdapter)
                                .taskDoneStateChange(position, task.isDoneForCurrentUser)
                            myActiveAssignmentsViewModel.changeTaskDoneState(task)
                        }
                    }

                }
            )
            // Swipe-to-refresh is allowed only at the top: the first fully visible index is 0, or
            // -1 when no row is fully visible; an index of 3, for example, disables it.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    try {
                        val index = (layoutManager as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition()
                        if (index > 0) {
                            swipeView.isEnabled = false
                        } else {
                            swipeView.isEnabled = true
                            // While a refresh is running at the top, a drag is stopped so the list
                            // does not move under the spinner.
                            if (this@apply.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (swipeView.isRefreshing) this@apply.stopScroll()
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure here, such as the layout manager not being linear, is
                        // printed and swallowed, leaving the swipe state as it was.
                        e.printStackTrace()
                    }
                }
            })
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration())
        }

        // Every loading change also recomputes whether the rows are disabled.
        myActiveAssignmentsViewModel.isLoading.observe(viewLifecycleOwner) {
            loadingListener?.setVisibleLoading(it ?: false)
            setStateForDisableFields()
        }
        myActiveAssignmentsViewModel.swipeRefreshVisible.observe(viewLifecycleOwner) {
            swipeView.isRefreshing = it ?: false
        }
        myActiveAssignmentsViewModel.errorMessage.observe(viewLifecycleOwner) {
            loadingListener?.setVisibleLoading(false)
            if (it != null) {
                showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
            }
        }
        // When the view model holds a task waiting for update, the not-found message goes back to
        // the view model through loadTypeTask instead of a snackbar.
        myActiveAssignmentsViewModel.notFoundException.observe(viewLifecycleOwner) {
            loadingListener?.setVisibleLoading(false)
            if (it != null) {
                if (myActiveAssignmentsViewModel.tempTaskForUpdate.value != null) {
                    myActiveAssignmentsViewModel.loadTypeTask(it)
                } else {
                    showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG)
                }
            }
        }
        myActiveAssignmentsViewModel.errorUpdateTask.observe(viewLifecycleOwner) {
            if (it != null) {
                // An empty first part means the second part is a complete message; otherwise both
                // parts are formatted into the not-found template.
                if (it.first.isEmpty()) {
                    showSnackbar(binding.coordinatorLayout, it.second, Snackbar.LENGTH_LONG)
                } else {
                    showSnackbar(binding.coordinatorLayout, String.format(resources.getString(R.string.error_no_found_task),
                        it.first,
                        it.second
                    ), Snackbar.LENGTH_LONG)
                }
            }
        }
        // A null list is treated as empty. An empty list with no query shows the empty page and
        // hides search. An empty list with a query, such as "abc", shows the no-results state and
        // keeps search visible so the user can change it. The search item is touched only while
        // the active page is selected in the parent.
        myActiveAssignmentsViewModel.tasksMyActiveTasksWithSections.observe(viewLifecycleOwner) {
            (binding.rvMyAssignmentsTasks.adapter as MyActiveAssignmentsPageAdapter)
                .setActiveTasksList(it ?: arrayListOf())
            val isActivePage = (parentFragment as MyAssignmentsFragment)
                .myAssignmentsViewModel.isSelectedActivePage.value ?: false
            if (it.isNullOrEmpty()) {
                if ((myActiveAssignmentsViewModel.querySearch.value).isNullOrEmpty()) {
                    binding.isEmptyTasksPage = true
                    binding.isEmptyDataAfterSearch = false
                    if (isActivePage) {
                        updateListener?.setVisibleSearchItem(false)
                    }
                } else {
                    if (isActivePage) {
                        updateListener?.setVisibleSearchItem(true)
                    }
                    binding.isEmptyTasksPage = true
                    binding.isEmptyDataAfterSearch = true
                }
            } else {
                if (isActivePage) {
                    updateListener?.setVisibleSearchItem(true)
                }
                binding.isEmptyTasksPage = false
                binding.isEmptyDataAfterSearch = false
            }
        }
        myActiveAssignmentsViewModel.positionNewTaskForScroll.observe(viewLifecycleOwner) {
            // A null position or -1 means there is no task to scroll to.
            if (it != null && it != -1) {
                binding.rvMyAssignmentsTasks.scrollToPosition(it)
            }
        }
        myActiveAssignmentsViewModel.isInternetConnection.observe(viewLifecycleOwner) {
            setStateForDisableFields()
        }
        myActiveAssignmentsViewModel.taskStatuses.observe(viewLifecycleOwner) {
            // Each status item passes only the status id; changeTaskStatus is not given the task,
            // only the id of the chosen status.
            if (!it.isNullOrEmpty()) {
                val items = arrayListOf<ActionSheetItem>()
                for (status in it) {
                    items.add(ActionSheetItem(status.name, null) {
                        myActiveAssignmentsViewModel.changeTaskStatus(status.id)
                    })
                }
                ActionSheetDialog(
                    requireContext(), getString(R.string.status),
                    items
                ).show()
            }
        }
        myActiveAssignmentsViewModel.currentSorting.observe(viewLifecycleOwner) {
            if (it != null) {
                // The project name is hidden on rows only for the END_DATE_AND_PROJECT sort.
                binding.nameSort = it.nameSort
                (binding.rvMyAssignmentsTasks.adapter as MyActiveAssignmentsPageAdapter)
                    .setVisibleProjectName(it != SortActiveTasksEnum.END_DATE_AND_PROJECT)
                // The scroll to the top happens only when rows exist, so an empty list is left
                // alone.
                if (binding.rvMyAssignmentsTasks.childCount != 0) {
                    binding.rvMyAssignmentsTasks.scrollToPosition(0)
                }
                SharedPreferencesRepository.currentActiveActivitySortId = it.id
            }
        }
        myActiveAssignmentsViewModel.taskNewStateDone.observe(viewLifecycleOwner) {
            if (it != null) {
                removeDoneHandler(it.id)
                // A done task stays visible for 2000 ms before getDoneRunnable removes it; the
                // Handler is created on the observer's thread, which is the main thread for
                // LiveData observers.
                if (it.isDoneForCurrentUser) {
                    // A task marked done stays in the list for a short delay before it is removed
                    doneHandlers.put(it.id, Handler())
                    doneHandlers[it.id]?.postDelayed(getDoneRunnable(it.id), 2000)
                } else {
                    // Un-done tasks are not removed; the list is reloaded instead.
                    myActiveAssignmentsViewModel.onSwipeRefresh()
                }
            }
        }
        myActiveAssignmentsViewModel.updateCompletedTasks.observe(viewLifecycleOwner) {
            // Used as a one-shot flag: after the parent updates its completed page, the flag is
            // reset to false so the update does not run again.
            if (it == true) {
                updateListener?.updateCompletedPage()
                myActiveAssignmentsViewModel.setCompletedTasks(false)
            }
        }
        myActiveAssignmentsViewModel.schedule.observe(viewLifecycleOwner) {
            if (it != null) {
                (binding.rvMyAssignmentsTasks.adapter as MyActiveAssignmentsPageAdapter)
                    .setSchedule(it)
            }
        }
        (parentFragment as MyAssignmentsFragment).myAssignmentsViewModel.querySearch
            .observe(viewLifecycleOwner) {
                // Query changes reach this page's search only while the active page is selected;
                // other pages do not trigger it.
                if ((parentFragment as MyAssignmentsFragment)
                        .myAssignmentsViewModel.isSelectedActivePage.value == true) {
                    myActiveAssignmentsViewModel.searchTasks(it ?: "")
                }
            }
        (parentFragment as MyAssignmentsFragment).myAssignmentsViewModel.isSelectedActivePage
            .observe(viewLifecycleOwner) {
                // On switching to this page, the search icon is shown only if there are active
                // tasks, and the parent's current query is applied again.
                if (it != null && it) {
                    updateListener?.setVisibleSearchItem(!myActiveAssignmentsViewModel.isEmptyActiveTasks())
                    myActiveAssignmentsViewModel.searchTasks(
                        (parentFragment as MyAssignmentsFragment)
                            .myAssignmentsViewModel.querySearch.value ?: ""
                    )
                }
            }
    }

    /**
     * Rows are disabled while loading or when the connection is known to be down; a connection
     * value not yet set counts as online.
     */
    private fun setStateForDisableFields() {
        (binding.rvMyAssignmentsTasks.adapter as MyActiveAssignmentsPageAdapter).run {
            setDisableFields(
                myActiveAssignmentsViewModel.isLoading.value == true || myActiveAssignmentsViewModel.isInternetConnection.value == false)
        }
    }

    /**
     * Gives false with a no-internet snackbar when offline, false with no message while loading,
     * and true otherwise, also when either value is still unset.
     */
    private fun checkAvailable(): Boolean {
        return if (myActiveAssignmentsViewModel.isInternetConnection.value == false) {
            showSnackbar(binding.coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_LONG)
            false
        } else {
            myActiveAssignmentsViewModel.isLoading.value != true
        }
    }

    /**
     * On firing, the runnable drops its own Handler entry, removes the task from the list,
     * dismisses any snackbar and raises the completed-tasks flag so the parent refreshes its
     * completed page.
     */
    private fun getDoneRunnable(taskId: Int): Runnable {
        return Runnable {
            removeDoneHandler(taskId)
            myActiveAssignmentsViewModel.removeFromList(taskId)
            dismissSnackbar()
            myActiveAssignmentsViewModel.setCompletedTasks(true)
        }
    }

    private fun removeDoneHandler(id: Int) {
        if (doneHandlers[id] != null) {
            // Passing null removes every pending callback and message on this task's Handler.
            doneHandlers[id]?.removeCallbacksAndMessages(null)
            doneHandlers.remove(id)
        }
    }

    override fun onSortClick() {
        val items = arrayListOf<ActionSheetItem>()
        // Each pair is a sort key and its display label; choosing an item passes the key to the
        // view model, whose currentSorting observer then updates the header and saves the id.
        for (pair in SortTaskCompare.getSortListForActiveTasks()) {
            items.add(ActionSheetItem(pair.second, null) {
                myActiveAssignmentsViewModel.changeSortingTasks(pair.first)
            })
        }
        ActionSheetDialog(requireContext(), getString(R.string.sort_by), items).show()
    }

    override fun onResume() {
        super.onResume()
        // Resume is passed on to the view model, and any snackbar left from earlier is dismissed.
        myActiveAssignmentsViewModel.onResume()
        dismissSnackbar()
    }

    override fun onPause() {
        // The view model is notified before the fragment's own pause handling runs.
        myActiveAssignmentsViewModel.onPause()
        super.onPause()
    }

    fun scrollToPosByIdTask(taskId: Long) {
        // Swipe-to-refresh stays off until the scroll listener finds the list at its top again;
        // here the id is only passed on, and the scroll in this fragment happens in the
        // positionNewTaskForScroll observer.
        swipeView.isEnabled = false
        myActiveAssignmentsViewModel.setIdNewTask(taskId)
    }

}
