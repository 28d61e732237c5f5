/*
 * Shows a searchable list of projects and hands the chosen one back to the calling screen as an
 * activity result. Intent extras read at launch pick the mode. In edit-expenses mode the list
 * holds RestProject items in a RestProjectsAdapter; otherwise it holds ApiProject items in a
 * ProjectsAdapter, and the view model built from the same extras publishes the matching list.
 * Choosing a project either finishes at once or first opens ChoiceParentActivity, whose
 * PARENT_TASK result is forwarded with the project the view model stored. Search text goes from
 * the toolbar SearchView through a debounced Rx stream into the view model's query, and list
 * updates reach the RecyclerView through the observers registered in onCreate.
 */
package net.allavia.easyprojects.ui.choiceProject

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityChoiceProjectBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.ui.addProject.AddProjectActivity
import net.allavia.easyprojects.ui.choiceParent.ChoiceParentActivity
import net.allavia.easyprojects.ui.choiceProject.adapter.ProjectsAdapter
import net.allavia.easyprojects.ui.choiceProject.adapter.RestProjectsAdapter
import net.allavia.easyprojects.ui.common.EpAppCompatActivity

class ChoiceProjectActivity : EpAppCompatActivity() {

    private lateinit var binding: ActivityChoiceProjectBinding

    /**
     * Assigned in onCreate. The menu callbacks, the result handler and onPause all read it, so
     * they depend on onCreate having run first.
     */
    internal lateinit var choiceProjectViewModel: ChoiceProjectViewModel

