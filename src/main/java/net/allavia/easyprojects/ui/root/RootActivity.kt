/*
 * Hosts the main screen: a toolbar, a navigation drawer holding MainMenuFragment, and a content
 * area whose fragment is swapped by ids that RootViewModel emits. onCreate builds the views and
 * the drawer, then wires each RootViewModel LiveData to one UI action, so the view model decides
 * what happens and this activity carries it out. Menu, preset and project callbacks from the
 * hosted fragments are forwarded to the view model, usually after the drawer is closed. Results
 * from creation screens come back through onActivityResult as snackbars with a details action, and
 * other results are forwarded to the time logs fragment.
 */
package net.allavia.easyprojects.ui.root

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.snackbar.Snackbar
import io.intercom.android.sdk.Intercom
import net.allavia.easyprojects.R
import net.allavia.easyprojects.activity.dummy.DummyActivity
import net.allavia.easyprojects.databinding.ActivityRootBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.fragments.allActivities.AllActivitiesFragment
import net.allavia.easyprojects.fragments.expenses.container.ExpensesContainerFragment
import net.allavia.easyprojects.fragments.inbox.InboxFragment
import net.allavia.easyprojects.fragments.kanban.KanbanFragment
import net.allavia.easyprojects.fragments.timelogs.mvp.TimeLogsFragment
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.sso.customTab.CustomTabHelper
import net.allavia.easyprojects.ui.addActivity.AddActivityActivity
import net.allavia.easyprojects.ui.addProject.AddProjectActivity
import net.allavia.easyprojects.ui.addTimeLog.AddTimeLogActivity
import net.allavia.easyprojects.ui.choiceKanbanColumns.KanbanColumnsActivity
import net.allavia.easyprojects.ui.common.AddTasksState
import net.allavia.easyprojects.ui.common.EpAppCompatActivity
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.ui.common.hideSoftKeyboard
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.mainMenu.MainMenuFragment
import net.allavia.easyprojects.ui.myAssignments.MyAssignmentsFragment
import net.allavia.easyprojects.ui.presets.PresetsFragment
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity
import net.allavia.easyprojects.ui.projects.ProjectsFragment
import net.allavia.easyprojects.ui.settings.SettingsFragment
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.Popups

private const val powerbi = "https://app.powerbi.com/view?r=YOUR_REPORT_KEY"

