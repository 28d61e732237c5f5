/*
 * Shows the completed-tasks page of the assignments screen as a swipe-refreshable list driven by
 * its own view model, whose LiveData streams push the sort label, scroll targets, sectioned task
 * lists, loading, refresh and error states into the data binding. The fragment also observes the
 * parent MyAssignmentsFragment's view model for the search query and tab selection, and forwards a
 * query to its own view model only while this completed tab is selected. Adapter callbacks open an
 * info dialog, copy task IDs, open task details or start time logging. The view model is created
 * in onCreate before onCreateView uses it, and the parent fragment must be a MyAssignmentsFragment
 * because several places cast it.
 */
package net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.FragmentMyAssignmentsPageBinding
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.utilTasks.SortTaskCompare
import net.allavia.easyprojects.ui.addTimeLog.AddTimeLogActivity
import net.allavia.easyprojects.ui.common.EpAppFragment
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.myAssignments.MyAssignmentsFragment
import net.allavia.easyprojects.ui.myAssignments.MyTypeTasksHandler
import net.allavia.easyprojects.ui.myAssignments.adapters.DividerItemDecoration
import net.allavia.easyprojects.ui.myAssignments.adapters.OnUpdatePageListener
import net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks.adapter.MyCompletedAssignmentsPageAdapter
import net.allavia.easyprojects.ui.root.LoadingListener
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.AmplitudeUtils

