/*
 * Shows the user's assignments in a two-tab pager (active, completed) and drives the toolbar's
 * search box, add-activity item and timer item from MyAssignmentsViewModel. The fragment observes
 * the view model's LiveData to show or hide menu items and pushes user input back: search text
 * goes to setQueryValue, and the add item goes to onAddActivityClick. The create flow runs through
 * showCreateItemEvent to an action sheet, then onSheetAddTask, then AddActivityActivity under
 * request code 12, then onActivityResult, which returns to the first tab, scrolls to the new task
 * and offers a details snackbar. binding and the page fragments are set in onCreateView, and every
 * later callback relies on them.
 */
package net.allavia.easyprojects.ui.myAssignments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.ViewPagerAdapter
import net.allavia.easyprojects.databinding.FragmentMyAssignmentsBinding
import net.allavia.easyprojects.model.kanban.TaskType
import net.allavia.easyprojects.ui.addActivity.AddActivityActivity
import net.allavia.easyprojects.ui.common.AddTasksState
import net.allavia.easyprojects.ui.common.EpAppFragment
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.myAssignments.adapters.OnUpdatePageListener
import net.allavia.easyprojects.ui.myAssignments.pageActiveTasks.MyActiveAssignmentsPageFragment
import net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks.MyCompletedAssignmentsPageFragment
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.ui.timers.TimersActivity

/**
 * Child pages and adapters can reach this fragment through OnUpdatePageListener to toggle the
 * search item, refresh the completed page or request a refresh.
 */