class RootActivity : EpAppCompatActivity(),
    LoadAvatarInterface,
    MainMenuFragment.OnMainMenuFragmentListener,
    PresetsFragment.PresetsFragmentListener,
    ProjectsFragment.ProjectsFragmentListener,
    LoadingListener {

    private lateinit var binding : ActivityRootBinding
    private lateinit var rootViewModel: RootViewModel
    private lateinit var mainMenuFragment: MainMenuFragment

    override fun loadUserAvatar(
        imageView: ImageView,
        actionIconId: Int?,
        avatarUrl: String?,
        userName: String?,
        isRoundCorners: Boolean
    ) {
        super.loadUserAvatar(imageView, actionIconId, avatarUrl, userName, isRoundCorners)
    }


    /**
     * Order matters here. The binding must exist before the toolbar becomes the action bar, and
     * the toolbar must be set before onCreateDrawer builds its toggle. mainMenuFragment must also
     * be found before the observers below call into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRootBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        setSupportActionBar(binding.toolbar)
        onCreateDrawer()

        // NavigationMenuView is the inner list of the NavigationView, found by the design
        // library's own id; its overscroll effect and scrollbar are turned off.
        val navigationMenuView = binding.navigationView.findViewById<NavigationMenuView>(R.id.design_navigation_view)
        navigationMenuView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        navigationMenuView.setVerticalScrollBarEnabled(false)

        binding.btnCreateNew.setOnClickListener { onCreateNewItemClick() }
        mainMenuFragment = supportFragmentManager.findFragmentById(R.id.mainMenuFragment) as MainMenuFragment

        // The notification extra is removed from this activity's intent object after it is read,
        // and only launches without it are logged as a direct session.
        val isFromNotification = intent != null && intent.hasExtra("notification")
        if (isFromNotification) {
            intent.removeExtra("notification")
        } else {
            AmplitudeUtils.logDirectSession()
        }

        // ViewModelProvider returns the existing RootViewModel when the activity is recreated, so
        // the flag passed to the factory only takes effect on first creation.
        rootViewModel = ViewModelProvider(this, RootViewModelFactory(isFromNotification))[RootViewModel::class.java]

        // Every observer below skips null values and acts only on non-null ones.
        rootViewModel.showView.observe(this) {
            it?.let { showFragment(it) }
        }

        rootViewModel.menuItem.observe(this) {
            it?.let { mainMenuFragment.selectMenuItem(it) }
        }

        // Both indicator observers call showHideHamburgerIndicator, which reads the two LiveData
        // values together, so either flag alone is enough to badge the toolbar icon.
        rootViewModel.intercomNewMessages.observe(this) {
            it?.let {
                showHideHamburgerIndicator()
                mainMenuFragment.setVisibleIndicatorIntercom(it)
            }
        }

        rootViewModel.isNewNotifications.observe(this) {
            it?.let {
                showHideHamburgerIndicator()
                mainMenuFragment.setVisibleIndicatorInbox(it)
            }
        }

        rootViewModel.closeDrawer.observe(this) {
            it?.let {
                closeDrawer()
            }
        }

        rootViewModel.signOutSSO.observe(this) {
            it?.let {
                CustomTabHelper.signOut(this, it)
            }
        }

        rootViewModel.finishActivity.observe(this) {
            it?.let {
                finish()
            }
        }

        rootViewModel.startKanbanColumnActivity.observe(this) {
            it?.let {
                KanbanColumnsActivity.startForResult(this, "back result", it)
            }
        }

        rootViewModel.newTimeLog.observe(this) {
            it?.let {
                AddTimeLogActivity.startAddTimeLogsActivityForResult(this, parentScreen = "time logs")
            }
        }

        rootViewModel.editTimeLogs.observe(this) {
            it?.let {
                AddTimeLogActivity.startAddTimeLogsActivityForResult(this, it, parentScreen = "time logs")
            }
        }

        // The emitted value is not read, and any non-null emission sets this window's keyboard
        // state to always hidden.
        rootViewModel.softInputMode.observe(this) {
            it?.let {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }

        rootViewModel.recentPresetsChanged.observe(this) {
            it?.let { mainMenuFragment.updateRecentViews() }
        }

        rootViewModel.recentProjectsChanged.observe(this) {
            it?.let { mainMenuFragment.updateRecentProjects() }
        }

        // Errors appear in a long snackbar anchored to the content area.
        rootViewModel.errorMessage.observe(this) {
            it?.let {
                showSnackbar(binding.flContentFragments, it, Snackbar.LENGTH_LONG)
            }
        }

        rootViewModel.showCreateItemEvent.observe(this) {
            it?.let {
                showCreateNewItemDialog(it)
            }
        }
    }

    /**
     * Builds the action sheet in a fixed order: Project, Time Entry, Issue, Request, Task. Time
     * Entry is always offered, and the others depend on state. For example, canCreateProject
     * false, canCreateTask true and task types named Task and Bug give Time Entry and Task only.
     */
    private fun showCreateNewItemDialog(state: AddTasksState) {
        val items = arrayListOf<ActionSheetItem>()
        if (state.canCreateProject) {
            items.add(ActionSheetItem("Project", R.drawable.ic_project) {
                val intent = AddProjectActivity.getIntent(this, "drawer")
                startActivityForResult(intent, REQUEST_CREATE_PROJECT)
            })
        }
        items.add(ActionSheetItem("Time Entry", R.drawable.ic_time_logs) {
            AddTimeLogActivity.startAddTimeLogsActivityForResult(this, parentScreen = "drawer")
        })
        // Task types are matched by exact name, and the first match of each name is used; types
        // with any other name never appear in the sheet.
        if (state.canCreateTask && state.taskTypesForCreate != null) {
            val taskTypes = state.taskTypesForCreate
            val issue = taskTypes?.firstOrNull { it.name == "Issue" }
            if (issue != null) {
                items.add(ActionSheetItem("Issue", R.drawable.ic_issue) {
                    val intent = AddActivityActivity.getIntent(this, issue, "drawer")
                    startActivityForResult(intent, REQUEST_CREATE_ACTIVITY)
                })
            }
            val request = taskTypes?.firstOrNull { it.name == "Request" }
            if (request != null) {
                items.add(ActionSheetItem("Request", R.drawable.ic_request) {
                    val intent = AddActivityActivity.getIntent(this, request, "drawer")
                    startActivityForResult(intent, REQUEST_CREATE_ACTIVITY)
                })
            }
            val task = taskTypes?.firstOrNull { it.name == "Task" }
            if (task != null) {
                items.add(ActionSheetItem("Task", R.drawable.ic_task) {
                    val intent = AddActivityActivity.getIntent(this, task, "drawer")
                    startActivityForResult(intent, REQUEST_CREATE_ACTIVITY)
                })
            }
        }

        ActionSheetDialog(this,
            title = getString(R.string.fsm_create_new),
            items = items).show()
    }

    /**
     * Two listeners are added. The toggle keeps the hamburger icon in step with the drawer, and
     * the second listener reports closes to the view model and hides the keyboard on open.
     */
    private fun onCreateDrawer() {
        val drawerToggle: ActionBarDrawerToggle = ActionBarDrawerToggle(this, binding.drawer, binding.toolbar,
                    R.string.navigation_view_open, R.string.navigation_view_close)
        binding.drawer.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        binding.drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerClosed(drawerView: View) {
                // Reads the lateinit rootViewModel, which onCreate assigns only after this
                // listener is registered.
                rootViewModel.onDrawerClosed()
            }

            override fun onDrawerOpened(drawerView: View) {
                hideSoftKeyboard(this@RootActivity)
            }
        })
    }

    /**
     * Clears any items on the toolbar menu; returning true still lets the options menu be shown,
     * now empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        binding.toolbar.menu?.clear()
        return true
    }

    /**
     * Replacing under FRAGMENT_TAG lets onActivityResult later find the current content fragment
     * by that tag.
     */
    private fun showFragment(fragmentId : Int) {
        // 12 is the BI report, opened outside the app instead of as a fragment
        if (fragmentId == 12) {
            showBIScreen()
            return
        }
        val fragment = getFragment(fragmentId)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.flContentFragments, fragment, FRAGMENT_TAG)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    private fun showBIScreen() {
        val intent  = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.powerbi.com/view?r=POWER_BI_REPORT_KEY"))
        startActivity(intent)
    }

    /**
     * Maps drawer ids to new fragment instances. Ids 5 and 8 share AllActivitiesFragment, and 6
     * and 10 share KanbanFragment. Any id not listed, for example 7, falls back to InboxFragment.
     * Time logs and expenses also log a screen event before the fragment is created.
     */
    private fun getFragment(fragmentId : Int) : Fragment {
        return when (fragmentId) {
            1 -> MyAssignmentsFragment()
            9 -> ProjectsFragment()
            2 -> {
                AmplitudeUtils.logTimeLogsScreen()
                TimeLogsFragment()
            }
            11 -> {
                AmplitudeUtils.logExpensesListScreen()
                ExpensesContainerFragment()
            }
            6 -> KanbanFragment()
            3 -> PresetsFragment()
            5 -> AllActivitiesFragment()
            8 -> AllActivitiesFragment()
            10 -> KanbanFragment()
            4 -> SettingsFragment()
            else -> InboxFragment()
        }
    }

    /**
     * Shows the badged burger icon if either the Intercom flag or the notification flag is true; a
     * null value counts as false.
     */
    private fun showHideHamburgerIndicator() {
        val isNewInboxMessage = rootViewModel.intercomNewMessages.value == true
        val isNewNotifications = rootViewModel.isNewNotifications.value == true
        binding.toolbar.setNavigationIcon(if (isNewInboxMessage || isNewNotifications) {
            R.drawable.ic_toolbar_burger_with_indicator
        } else {
            R.drawable.ic_toolbar_burger
        })
    }


    /**
     * The result code is never checked, and each branch decides by request code and by which
     * extras the returned intent carries.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
           REQUEST_CREATE_PROJECT -> {
               if (data != null && data.hasExtra("PROJECT")) {
                   val project = data.getParcelableExtra<ApiProject>("PROJECT")
                   // A snackbar is still shown when the parcel is null, but its details action
                   // then does nothing.
                   if (project != null) {
                       rootViewModel.onProjectSelected(project)
                   }
                   showSnackbar(binding.flContentFragments, getString(R.string.npa_add_project), Snackbar.LENGTH_LONG,
                       getString(R.string.details) to {
                           dismissSnackbar()
                           if (project != null) {
                               openProjectDetail(project)
                           }
                       })
               }
           }
            REQUEST_CREATE_ACTIVITY -> {
                if (data != null && data.hasExtra("RESULT_ACTIVITY_ID") && data.hasExtra(
                        "RESULT_ACTIVITY_TYPE")) {
                    // -1 and the empty string are fallbacks for the read values; the type is
                    // formatted into the created_task message, and the id opens the details
                    // screen.
                    val id = data.getLongExtra("RESULT_ACTIVITY_ID", -1L)
                    val type = data.getStringExtra("RESULT_ACTIVITY_TYPE") ?: ""
                    showSnackbar(binding.flContentFragments, String.format(getString(R.string.created_task), type), Snackbar.LENGTH_LONG,
                        getString(R.string.details) to {
                            val intent = ActivityDetailsActivity.newIntentShowInfoTask(this, id, this::class.java.simpleName, "drawer")
                            startActivity(intent)
                        })
                }
            }
            REQUEST_LOGOUT -> {
                rootViewModel.startLogout()
            }
            else -> {
                val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                if (fragment is TimeLogsFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Back first closes an open drawer. Otherwise the default back handling runs, DummyActivity is
     * started and this activity finishes.
     */
    override fun onBackPressed() {
        when {
            binding.drawer.isDrawerOpen(GravityCompat.START) -> binding.drawer.closeDrawer(GravityCompat.START)
            else -> {
                super.onBackPressed()
                val intent = Intent(this, DummyActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onMenuItemClick(id: Int) {
        rootViewModel.onMenuItemClick(id)
    }

    private fun onCreateNewItemClick() {
        closeDrawer()
        rootViewModel.onCreateNewItemClick()
    }

    /**
     * The drawer is closed even when project is null, and a null project is then ignored.
     */
    override fun onRecentProjectClick(project: ApiProject?) {
        closeDrawer()
        project?.let { onProjectSelected(it) }
    }

    override fun onHelpFeedbackClick() {
        closeDrawer()
        Intercom.client().displayConversationsList()

    }

    /**
     * Logout runs only from the popup's positive button.
     */
    override fun onLogOutClick() {
        Popups(this)
                .getAttentionPopup(getString(R.string.log_out_msg))
                .builder
                .onPositive { _, _ ->
                    rootViewModel.logOut()
                }
    }

    override fun onRecentPresetClick(preset: Presets?) {
        closeDrawer()
        preset?.let { onPresetSelected(it) }
    }

    override fun onPresetSelected(preset: Presets) {
        rootViewModel.onPresetSelected(preset)
        hideSoftKeyboard(this)
    }

    /**
     * Checks first, so calling this with the drawer already closed does nothing.
     */
    private fun closeDrawer() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        }
    }

    private fun openProjectDetail(project: ApiProject) {
        hideSoftKeyboard(this)
        startActivity(ProjectDetailsActivity.newIntent(this@RootActivity, project.id))
    }

    /**
     * Records the selection in the view model before opening the details screen.
     */
    override fun onProjectSelected(project: ApiProject) {
        rootViewModel.onProjectSelected(project)
        openProjectDetail(project)
    }

    override fun onToolbarTitleChanged(toolbarTitle: String) {
        binding.toolbar.title = toolbarTitle
    }

    fun setReadedMsgsIntercom() {
        rootViewModel.setReadedMsgsIntercom()
    }

    /**
     * A null value counts as no new messages.
     */
    fun getIsNewMsgsIntercom() : Boolean = rootViewModel.intercomNewMessages.value == true

    override fun setVisibleLoading(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        rootViewModel.onResume()
    }

    companion object {
        /**
         * NEW_TASK with CLEAR_TASK starts RootActivity as the only activity of a cleared task.
         */
        fun createIntent(context: Context) = Intent(context, RootActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }


        /**
         * Request codes matched in onActivityResult; results with any other code go to its else
         * branch.
         */
        private const val REQUEST_CREATE_PROJECT = 1
        private const val REQUEST_CREATE_ACTIVITY = 12
        private const val REQUEST_LOGOUT = 9
        /**
         * Tag for the single content fragment placed by showFragment.
         */
        private const val FRAGMENT_TAG = "FRAGMENT_IN_ROOT_ACTIVITY"
    }
}