class MyCompletedAssignmentsPageFragment: EpAppFragment(), MyTypeTasksHandler {
    /**
     * Created in onCreate and scoped to this fragment, so it must exist before onCreateView
     * applies the stored sort id.
     */
    private lateinit var myCompletedAssignmentsViewModel: MyCompletedAssignmentsPageViewModel
    lateinit var binding: FragmentMyAssignmentsPageBinding
    private var loadingListener: LoadingListener? = null
    /**
     * Points at the parent fragment from onAttach until onDetach; the safe calls skip updates
     * while it is null.
     */
    private var updateListener: OnUpdatePageListener? = null
    /**
     * Assigned in onViewCreated; calling updatePage before then throws because this lateinit field
     * is still unset.
     */
    lateinit var swipeView: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myCompletedAssignmentsViewModel =
            ViewModelProvider(this).get(MyCompletedAssignmentsPageViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyAssignmentsPageBinding.inflate(inflater, container, false)
        binding.isEmptyTasksPage = false
        binding.isActiveTab = false
        binding.handler = this
        // The sort id read from preferences here is written back by the currentSorting observer,
        // so the choice persists across screens.
        myCompletedAssignmentsViewModel.setTypeSorting(SharedPreferencesRepository.currentCompletedActivitySortId)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws if this page is hosted by any parent other than
        // MyAssignmentsFragment.
        updateListener = (parentFragment as MyAssignmentsFragment)
        // The loading listener is optional: it is set only when the host activity implements it,
        // and every use goes through a safe call.
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        updateListener = null
        loadingListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeView = view.findViewById<View>(R.id.swipeView) as SwipeRefreshLayout
        swipeView.setColorSchemeResources(R.color.colorPrimary)
        // A pull notifies the parent page first and then asks this view model to reload.
        swipeView.setOnRefreshListener {
            updateListener?.onPageRefresh()
            myCompletedAssignmentsViewModel.onSwipeRefresh()
        }

        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_completed_assignments))
        val rvMyAssignmentsTasks = binding.rvMyAssignmentsTasks
        ViewCompat.setNestedScrollingEnabled(rvMyAssignmentsTasks, false)
        val linearLayoutManagerWithSmoothScroller = LinearLayoutManager(
            rvMyAssignmentsTasks.context, LinearLayoutManager.VERTICAL, false)
        rvMyAssignmentsTasks.layoutManager = linearLayoutManagerWithSmoothScroller
        // Whether task IDs are shown is read from preferences once, when the adapter is built, so
        // a later change needs a new view.
        rvMyAssignmentsTasks.adapter = MyCompletedAssignmentsPageAdapter(
            SharedPreferencesRepository.getIsVisibleIdTask(),
            object : MyCompletedAssignmentsPageAdapter.MyCompletedAssignmentsListener {
                override fun onShowMoreClick() {
                    val builder = AlertDialog.Builder(rvMyAssignmentsTasks.context)
                    val inflater: LayoutInflater? = activity?.layoutInflater
                    // When the fragment has no activity, dialogView stays null; every lookup below
                    // is then skipped and an empty dialog is still shown.
                    val dialogView: View? = inflater?.inflate(R.layout.dialog, null)
                    builder.setView(dialogView)

                    val alertDialog: AlertDialog = builder.create()

                    val title: TextView? = dialogView?.findViewById(R.id.tvTitle)
                    title?.text =
                        rvMyAssignmentsTasks.resources.getString(R.string.title_for_show_more_completed_tasks)

                    val titleBody: TextView? = dialogView?.findViewById(R.id.tvText)
                    titleBody?.text =
                        rvMyAssignmentsTasks.resources.getString(R.string.text_for_show_more_completed_tasks)

                    val btnCancel: Button? = dialogView?.findViewById(R.id.btnCancel)
                    // The dialog is informational only, so the cancel button is hidden and OK just
                    // dismisses it.
                    btnCancel?.visibility = View.GONE

                    val btnOk: Button? = dialogView?.findViewById(R.id.btnOk)
                    btnOk?.setOnClickListener {
                        alertDialog.dismiss()
                    }

                    alertDialog.show()

                    AmplitudeUtils.logShowMoreCompletedActivities()
                }

                override fun onCopyTaskIdClick(taskId: Long) {
                    AmplitudeUtils.logIdCopied("my assignments")

                    val clipboard =
                        rvMyAssignmentsTasks.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The task id is copied as plain text, for example 1542 becomes the string
                    // "1542".
                    val clip = ClipData.newPlainText("SavedTaskId", taskId.toString())
                    clipboard.setPrimaryClip(clip)
                    showSnackbar(
                        binding.coordinatorLayout,
                        rvMyAssignmentsTasks.resources.getString(R.string.id_task_copied),
                        Snackbar.LENGTH_LONG
                    )
                }

                override fun onOpenTaskDetailsClick(taskId: Long) {
                    startActivity(
                        ActivityDetailsActivity.newIntentShowInfoTask(
                            rvMyAssignmentsTasks.context,
                            taskId,
                            MyAssignmentsFragment::class.java.simpleName,
                            "completed my assignments")
                    )
                }

                override fun onAddTimeLogsClick(task: Task) {
                    // The non-null assertion throws if this fires after the fragment is detached
                    // from its activity.
                    AddTimeLogActivity.startAddTimeLogsActivityForResult(
                        this@MyCompletedAssignmentsPageFragment.activity!!,
                        task = task,
                        parentScreen = "completed my assignments")
                }
            })

        // Swipe-to-refresh is only enabled while the list is scrolled to the top
        rvMyAssignmentsTasks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Position 3 fully visible at the top disables the pull; position 0, or -1 when no row
            // is fully visible, re-enables it, and a drag started during a refresh is stopped.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val linearLayoutManager =
                    rvMyAssignmentsTasks.layoutManager as LinearLayoutManager?
                if (linearLayoutManager!!.findFirstCompletelyVisibleItemPosition() > 0) {
                    swipeView.isEnabled = false
                } else {
                    swipeView.isEnabled = true
                    if (rvMyAssignmentsTasks.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swipeView.isRefreshing) {
                            rvMyAssignmentsTasks.stopScroll()
                        }
                    }
                }
            }
        })
        rvMyAssignmentsTasks.setHasFixedSize(true)
        rvMyAssignmentsTasks.addItemDecoration(DividerItemDecoration())

        myCompletedAssignmentsViewModel.currentSorting.observe(
            viewLifecycleOwner,
            Observer { i ->
                i?.let {
                    binding.nameSort = it.nameSort
                    // Scrolling back to the top happens only when rows already exist, so a new
                    // sort order is seen from its first item.
                    if (binding.rvMyAssignmentsTasks.childCount != 0)
                        binding.rvMyAssignmentsTasks.scrollToPosition(0)

                    SharedPreferencesRepository.currentCompletedActivitySortId = it.id
                }
            })

        myCompletedAssignmentsViewModel.positionNewTaskForScroll.observe(
            viewLifecycleOwner,
            Observer { position ->
                if (position != null && position != -1) {
                    binding.rvMyAssignmentsTasks.scrollToPosition(position)
                }
            })

        // A null list is replaced by an empty one; the branches below then choose between the
        // list, a no-search-results state and the plain empty page.
        myCompletedAssignmentsViewModel.tasksMyCompletedTasksWithSections.observe(
            viewLifecycleOwner,
            Observer { sortedTasksList ->
                (binding.rvMyAssignmentsTasks.adapter as MyCompletedAssignmentsPageAdapter)
                    .setCompletedTasksList(sortedTasksList ?: ArrayList())

                // A false value of isSelectedActivePage means the completed tab is the one shown;
                // null counts as not shown, so the search item is left alone.
                val isVisibleFragment: Boolean = ((parentFragment as MyAssignmentsFragment)
                    .myAssignmentsViewModel.isSelectedActivePage.value == false)

                if (sortedTasksList != null && !sortedTasksList.isEmpty()) {
                    binding.isEmptyTasksPage = false
                    binding.isEmptyDataAfterSearch = false
                    if (isVisibleFragment) {
                        updateListener?.setVisibleSearchItem(true)
                    }
                } else {
                    val querySearch = myCompletedAssignmentsViewModel.querySearch.value

                    // An empty list with a non-empty query shows the search-specific empty message
                    // while keeping the search item available.
                    if (querySearch != null && !querySearch.isEmpty()) {
                        binding.isEmptyTasksPage = true
                        binding.isEmptyDataAfterSearch = true
                        if (isVisibleFragment) {
                            updateListener?.setVisibleSearchItem(true)
                        }
                    } else if (!myCompletedAssignmentsViewModel.isEmptyCompletedTasks()) {
                        binding.isEmptyTasksPage = false
                        binding.isEmptyDataAfterSearch = false
                    } else {
                        binding.isEmptyTasksPage = true
                        binding.isEmptyDataAfterSearch = false
                    }
                }
            })

        myCompletedAssignmentsViewModel.isLoading.observe(
            viewLifecycleOwner,
            Observer { isVisibleLoading ->
                loadingListener?.setVisibleLoading(isVisibleLoading ?: false)
            })

        myCompletedAssignmentsViewModel.swipeRefreshVisible.observe(viewLifecycleOwner, Observer {
                isVisibleSwipe -> swipeView.isRefreshing = isVisibleSwipe ?: false
        })

        myCompletedAssignmentsViewModel.errorMessage.observe(
            viewLifecycleOwner,
            Observer { errorMessage ->
                loadingListener?.setVisibleLoading(false)
                // Loading is hidden for every emission, but a snackbar appears only for a non-null
                // message.
                errorMessage?.let {
                    showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG) }
            })

        (parentFragment as MyAssignmentsFragment)
            .myAssignmentsViewModel.querySearch.observe(
                viewLifecycleOwner,
                Observer {
                    // Queries typed while the active tab is shown are ignored here; the "show
                    // more" button is visible only when the query is null or empty.
                    if ((parentFragment as MyAssignmentsFragment)
                            .myAssignmentsViewModel.isSelectedActivePage.value == false) {
                        myCompletedAssignmentsViewModel.searchTasks(it ?: "")
                        (binding.rvMyAssignmentsTasks.adapter as MyCompletedAssignmentsPageAdapter)
                            .setVisibleBtnShowMore(it == null || it.isEmpty())
                    }
                })

        (parentFragment as MyAssignmentsFragment)
            .myAssignmentsViewModel.isSelectedActivePage.observe(
                viewLifecycleOwner,
                Observer {
                    // On switching to this tab, the parent's current query is re-applied so the
                    // list matches a search typed on the other tab, and the search item appears
                    // only when completed tasks exist.
                    if (it == false) {
                        updateListener?.setVisibleSearchItem(!myCompletedAssignmentsViewModel.isEmptyCompletedTasks())

                        val query = (parentFragment as MyAssignmentsFragment)
                            .myAssignmentsViewModel.querySearch.value
                        myCompletedAssignmentsViewModel.searchTasks(query ?: "")
                        (binding.rvMyAssignmentsTasks.adapter as MyCompletedAssignmentsPageAdapter)
                            .setVisibleBtnShowMore(query == null || query.isEmpty())
                    }
                })
    }

    override fun onSortClick() {
        val actionSheetItems = ArrayList<ActionSheetItem>()

        // Each entry is a pair whose second value is the label shown in the sheet and whose first
        // value is the sort key passed to the view model.
        for (item in SortTaskCompare.getSortListForCompletedTasks()) {
            actionSheetItems.add(ActionSheetItem(item.second, null) {
                myCompletedAssignmentsViewModel.changeSortingTasks(item.first)
            })
        }

        ActionSheetDialog(requireContext(), this@MyCompletedAssignmentsPageFragment.getString(R.string.show), actionSheetItems)
            .show()
    }

    /**
     * Any snackbar left from before the pause is dismissed once the view model has resumed.
     */
    override fun onResume() {
        super.onResume()
        myCompletedAssignmentsViewModel.onResume()
        dismissSnackbar()
    }

    override fun onPause() {
        // The view model is paused before the framework's own pause handling runs.
        myCompletedAssignmentsViewModel.onPause()
        super.onPause()
    }

    fun updatePage() {
        // Swipe stays disabled until the next scroll-state change at the top of the list
        // re-enables it, which avoids a second pull during this database reload.
        swipeView.isEnabled = false
        myCompletedAssignmentsViewModel.updateFromDB()
    }
}
