/*
 * Lets the user pick a parent task from a project's hierarchy and hands it back to the caller as
 * an activity result. onCreate reads either an ApiProject or a RestProject and two mode flags from
 * the intent, builds ChoiceParentViewModel through its factory, and observes its loading and
 * hierarchy LiveData to fill the list and the empty-state flags. The options menu wires a
 * SearchView whose debounced, lower-cased, trimmed text is pushed into the view model with
 * setQueryValue. Tapping a row stores the chosen HierarchyTask in the launching intent and
 * finishes with RESULT_OK.
 */
package net.allavia.easyprojects.ui.choiceParent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityChoiceParentBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.db.projects.RestProject
import net.allavia.easyprojects.model.HierarchyTask
import net.allavia.easyprojects.ui.choiceParent.adapter.ParentsAdapter

class ChoiceParentActivity : AppCompatActivity() {
    /**
     * Holds at most the current text-change subscription; clear() disposes it but keeps the
     * container usable, so search can be reopened.
     */
    private var searchDisposable = CompositeDisposable()
    private lateinit var binding: ActivityChoiceParentBinding
    private lateinit var searchView: SearchView
    private lateinit var itemMenuSearch: MenuItem
    lateinit var choiceParentViewModel: ChoiceParentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choice_parent)
        initToolbar()
        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_activities))
        // Defaults used when the intent lacks an extra; both projects stay null if neither project
        // extra is present.
        var project: ApiProject? = null
        var restProject: RestProject? = null
        var isAddTimeLogs = false
        var isEditExpenses = false
        intent?.run {
            isAddTimeLogs = getBooleanExtra(IS_ADD_TIME_LOGS, false)
            isEditExpenses = getBooleanExtra("IS_EDIT_EXPENSES", false)
            if (hasExtra("PROJECT")) {
                project = getParcelableExtra("PROJECT")
                supportActionBar?.title = project?.name
            }
            // Checked after PROJECT, so if both extras exist the REST project's name ends up as
            // the title.
            if (hasExtra("REST_PROJECT")) {
                restProject = getParcelableExtra("REST_PROJECT")
                supportActionBar?.title = restProject?.name
            }
        }
        // ViewModelProvider returns the existing instance after a configuration change, so these
        // factory arguments only take effect on first creation.
        choiceParentViewModel = ViewModelProvider(
            this,
            ChoiceParentViewModelFactory(isAddTimeLogs, isEditExpenses, project, restProject)
        ).get(ChoiceParentViewModel::class.java)

        binding.rvParents.also {
            ViewCompat.setNestedScrollingEnabled(it, false)
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = ParentsAdapter(::onParentTaskSelected)
            it.setHasFixedSize(true)
        }
        // A null value is treated as not loading.
        choiceParentViewModel.isLoading.observe(this, Observer { isLoading ->
            binding.isLoading = isLoading == true
        })

        choiceParentViewModel.projectHierarchy.observe(this, Observer { hierarchyTasks ->
            hierarchyTasks?.let {
                (binding.rvParents.adapter as ParentsAdapter).setParents(it)
                binding.isEmptyList = it.isEmpty()
                // Separates "no matches for the query" from "nothing in the project": with query
                // "abc" and an empty list both flags are true, with no query only isEmptyList is.
                binding.isEmptyDataAfterSearch =
                    it.isEmpty() && !choiceParentViewModel.querySearch.value.isNullOrEmpty()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_choice_parent, menu)
        itemMenuSearch = menu!!.findItem(R.id.menu_search)
        searchView = itemMenuSearch.actionView as SearchView
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = resources.getString(R.string.hint_search_by_activity_name)
        searchView.isFocusable = false

        val searchAutoComplete =
            searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchAutoComplete.setBackgroundColor(Color.TRANSPARENT)
        searchAutoComplete.setPadding(0, 0, 0, 0)

        // The id is looked up by name in the app package; if no view is found, findViewById gives
        // null and the safe call skips the styling.
        val searchPlateId = searchView.context.resources.getIdentifier("search_plate", "id", searchView.context.packageName)
        val searchPlate = searchView.findViewById<View>(searchPlateId)
        searchPlate?.setBackgroundColor(Color.TRANSPARENT)

        // Despite the variable name, this targets the search_mag_icon view and removes its
        // drawable.
        val closeButtonId = searchView.context.resources.getIdentifier("search_mag_icon", "id", searchView.context.packageName)
        val closeButtonImage = searchView.findViewById<ImageView>(closeButtonId)
        closeButtonImage?.setImageDrawable(null)

        // Resets the stored query and stops listening; returning false lets SearchView run its
        // default close behaviour.
        searchView.setOnCloseListener {
            searchView.setQuery("", false)
            choiceParentViewModel.setQueryValue("")
            unsubscribeSearch()
            false
        }
        // Each expand clears the previous subscription first, so only one stream feeds the view
        // model; debounce emits text only after 200 ms without change, so typing "des" quickly
        // yields one emission.
        searchView.setOnSearchClickListener {
            unsubscribeSearch()
            val observableSearchView =
                RxSearchView.queryTextChanges(searchView).debounce(200L, TimeUnit.MILLISECONDS)

            val queryTextChangeEvents = observableSearchView
                .map {
                    // For example "  Design " becomes "design".
                    it.toString().toLowerCase(Locale.getDefault()).trim { char -> char <= ' ' }
                }.observeOn(AndroidSchedulers.mainThread())

            searchDisposable.add(queryTextChangeEvents.subscribe { query -> choiceParentViewModel.setQueryValue(query ?: "") })
        }

        // Restores a query kept by the view model after recreation; expanding the view also
        // triggers the search click listener, which resubscribes.
        if (!choiceParentViewModel.querySearch.value.isNullOrEmpty()) {
            searchView.isIconified = false
            searchView.setQuery(choiceParentViewModel.querySearch.value, false)
        }
        // Keeps the keyboard from opening when the menu is built.
        searchView.clearFocus()
        return true
    }

    private fun unsubscribeSearch() {
        searchDisposable.clear()
    }

    fun onParentTaskSelected(parentTask: HierarchyTask) {
        // Reuses the launching intent, so the result keeps the original extras and PARENT_TASK,
        // which held a Long task id, is replaced by the chosen task.
        intent.putExtra("PARENT_TASK", parentTask)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        // Goes through onBackPressed without setResult, so the caller receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        private const val IS_ADD_TIME_LOGS = "IS_ADD_TIME_LOGS"
        /**
         * IS_EDIT_EXPENSES is not written here, so onCreate reads it as false.
         */
        fun getIntent(
            context: Context,
            project: ApiProject,
            taskId: Long = -1,
            isAddTimeLogs: Boolean = false
        ): Intent =
            Intent(context, ChoiceParentActivity::class.java).apply {
                putExtra("PROJECT", project)
                putExtra("PARENT_TASK", taskId)
                putExtra(IS_ADD_TIME_LOGS, isAddTimeLogs)
            }


        /**
         * Always sets IS_EDIT_EXPENSES true and omits IS_ADD_TIME_LOGS, which onCreate then reads
         * as false.
         */
        fun getRestIntent(
            context: Context,
            project: RestProject,
            taskId: Long = -1
        ): Intent =
            Intent(context, ChoiceParentActivity::class.java).apply {
                putExtra("REST_PROJECT", project)
                putExtra("PARENT_TASK", taskId)
                putExtra("IS_EDIT_EXPENSES", true)
            }
    }
}
