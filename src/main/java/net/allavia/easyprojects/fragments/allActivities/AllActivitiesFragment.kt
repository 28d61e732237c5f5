/*
 * Shows the activities list as parent items with children in a RecyclerView, with pull-to-refresh,
 * a debounced toolbar search and a menu item that opens a sheet for creating new activities.
 * AllActivitiesPresenter drives the screen through the AllTasksView callbacks, such as setData,
 * chunk updates, refresh and error states. Taps on rows go through ClickPresenter, which records
 * the row positions before details open or a status changes. Views are looked up in onViewCreated,
 * but the search and add-activity items exist only after onCreateOptionsMenu, so the search and
 * sheet paths depend on the menu having been built. Activities created from the sheet come back
 * through onActivityResult with request code 12 and are announced by a snackbar that links to
 * their details.
 */
package net.allavia.easyprojects.fragments.allActivities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.TimeUnit

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.allActivities.TaskAdapter
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.common.ClickPresenter
import net.allavia.easyprojects.model.Status
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.TaskParentItem
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.ui.addActivity.AddActivityActivity
import net.allavia.easyprojects.ui.common.customViews.EmptyDataView
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.common.sheetDialog.AddActivitySheetManager
import net.allavia.easyprojects.ui.root.LoadingListener
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.FontManager
import net.allavia.easyprojects.utils.Popups
import net.allavia.easyprojects.utils.ViewGroupAnimation
import net.allavia.easyprojects.widgets.CustomSnackbar
import net.allavia.easyprojects.widgets.SlowScrollLayoutManager

/**
 * The presenter, the swipe layout, the adapter's row clicks and the add-activity sheet all call
 * back into this one fragment through these interfaces.
 */