    private lateinit var itemMenuSearch: MenuItem
    private lateinit var searchView: SearchView
    /**
     * Holds the live query-text subscription. It is cleared before each new subscription, on
     * search close and in onDestroy, so at most one stream feeds the query.
     */
    private val searchDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChoiceProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //empty data view
        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_projects))

        // Defaults used when the intent lacks an extra. isTaskLevelSelected starts as true, so
        // choosing a REST project goes on to parent choice unless the caller turns it off.
        var isAddTimeLog = false
        var isEditExpenses = false
        var isTaskLevelSelected = true
        var project: ApiProject? = null
        var restProject: RestProject? = null
        var isAssigneeMe = false
        //get extra from intent
        if (intent != null) {
            isAddTimeLog = intent.getBooleanExtra(IS_ADD_TIME_LOG, false)
            isEditExpenses = intent.getBooleanExtra(IS_EDIT_EXPENSES, false)
            isAssigneeMe = intent.getBooleanExtra(IS_ASSIGNEE_ME, false)
            isTaskLevelSelected = intent.getBooleanExtra(IS_TASK_LEVEL_SELECTED, true)
            // The hasExtra checks keep project and restProject null when the caller passed none,
            // as getIntentForAddTimelog does when called without a project.
            if (intent.hasExtra(PROJECT)) {
                project = intent.getParcelableExtra(PROJECT)
            }
            if (intent.hasExtra(REST_PROJECT)) {
                restProject = intent.getParcelableExtra(REST_PROJECT)
            }
        }

        //init view model
        choiceProjectViewModel = ViewModelProvider(
            this,
            ChoiceProjectViewModelFactory(
                isAddTimeLog,
                isEditExpenses,
                isTaskLevelSelected,
                project,
                restProject,
                isAssigneeMe
            )
        ).get(ChoiceProjectViewModel::class.java)


        // initToolbar finds R.id.toolbar with findViewById, so it must run after setContentView.
        initToolbar(title = getString(R.string.projects_title))

        //rv list
        with(binding.rvProjects) {
            // Turns off nested scrolling for the list, so its scrolls are not dispatched to a
            // nested-scrolling parent.
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter class is fixed here by isEditExpenses. The observers below cast the
            // adapter to ProjectsAdapter or RestProjectsAdapter, so each cast holds only when the
            // list that emits matches the mode chosen here.
            adapter = if (isEditExpenses) {
                RestProjectsAdapter(projectSelected = {
                    onRestProjectSelected(it)
                }, hierarchyClick = {
                    onRestHierarchyClick(it)
                })
            } else {
                ProjectsAdapter(projectSelected = {
                    onProjectSelected(it)
                }, hierarchyClick = {
                    onHierarchyClick(it)
                })
            }
            // Tells RecyclerView that content changes do not alter the list view's own size, which
            // lets it skip relayout of the list when items change.
            setHasFixedSize(true)
        }


        //observe data list
        choiceProjectViewModel.projects.observe(this)
        {
            // Null emissions are ignored, so the current rows and flags stay as they are.
            if (it != null) {
                (binding.rvProjects.adapter as ProjectsAdapter).setProjects(it)
                // isEmptyList and isEmptyDataAfterSearch are layout binding variables. The second
                // is true only for an empty result under a non-empty query: query "abc" with zero
                // matches gives true, while no query and zero projects gives false.
                binding.isEmptyList = it.isEmpty()
                if (it.isEmpty() && !choiceProjectViewModel.querySearch.value.isNullOrEmpty()) {
                    binding.isEmptyDataAfterSearch = true
                } else {
                    binding.isEmptyDataAfterSearch = false
                }
                // posScroll is a one-shot request. The row is scrolled to the top with offset 0
                // and the field is reset to NO_POSITION, so later emissions such as search results
                // do not jump back to it.
                if (choiceProjectViewModel.posScroll != RecyclerView.NO_POSITION) {
                    (binding.rvProjects.layoutManager!! as LinearLayoutManager).scrollToPositionWithOffset(
                        choiceProjectViewModel.posScroll,
                        0
                    )
                    choiceProjectViewModel.posScroll = RecyclerView.NO_POSITION
                }
            }
        }
        // Same handling as the projects observer, applied to RestProject lists: empty-state flags
        // plus the one-shot scroll.
        choiceProjectViewModel.restProjects.observe(this)
        {
            if (it != null) {
                (binding.rvProjects.adapter as RestProjectsAdapter).setProjects(it)
                binding.isEmptyList = it.isEmpty()
                if (it.isEmpty() && !choiceProjectViewModel.querySearch.value.isNullOrEmpty()) {
                    binding.isEmptyDataAfterSearch = true
                } else {
                    binding.isEmptyDataAfterSearch = false
                }
                if (choiceProjectViewModel.posScroll != RecyclerView.NO_POSITION) {
                    (binding.rvProjects.layoutManager!! as LinearLayoutManager).scrollToPositionWithOffset(
                        choiceProjectViewModel.posScroll,
                        0
                    )
                    choiceProjectViewModel.posScroll = RecyclerView.NO_POSITION
                }
            }
        }

        choiceProjectViewModel.isLoading.observe(this) {
            // Comparing with true turns null into false, so the loading state stays off until the
            // view model posts true.
            binding.isLoading = (it == true)
        }
    }

    /**
     * Stores the project before branching because both outcomes read it back from the view model.
     * The finish branch returns currentRestProject.value, and the parent-choice branch combines it
     * with PARENT_TASK in onActivityResult.
     */
    private fun onRestProjectSelected(project: RestProject) {
        choiceProjectViewModel.setCurrentRestProject(project)
        if (choiceProjectViewModel.isTaskLevelSelected) {
            startActivityForResult(
                ChoiceParentActivity.getRestIntent(
                    this,
                    project
                ), REQUEST_ACT_CHOICE_REST_PARENT
            )
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra(REST_PROJECT, choiceProjectViewModel.currentRestProject.value)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Only add-time-log mode goes on to choose a parent task. Every other non-expense mode returns
     * the tapped project under PROJECT at once, without storing it in the view model.
     */
    private fun onProjectSelected(project: ApiProject) {
        if (choiceProjectViewModel.isAddTimeLog) {
            choiceProjectViewModel.setCurrentProject(project)
            startActivityForResult(
                ChoiceParentActivity.getIntent(this, project),
                REQUEST_ACT_CHOICE_PARENT
            )
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra(PROJECT, project)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Unlike onRestProjectSelected, a hierarchy tap opens parent choice even when
     * isTaskLevelSelected is false.
     */
    private fun onRestHierarchyClick(project: RestProject) {
        choiceProjectViewModel.setCurrentRestProject(project)
        startActivityForResult(
            ChoiceParentActivity.getRestIntent(
                this,
                project
            ), REQUEST_ACT_CHOICE_REST_PARENT
        )
    }

    private fun initToolbar(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title
        // The custom icon is set after setSupportActionBar and setDisplayHomeAsUpEnabled, and the
        // click listener routes the icon to onBackPressed.
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Opens parent choice even outside add-time-log mode. The returned PARENT_TASK is handled
     * under REQUEST_ACT_CHOICE_PARENT, which returns currentProject together with
     * currentRestProject.
     */
    private fun onHierarchyClick(project: ApiProject) {
        choiceProjectViewModel.setCurrentProject(project)
        startActivityForResult(
            ChoiceParentActivity.getIntent(
                this,
                project
            ), REQUEST_ACT_CHOICE_PARENT
        )
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_choice_project, menu)

        // Relies on the framework passing a non-null menu; the !! throws otherwise.
        itemMenuSearch = menu!!.findItem(R.id.menu_search)

        searchView = itemMenuSearch.actionView as SearchView
        // Int.MAX_VALUE removes the SearchView's width cap, so the expanded field can span the
        // toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = resources.getString(R.string.hint_search_by_project_name)
        searchView.isFocusable = false

        // The following lines strip the default text background, padding, search plate and
        // magnifier icon. getIdentifier looks the ids up in the app's own package and returns 0
        // when they are absent; findViewById then yields null, which is why the plate and icon are
        // accessed with ?.
        val searchAutoComplete =
            searchView.findViewById<View>(R.id.search_src_text) as SearchAutoComplete
        searchAutoComplete.setBackgroundColor(Color.TRANSPARENT)
        searchAutoComplete.setPadding(0, 0, 0, 0)
        val searchPlate =
            searchView.findViewById<View>(searchView.context.resources.getIdentifier("search_plate", "id", searchView.context.packageName))
        searchPlate?.setBackgroundColor(Color.TRANSPARENT)
        val searchIcon =
            searchView.findViewById<ImageView>(searchView.context.resources.getIdentifier("search_mag_icon", "id", searchView.context.packageName))
        searchIcon?.setImageDrawable(null)

        // Closing empties both the field and the view model query and stops the text stream.
        // Returning false lets SearchView run its default collapse.
        searchView.setOnCloseListener(SearchView.OnCloseListener {
            searchView.setQuery("", false)
            choiceProjectViewModel.setQueryValue("")
            unsubscribeSearch()
            false
        })
        // Each tap on the search icon starts a fresh stream after clearing the old one. Only text
        // left unchanged for 200 ms passes, and it is lowercased and trimmed of characters up to
        // space: "  Alpha " becomes "alpha". debounce emits on an Rx scheduler thread, hence
        // observeOn main before setQueryValue.
        searchView.setOnSearchClickListener(View.OnClickListener {
            unsubscribeSearch()
            searchDisposable.add(
                RxSearchView.queryTextChanges(searchView)
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .map { it.toString().toLowerCase(Locale.getDefault()).trim { c -> c <= ' ' } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        choiceProjectViewModel.setQueryValue(it ?: "")
                    }
            )
        })

        //set value after rotation
        if (!choiceProjectViewModel.querySearch.value.isNullOrEmpty()) {
            // Restores a query the view model kept across rotation. With iconified false,
            // AppCompat's SearchView calls the search-click listener set above, which restarts the
            // text stream, and setQuery with false fills the field without submitting.
            searchView.isIconified = false
            searchView.setQuery(choiceProjectViewModel.querySearch.value, false)
        }
        // Expanding the view above requests focus; clearing it keeps the field from grabbing input
        // on its own.
        searchView.clearFocus()

        (choiceProjectViewModel.isCanCreateProjects)
            .observe(this) {
                // The add button shows only outside add-time-log and edit-expense modes and when
                // the permission value is not false, with null counting as allowed. For example,
                // both flags false and a value of null gives a visible button.
                menu.findItem(R.id.menu_add_project).isVisible =
                    !choiceProjectViewModel.isAddTimeLog && !choiceProjectViewModel.isEditExpense && it != false
            }

        return true
    }

    private fun unsubscribeSearch() {
        // clear() disposes the subscriptions but leaves the container usable, unlike dispose(), so
        // search can be opened again and subscribe anew.
        searchDisposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_add_project) {
            clickCreateNewProject()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    private fun clickCreateNewProject() {
        startActivityForResult(
            AddProjectActivity.getIntent(this, "select project"),
            REQUEST_ACT_CREATE_PROJECT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Cancelled results and results without data are ignored, so this screen stays open.
        if (resultCode == RESULT_OK && intent != null) {
            when (requestCode) {
                // A newly created project is marked as recent, and the list is reloaded with its
                // id passed as the scroll target.
                REQUEST_ACT_CREATE_PROJECT -> {
                    if (intent.hasExtra(PROJECT)) {
                        val project = intent.getParcelableExtra<ApiProject>(PROJECT)
                        val projectId = project?.id
                        if (projectId != null) {
                            choiceProjectViewModel.setProjectInRecent(projectId)
                            choiceProjectViewModel.loadProjects(idProjectForScroll = projectId)
                        }
                    }
                }
                // Returns both project extras. The REST value is whatever the view model currently
                // holds and may be null here. The parent is copied as a plain Parcelable, so its
                // concrete type is not needed in this class.
                REQUEST_ACT_CHOICE_PARENT -> {
                    if (intent.hasExtra(PARENT_TASK)) {
                        val resultIntent = Intent()
                        resultIntent.putExtra(PROJECT, choiceProjectViewModel.currentProject.value)
                        resultIntent.putExtra(
                            REST_PROJECT,
                            choiceProjectViewModel.currentRestProject.value
                        )
                        resultIntent.putExtra(
                            PARENT_TASK,
                            intent.getParcelableExtra<Parcelable>(PARENT_TASK)
                        )
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
                // The REST path returns only REST_PROJECT and the forwarded PARENT_TASK.
                REQUEST_ACT_CHOICE_REST_PARENT -> {
                    if (intent.hasExtra(PARENT_TASK)) {
                        val resultIntent = Intent()
                        resultIntent.putExtra(
                            REST_PROJECT,
                            choiceProjectViewModel.currentRestProject.value
                        )
                        resultIntent.putExtra(
                            PARENT_TASK,
                            intent.getParcelableExtra<Parcelable>(PARENT_TASK)
                        )
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The view model is notified before super.onPause runs.
        choiceProjectViewModel.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops debounced emissions from reaching the view model after the activity
        // is destroyed.
        unsubscribeSearch()
    }

    companion object {
        /**
         * These codes only have to differ from each other so that onActivityResult can tell the
         * three child screens apart.
         */
        private const val REQUEST_ACT_CREATE_PROJECT = 1
        private const val REQUEST_ACT_CHOICE_PARENT = 2
        private const val REQUEST_ACT_CHOICE_REST_PARENT = 4
        /**
         * Keys used in the launch intents and in the result intents. PARENT_TASK is read from the
         * child's result and written back under the same key.
         */
        const val PARENT_TASK = "PARENT_TASK"
        const val PROJECT = "PROJECT"
        const val REST_PROJECT = "REST_PROJECT"
        const val IS_ADD_TIME_LOG = "IS_ADD_TIME_LOG"
        const val IS_EDIT_EXPENSES = "IS_EDIT_EXPENSES"
        const val IS_TASK_LEVEL_SELECTED = "IS_TASK_LEVEL_SELECTED"
        const val IS_ASSIGNEE_ME = "IS_ASSIGNEE_ME"

        /**
         * @param isAssignedToCurrentUser показать с фильтром
         */
        fun getIntent(
            context: Context,
            isAssignedToCurrentUser: Boolean
        ): Intent {
            // Sets only IS_ASSIGNEE_ME, so the other flags fall back to the defaults in onCreate:
            // a plain list whose selection returns PROJECT at once.
            val intent = Intent(context, ChoiceProjectActivity::class.java)
            intent.putExtra(IS_ASSIGNEE_ME, isAssignedToCurrentUser)
            return intent
        }

        /**
         * Add-time-log mode. A selection leads to parent choice, and the optional project is
         * passed on to the view model.
         */
        fun getIntentForAddTimelog(
            context: Context,
            project: ApiProject? = null
        ): Intent {
            val intent = Intent(context, ChoiceProjectActivity::class.java)
            intent.putExtra(IS_ADD_TIME_LOG, true)
            if (project != null) {
                intent.putExtra(PROJECT, project)
            }
            return intent
        }

        /**
         * Edit-expense mode with a REST list. Passing isTaskLevelSelected as false makes a
         * selection finish immediately instead of opening parent choice.
         */
        fun getIntentForEditExpense(
            context: Context, project: RestProject? = null, isTaskLevelSelected: Boolean = true
        ): Intent {
            val intent = Intent(context, ChoiceProjectActivity::class.java)
            intent.putExtra(ChoiceProjectActivity.IS_EDIT_EXPENSES, true)
            intent.putExtra(ChoiceProjectActivity.IS_TASK_LEVEL_SELECTED, isTaskLevelSelected)
            if (project != null) {
                intent.putExtra(ChoiceProjectActivity.REST_PROJECT, project)
            }
            return intent
        }
    }
}