class MyAssignmentsFragment : EpAppFragment(),
                              OnUpdatePageListener {

    private lateinit var binding: FragmentMyAssignmentsBinding
    private lateinit var itemMenuSearch: MenuItem
    private lateinit var itemMenuAddActivity: MenuItem

    private lateinit var searchView: SearchView
    /**
     * Holds at most one live search-text subscription, because each search click clears it before
     * adding a new one. clear() is used rather than dispose(), so the container stays usable after
     * closing.
     */
    private val searchDisposable = CompositeDisposable()

    /**
     * Assigned in onCreateView. updateCompletedPage and onActivityResult throw
     * UninitializedPropertyAccessException if they run before the view is created.
     */
    private lateinit var fragmentActivePage: MyActiveAssignmentsPageFragment
    private lateinit var fragmentCompletedPage: MyCompletedAssignmentsPageFragment

    lateinit var myAssignmentsViewModel: MyAssignmentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so query text, selected tab and menu state survive
        // configuration changes while the views are rebuilt.
        myAssignmentsViewModel = ViewModelProvider(this)[MyAssignmentsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?)
            : View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_assignments, container,
                                          false)

        val adapter = ViewPagerAdapter(childFragmentManager)
        // After recreation, childFragmentManager has already restored the page fragments, so
        // existing ones are reused rather than creating duplicates. Positions 0 and 1 must match
        // the order of the addFragment calls below.
        fragmentActivePage =
            findFragmentByPosition(0, adapter) as MyActiveAssignmentsPageFragment? ?: MyActiveAssignmentsPageFragment()
        fragmentCompletedPage =
            findFragmentByPosition(1, adapter) as MyCompletedAssignmentsPageFragment? ?: MyCompletedAssignmentsPageFragment()
        adapter.addFragment(fragmentActivePage, resources.getString(R.string.tab_active))
        adapter.addFragment(fragmentCompletedPage, resources.getString(R.string.tab_completed))
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        return binding.root
    }

    /**
     * Rebuilds the "android:switcher:<pagerId>:<itemId>" tag that FragmentPagerAdapter gives its
     * pages. If nothing carries that tag, it returns null and the caller creates a fresh page.
     */
    private fun findFragmentByPosition(position: Int, adapter: ViewPagerAdapter): Fragment? {
        return childFragmentManager.findFragmentByTag(
                "android:switcher:" + binding.viewPager.id + ":" + adapter.getItemId(position))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, the onCreateOptionsMenu and onPrepareOptionsMenu overrides are never
        // called for this fragment.
        setHasOptionsMenu(true)
        binding.tabLayout.addOnTabSelectedListener(object :
                                                           TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0, so the active page is reported. Any other
                // position, in practice 1, marks the completed page as selected.
                myAssignmentsViewModel.selectedActivePage((tab?.position ?: 0) == 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu,
                                     inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        //update Toolbar
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = this.resources.getString(R.string.my_assignments_title)
        // Hides the host activity's custom toolbar area and makes it non-clickable, so only the
        // plain title and menu show on this screen.
        requireActivity().findViewById<View>(R.id.constToolbar).visibility = View.GONE
        requireActivity().findViewById<View>(R.id.constToolbar).isClickable = false
        inflater.inflate(R.menu.menu_my_assignments, menu)
        itemMenuAddActivity = menu.findItem(R.id.menu_add_activity)
        itemMenuAddActivity.setOnMenuItemClickListener {
            this.myAssignmentsViewModel.onAddActivityClick()
            true
        }

        itemMenuSearch = menu.findItem(R.id.menu_search)
        searchView = itemMenuSearch.actionView as SearchView
        // Lets the expanded search field use the full toolbar width instead of the SearchView
        // default cap.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = resources.getString(R.string.hint_search_by_activity_name_or_id)
        searchView.isFocusable = false

        val searchText =
            searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchText.setBackgroundColor(Color.TRANSPARENT)
        searchText.setPadding(0, 0, 0, 0)
        // The appcompat ids are resolved by name. If a view is not found, the safe call skips it.
        val searchPlate = searchView.context.resources
                .getIdentifier("search_plate", "id", searchView.context.packageName)
        searchView.findViewById<View>(searchPlate)?.setBackgroundColor(Color.TRANSPARENT)
        val searchHint = searchView.context.resources
                .getIdentifier("search_mag_icon", "id", searchView.context.packageName)
        searchView.findViewById<ImageView>(searchHint)?.setImageDrawable(null)

        // Clears both the visible text and the view model filter, then stops the text stream.
        // Returning false lets SearchView collapse itself as usual.
        searchView.setOnCloseListener {
            searchView.setQuery("", false)
            myAssignmentsViewModel.setQueryValue("")
            unsubscribeSearch()
            return@setOnCloseListener false
        }

        // Each expansion starts a fresh stream. The 200 ms debounce sends only the last value of a
        // typing burst, and the text is lowercased and stripped of leading and trailing spaces or
        // control characters, so "  Fix Bug " becomes "fix bug". debounce emits off the main
        // thread, which is why observeOn switches back before the view model is called.
        searchView.setOnSearchClickListener {
            unsubscribeSearch()
            val searchTextObservable =
                RxSearchView.queryTextChanges(searchView)
                        .debounce(200L, TimeUnit.MILLISECONDS)
                        .map { queryText -> queryText.toString().toLowerCase(Locale.getDefault()).trim { it <= ' ' } }
                        .observeOn(AndroidSchedulers.mainThread())

            searchDisposable.add(searchTextObservable.subscribe({ queryText: String? ->
                                                                    myAssignmentsViewModel.setQueryValue(
                                                                            queryText ?: "")
                                                                }))
        }

        // Restores a query kept by the view model, for example after rotation: the field is
        // expanded and refilled without submitting.
        val queryValue = myAssignmentsViewModel.querySearch.value
        if (!queryValue.isNullOrEmpty()) {
            searchView.isIconified = false
            searchView.setQuery(myAssignmentsViewModel.querySearch.value, false)
        }
        searchView.clearFocus()

        // onCreateOptionsMenu can run more than once, for example after invalidateOptionsMenu.
        // Removing the fragment's earlier observers keeps them from stacking and updating stale
        // MenuItem references.
        myAssignmentsViewModel.isVisibleItemSearch.removeObservers(this)
        myAssignmentsViewModel.addTasksState.removeObservers(this)
        myAssignmentsViewModel.showCreateItemEvent.removeObservers(this)
        myAssignmentsViewModel.isVisibleItemSearch
                .observe(this,
                         Observer { isVisible: Boolean? -> if (isVisible != null) itemMenuSearch.isVisible = isVisible })

        myAssignmentsViewModel.addTasksState.observe(this,
                                                               Observer { state: AddTasksState? ->
                                                                   if (state != null) itemMenuAddActivity.isVisible = state.canCreateTask
                                                               })

        // Builds the sheet in the fixed order Issue, Request, Task, taking only the first type
        // whose name matches exactly and ignoring any other names. If canCreateTask is false or
        // the list is null, the dialog still opens with an empty list.
        myAssignmentsViewModel.showCreateItemEvent
                .observe(this,
                         Observer { event: AddTasksState? ->
                             if (event == null) return@Observer

                             val itemsSheet: ArrayList<ActionSheetItem> = ArrayList()
                             val typeActivities = event.taskTypesForCreate

                             if (event.canCreateTask && typeActivities != null) {
                                 typeActivities.firstOrNull { t: TaskType -> t.name == "Issue" }?.let {
                                     itemsSheet.add(ActionSheetItem(it.name,
                                                                    R.drawable.ic_issue) {
                                         onSheetAddTask(it)
                                     })
                                 }
                                 typeActivities.firstOrNull { t: TaskType -> t.name == "Request" }?.let {
                                     itemsSheet.add(ActionSheetItem(it.name,
                                                                    R.drawable.ic_request) {
                                         onSheetAddTask(it)
                                     })
                                 }
                                 typeActivities.firstOrNull { t: TaskType -> t.name == "Task" }?.let {
                                     itemsSheet.add(ActionSheetItem(it.name,
                                                                    R.drawable.ic_task) {
                                         onSheetAddTask(it)
                                     })
                                 }
                             }
                             ActionSheetDialog(requireContext(),
                                               getString(R.string.fsm_create_new),
                                               itemsSheet).show()
                         })
    }

    /**
     * Only updates the view model; the menu item follows through the isVisibleItemSearch observer.
     */
    override fun setVisibleSearchItem(isVisible: Boolean) {
        myAssignmentsViewModel.isVisibleItemSearch(isVisible)
    }

    override fun updateCompletedPage() {
        fragmentCompletedPage.updatePage()
    }

    /**
     * The screen name depends on the selected tab, where null or false counts as completed.
     * Request code 12 is the one onActivityResult checks.
     */
    fun onSheetAddTask(activityType: TaskType?) {
        val context: Context? = context
        if (context != null && activityType != null) {
            val screenName = if (myAssignmentsViewModel.isSelectedActivePage
                            .value == true) "active my assignments" else "completed my assignments"
            startActivityForResult(
                    AddActivityActivity.getIntent(context,
                                                  activityType,
                                                  screenName,
                                                  isAssigneeMe = true),
                    12
                                  )
        }
    }

    /**
     * Re-observes the timer state each time the menu is prepared. In the pair, first sets
     * visibility and second, read only when first is true, picks the icon: (true, true) shows the
     * active icon, (true, false) the plain one, and (false, x) hides the item and leaves the icon
     * as it was.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val itemTimer = menu.findItem(R.id.menu_timer)
        myAssignmentsViewModel.isActiveTimerExists.removeObservers(this)
        myAssignmentsViewModel.isActiveTimerExists
                .observe(this,
                         Observer { given0: Pair<Boolean?, Boolean?>? ->
                             if (given0 != null) {
                                 itemTimer.isVisible = given0.first!!
                                 if (given0.first!!) {
                                     itemTimer.icon = ContextCompat.getDrawable(requireContext(),
                                                                                if (given0.second!!) R.drawable.ic_toolbar_timer_active else R.drawable.ic_toolbar_timer)
                                 }
                             }
                         })
    }

    /**
     * Only the timer item is handled here; the add item uses its own click listener, the search
     * item its action view, and everything else goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_timer -> {
                startActivity(TimersActivity.newIntent(requireContext()))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        // Handles only successful results from request code 12 that carry both extras. The id
        // falls back to -1 if the extra is missing or of another type.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && context != null) {
                if (requestCode == 12 && data.hasExtra("RESULT_ACTIVITY_ID") && data.hasExtra(
                                "RESULT_ACTIVITY_TYPE")) {
                    val idActivity = data.getLongExtra("RESULT_ACTIVITY_ID", -1)
                    val nameActivity =
                        data.getStringExtra("RESULT_ACTIVITY_TYPE") ?: ""
                    // Switches to the active tab first so the scroll to the new task happens on
                    // the page the user sees.
                    if (binding.tabLayout.selectedTabPosition != 0) binding.viewPager.currentItem =
                            0
                    fragmentActivePage.scrollToPosByIdTask(idActivity)
                    showSnackbar(binding.root,
                                 String.format(resources.getString(R.string.created_task),
                                               nameActivity),
                                 Snackbar.LENGTH_LONG,
                                 Pair(getString(R.string.details)) {
                                     // The details screen is always opened with the "active my
                                     // assignments" screen name, whichever tab the task was
                                     // created from.
                                     val context = requireContext()
                                     startActivity(ActivityDetailsActivity.newIntentShowInfoTask(
                                             context,
                                             idActivity,
                                             javaClass.simpleName,
                                             "active my assignments"))
                                 })

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes the lifecycle on to the view model so it can start or stop its own work in step
        // with the screen.
        myAssignmentsViewModel.onResume()
    }

    override fun onPause() {
        // The view model is paused before super.onPause, while the fragment is still resumed.
        myAssignmentsViewModel.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any search stream. The LiveData observers are tied to this fragment's lifecycle
        // and go away on their own.
        unsubscribeSearch()
    }


    private fun unsubscribeSearch() {
        searchDisposable.clear()
    }


    /**
     * Page refreshes are passed on to the view model rather than handled by this fragment.
     */
    override fun onPageRefresh() {
        myAssignmentsViewModel.onPageRefresh()
    }
}