class AllActivitiesFragment : MvpAppCompatFragment(), AllTasksView, SwipeRefreshLayout.OnRefreshListener,
    TaskAdapter.OnItemClickListener, AddActivitySheetManager.SheetListener {
    /**
     * Moxy fills this field and clickPresenter through AllActivitiesFragment$$PresentersBinder;
     * being lateinit, they must not be read before binding.
     */
    @InjectPresenter
    internal lateinit var presenter: AllActivitiesPresenter
    @InjectPresenter
    internal lateinit var clickPresenter: ClickPresenter

    /**
     * Set in onCreateOptionsMenu just before sheetManager is created, so showHideFab only touches
     * it once sheetManager exists.
     */
    private lateinit var addActivityItem: MenuItem
    private var coordinatorLayout: CoordinatorLayout? = null
    private var swipeView: SwipeRefreshLayout? = null
    private var rvMyTask: RecyclerView? = null
    private var viewEmptyData: EmptyDataView? = null
    private var loadingListener: LoadingListener? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: TaskAdapter? = null
    private var menuInflater: MenuInflater? = null
    private var searchSubscription: Disposable? = null
    private var sheetManager: AddActivitySheetManager<MenuItem>? = null
    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var errorPopup: MaterialDialog? = null
    private var loadingDialog: MaterialDialog? = null

    /**
     * Set by the presenter through setDefaultNewActivityType; nothing in this class reads it back.
     */
    private var defaultTaskType: TaskType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_activities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is never called, and searchItem, searchView and
        // sheetManager stay null.
        setHasOptionsMenu(true)
        coordinatorLayout = view.findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout
        swipeView = view.findViewById<View>(R.id.swipeView) as SwipeRefreshLayout
        swipeView!!.setOnRefreshListener(this)
        swipeView!!.setColorSchemeResources(R.color.colorPrimary)
        rvMyTask = view.findViewById<View>(R.id.rvMyTask) as RecyclerView
        // Kept in its own field because setData, smoothToPosition and scrollToNotificationPosition
        // query child counts and visible positions directly.
        layoutManager = SlowScrollLayoutManager(context)
        rvMyTask!!.layoutManager = layoutManager
        // The adapter starts empty; the presenter fills it later through setData and the chunk
        // methods.
        adapter = TaskAdapter(context, ArrayList())
        adapter!!.setOnItemClickListener(this)
        rvMyTask!!.adapter = adapter
        viewEmptyData = view.findViewById(R.id.viewEmptyData)
        viewEmptyData!!.setTextMsg(getString(R.string.search_empty_activities))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements LoadingListener receives the loading overlay calls from
        // showHideLoadingView.
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        loadingListener = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates with the activity's menuInflater rather than the inflater passed in.
        menuInflater = requireActivity().menuInflater
        menuInflater!!.inflate(R.menu.menu_all_activities, menu)

        (requireActivity().findViewById<View>(R.id.toolbar) as Toolbar).title =
            EPApplication.getInstance().appPreferences.getString("preset_name", "")
        // The constToolbar view is hidden and made non-clickable, so only the plain toolbar with
        // the preset name remains.
        requireActivity().findViewById<View>(R.id.constToolbar).apply {
            visibility = View.GONE
            isClickable = false
        }
        addActivityItem = menu.findItem(R.id.menu_add_activity)
        searchItem = menu.findItem(R.id.menu_search)
        searchView = (searchItem!!.actionView as SearchView)
        // Lets the expanded search field take the whole toolbar width instead of the default
        // maximum.
        searchView?.maxWidth = Int.MAX_VALUE
        searchView?.queryHint = resources.getString(R.string.hint_search_by_activity_name)
        val searchEditText = searchView?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchEditText?.setBackgroundColor(0)
        searchEditText?.setPadding(0, 0, 0, 0)
        // Resolves the platform's internal "search_plate" id by name; when searchView is null the
        // id falls back to -1, which findViewById cannot match, so the background change below is
        // skipped.
        val searchPlateId: Int = searchView?.context?.resources?.getIdentifier(
            "search_plate",
            "id",
            searchView?.context?.packageName
        ) ?: -1
        if (searchView?.findViewById<View>(searchPlateId) != null) {
            searchView!!.findViewById<View>(searchPlateId).setBackgroundColor(0)
        }

        // Removes the magnifier drawable; the safe call skips it when no view has that id.
        val searchIconId = searchView!!.context.resources.getIdentifier("search_mag_icon", "id", searchView!!.context.packageName)
        searchView!!.findViewById<ImageView>(searchIconId)?.setImageDrawable(null)

        // Expanding the item starts the debounced query subscription, and collapsing it tears the
        // subscription down.
        searchItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                startSearch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (searchItem!!.isActionViewExpanded) {
                    unsubscribeSearch()
                    // The subscription is disposed first, so clearing the text here is not sent to
                    // presenter.searchQuery before stopSearch runs.
                    searchView!!.setQuery("", false)
                    presenter.stopSearch()
                }
                return true
            }
        })

        // The sheet manager is tied to the add-activity item, and its choices return to this
        // fragment through onSheetAddTask.
        sheetManager = AddActivitySheetManager(addActivityItem, requireContext())
        sheetManager?.setOnFabSheetListener(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The presenter's stored icon state and search state are reapplied each time the menu is
        // prepared, so a rebuilt menu matches the screen's earlier state.
        changeIconMenuState(presenter.getIconMenuState())
        searchActivityState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_search -> {
                // State 5 is the value searchActivityState checks to re-expand the search, so it
                // is recorded as soon as the search item is tapped.
                presenter.changeActivityState(5)
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // 0: hidden, 1: shown and enabled, 2: shown with search expanded, 3: shown but disabled
    override fun changeIconMenuState(state: Int) {
        // When the menu is not built yet, nothing is shown, but the state is still stored below
        // for onPrepareOptionsMenu to apply.
        searchItem?.let {
            when (state) {
                1 -> {
                    it.isVisible = true
                    it.isEnabled = true
                    // States 1 and 2 call presenter.checkFAb when the search item becomes usable;
                    // states 0 and 3 do not.
                    presenter.checkFAb()
                }
                0 -> it.isVisible = false
                2 -> {
                    it.isVisible = true
                    it.expandActionView()
                    presenter.checkFAb()
                }
                3 -> {
                    it.isEnabled = false
                    it.isVisible = true
                }
            }
        }
        presenter.setIconMenuState(state)
    }

    private fun startSearch() {
        // Disposing the old subscription first keeps two subscriptions from sending queries at
        // once.
        unsubscribeSearch()
        // For example, typing "Report " quickly yields one emission 400 ms after the last change,
        // mapped to "report" (lowercased, with characters up to a space trimmed), then handed to
        // the presenter on the main thread.
        searchSubscription = RxSearchView.queryTextChanges(searchView!!)
            .debounce(400, TimeUnit.MILLISECONDS)
            .map { charSequence -> charSequence.toString().toLowerCase(Locale.getDefault()).trim { it <= ' ' } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                presenter.searchQuery(it)
            })
    }

    private fun searchActivityState() {
        if (presenter.getActivityState() == 5) {
            // Expanding fires the expand listener, which calls startSearch, so setting the stored
            // query below re-sends it to the presenter after the debounce; passing false means the
            // query is not submitted.
            searchItem!!.expandActionView()
            val query = presenter.getSearchQuery()
            searchView!!.setQuery(query, false)
        }
    }

    override fun showHideNoResult(isEmptyData: Boolean) {
        // The empty-data view and the list are kept mutually exclusive.
        viewEmptyData!!.visibility = if (isEmptyData) View.VISIBLE else View.GONE
        rvMyTask!!.visibility = if (isEmptyData) View.GONE else View.VISIBLE
    }

    override fun clearList() {
        adapter!!.removeAllData()
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once, and the adapter's chunk update subscriptions are
        // cancelled so older chunk results do not land in the list while the presenter reloads
        // under state 3.
        swipeView!!.isRefreshing = false
        adapter!!.unsubscribeUpdateChunkTasksSbs()
        presenter.changeActivityState(3)
    }

    override fun showRefreshing(flag: Boolean) {
        swipeView!!.isRefreshing = flag
    }

    override fun canRefreshing(flag: Boolean) {
        swipeView!!.isEnabled = flag
    }

    override fun showHideLoadingView(flag: Boolean) {
        loadingListener!!.setVisibleLoading(flag)
    }

    override fun setData(
        data: List<TaskParentItem>,
        allExpand: Boolean,
        notificationTaskId: Int,
        group: Int,
        taskWasCreateInSearch: Boolean
    ) {
        adapter!!.setData(data, allExpand, notificationTaskId, group, taskWasCreateInSearch)
        // Layout has not run yet after the adapter update, so childCount still reflects the
        // previous content; the entry animation plays only when the list was empty before.
        if (layoutManager!!.childCount == 0) {
            ViewGroupAnimation.animateInTop(rvMyTask)
        }
    }

    override fun scrollToNotificationPosition(position: Int) {
        // An offset of 0 puts the item at the top edge of the list.
        layoutManager!!.scrollToPositionWithOffset(position, 0)
    }

    override fun addNextChildrenData(tasks: List<Task>) {
        adapter!!.addChildrenData(tasks)
    }

    override fun addNextParentChildrenData(parentItems: List<TaskParentItem>) {
        adapter!!.addNextParentChildrenData(parentItems)
    }

    override fun showErrorPopup(errorPair: Pair<Int, String?>) {
        // Only the message part of the pair is shown; confirming the dialog is routed through
        // presenter.hideErrorPopup so the presenter records that it was closed.
        errorPopup = Popups(context).getErrorPopup(errorPair.second)
        errorPopup!!.builder.onPositive { _, _ -> presenter.hideErrorPopup() }
    }

    override fun hideErrorPopup() {
        errorPopup?.dismiss()
    }

    override fun showLoadingDialog() {
        // The reference is kept so hideLoadingDialog and onDestroy can dismiss this dialog.
        loadingDialog = Popups(context).getProgressPopup()
    }

    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun showIDLEError() {
        showSnackBar("")
    }

    override fun showSnackBar(message: String) {
        CustomSnackbar().createSnackbar(requireContext(), coordinatorLayout!!, message).show()
    }

    override fun smoothToPosition(position: Int) {
        // The scroll runs only when the target is at or beyond the last fully visible row: target
        // 20 with last fully visible row 21 scrolls (21 <= 21), but with row 30 it does not.
        if (layoutManager!!.findLastCompletelyVisibleItemPosition() <= position + 1) {
            rvMyTask!!.smoothScrollToPosition(position)
        }
    }

    override fun scrollToPosition(position: Int) {
        rvMyTask!!.scrollToPosition(position)
    }

    override fun getCurrentChunk(chunk: Int) {
        // The adapter reports a chunk index here; the presenter queues it for loading, and the
        // loaded tasks come back through updateChunkTasks.
        presenter.addChunkForLoading(chunk)
    }

    override fun updateChunkTasks(data: List<Task>, chunkId: Int) {
        adapter!!.updateChunkTasks(data, chunkId)
    }

    override fun updateTaskInList(task: Task, deleteTask: Boolean) {
        // When deleteTask is true the task's row is removed; otherwise it is replaced in place.
        if (deleteTask)
            adapter!!.removeAt(task)
        else
            adapter!!.updateAt(task)
    }

    override fun onTaskClick(parentPosition: Int, childPosition: Int, taskId: Long) {
        // Positions and this class's name are recorded before details open, and the presenter is
        // told the list may need updating while details are shown.
        clickPresenter.updateClickInformation(parentPosition, childPosition, javaClass.simpleName)
        presenter.setNeedUpdate(true)
        startActivity(
            ActivityDetailsActivity.newIntentShowInfoTask(
                requireContext(),
                taskId,
                javaClass.simpleName,
                "view"
            )
        )
    }

    private fun doneTask(task: Task) {
        val parentPosition = task.parentPosition
        val childPosition = task.childPosition
        clickPresenter.updateClickInformation(parentPosition, childPosition, javaClass.simpleName)
        val handler = Handler(Looper.getMainLooper())
        // The position update above runs at once, but the done-state change runs 150 ms later on
        // the main thread.
        handler.postDelayed({
            clickPresenter.changeTaskDoneState(task)
        }, 150)
    }

    override fun onLoadStatusClick(task: Task) {
        val parentPosition = task.parentPosition
        val childPosition = task.childPosition
        clickPresenter.updateClickInformation(parentPosition, childPosition, javaClass.simpleName)
        // Positions are recorded first, then clickPresenter loads the statuses for the task.
        clickPresenter.onLoadStatus(task)
    }

    override fun showStatusDialog(statuses: List<Status>, positionCurrentStatus: Int, currentStatus: Status, taskId: Int) {
        // An empty status list shows nothing; otherwise each status becomes a sheet row whose
        // action sends that status and taskId to the server through clickPresenter.
        if (statuses.isNotEmpty()) {
            val statusList = ArrayList<ActionSheetItem>()
            for (status in statuses) {
                val newStatusPair = ActionSheetItem(status.name, null, {
                    clickPresenter.updateStatusInServer(taskId, status)
                })
                statusList.add(newStatusPair)
            }
            ActionSheetDialog(
                requireContext(),
                getString(net.allavia.easyprojects.R.string.status), statusList
            )
                .show()
        }
    }

    override fun onSheetAddTask(activityType: TaskType) {
        if (context != null && activityType != null)
            // Request code 12 is the value onActivityResult checks before handling the result.
            startActivityForResult(
                AddActivityActivity.getIntent(
                    requireContext(),
                    activityType,
                    "view",
                    false
                ), 12
            )
    }

    override fun showHideFab(canCreateTask: Boolean, canCreateProject: Boolean, taskTypes: ArrayList<TaskType>) {
        // Does nothing until onCreateOptionsMenu has created the sheet manager; the add item shows
        // when either flag is true, for example task false and project true.
        sheetManager?.let { manager ->
            manager.setCanCreateTasks(canCreateTask)
            manager.setCanCreateProjects(canCreateProject)
            taskTypes?.let {
                manager.setTaskTypes(it)
            }
            addActivityItem.isVisible = canCreateTask || canCreateProject
        }
    }

    private fun unsubscribeSearch() {
        searchSubscription?.dispose()
    }

    private fun dismissPopups() {
        hideErrorPopup()
        hideLoadingDialog()
    }

    override fun onDestroy() {
        // Cleanup after super: adapter subscriptions are cancelled, the adapter is detached from
        // the RecyclerView, the search is disposed and any open dialogs are dismissed.
        super.onDestroy()
        menuInflater = null
        adapter!!.unsubscribeUpdateChunkTasksSbs()
        adapter = null
        rvMyTask?.adapter = null
        unsubscribeSearch()
        dismissPopups()
    }

    override fun onResume() {
        super.onResume()
        // The presenter runs on every resume, including the return from the details screen opened
        // by onTaskClick.
        presenter.onResume()
    }

    override fun setDefaultNewActivityType(taskType: TaskType) {
        defaultTaskType = taskType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is handled only when it is OK, comes from request 12, and carries both the id
        // and type extras; anything else is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && context != null &&
            (requestCode == 12) &&
            data.hasExtra("RESULT_ACTIVITY_ID") && data.hasExtra("RESULT_ACTIVITY_TYPE")
        ) {
            // If the id extra is not a long, getLongExtra returns -1.
            val taskId = data.getLongExtra("RESULT_ACTIVITY_ID", -1)
            val activityTypeName = data.getStringExtra("RESULT_ACTIVITY_TYPE")
            // The list scrolls to the new task before the confirmation snackbar appears.
            presenter.scrollToNewTaskById(taskId)
            val snackbar = Snackbar.make(
                coordinatorLayout!!,
                String.format(requireContext().resources.getString(R.string.created_task), activityTypeName),
                Snackbar.LENGTH_LONG
            )
            // Material's own action and text views are looked up to set 14sp and 16sp sizes and
            // the medium and regular fonts.
            val detailsAction =
                snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
            detailsAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            detailsAction.setTypeface(FontManager.getRobotoMedium(requireContext()))
            val message = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            message.setTypeface(FontManager.getRobotoRegular(requireContext()))
            // The action opens details for the new task id and closes the snackbar first.
            snackbar.setAction(getString(R.string.details)) {
                val intent = ActivityDetailsActivity.newIntentShowInfoTask(
                    requireContext(),
                    taskId,
                    AllActivitiesFragment::class.java.simpleName,
                    "view"
                )
                snackbar.dismiss()
                startActivity(intent)
            }
            snackbar.setActionTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_primary_accent)
            )
            snackbar.show()
        }
    }
}
