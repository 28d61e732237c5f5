/*
 * Lets the user pick approvers for a task from a searchable list and hands the picks back to the
 * caller. onCreate copies the task id, project id and preselected approver ids from the launch
 * intent into ApproversViewModel. It then observes that view model's LiveData to drive the loading
 * flag, the refresh spinner, the list, the empty states and error snackbars. Row clicks go to
 * checkedApprover, and debounced search text goes to setQueryValue. When the user goes back, the
 * ids and names of all checked approvers are set as the activity result.
 */
package net.allavia.easyprojects.ui.choiceApprovers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityChoiceApproversBinding
import net.allavia.easyprojects.ui.choiceApprovers.adapter.ApproversAdapter
import net.allavia.easyprojects.ui.common.EpAppCompatActivity

class ApproversActivity : EpAppCompatActivity() {

    internal lateinit var binding: ActivityChoiceApproversBinding
    internal lateinit var approversViewModel: ApproversViewModel
    /**
     * Holds the live search subscription; it is cleared before each new one is added, so there is
     * at most one at a time.
     */
    private var searchDisposable = CompositeDisposable()

    companion object {
        // The extra keys written here must match the ones onCreate reads and the ones
        // onBackPressed writes into the result.
        fun createIntent(context: Context, taskId: Long, projectId: Long, approvalsId: ArrayList<Int>)
                : Intent {
            return Intent(context, ApproversActivity::class.java)
                .also { it.putExtra("task_id", taskId) }
                .also { it.putExtra("project_id", projectId) }
                .also { it.putIntegerArrayListExtra("approver_ids", approvalsId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChoiceApproversBinding.inflate(layoutInflater)
        setContentView(binding.root)

        approversViewModel = ViewModelProvider(this)[ApproversViewModel::class.java]

        // Preselected approvers are applied only when both ids are present, so an intent carrying
        // only approver_ids is ignored.
        if (intent != null && intent.hasExtra("task_id") && intent.hasExtra("project_id")) {
            approversViewModel.setIds(intent.getLongExtra("task_id", -1),
                intent.getLongExtra("project_id", -1))
            if (this.intent.hasExtra("approver_ids")) {
                approversViewModel.setSelectedApprovers(intent.getIntegerArrayListExtra("approver_ids"))
            }
        }

        initToolbar()

        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_approvers))

        binding.swipeView.setColorSchemeResources(R.color.colorPrimary)
        // The spinner is not stopped here; its state comes back through the swipeRefreshVisible
        // observer below.
        binding.swipeView.setOnRefreshListener {
            approversViewModel.onSwipeRefresh()
        }

        binding.rvApprovers.let {
            ViewCompat.setNestedScrollingEnabled(it, false)
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = ApproversAdapter(object : ApproversAdapter.ChoiceApproverListener {
                override fun onClickApprover(userId: Long) {
                    approversViewModel.checkedApprover(userId)
                }
            })
            it.isScrollbarFadingEnabled = true
            it.setHasFixedSize(true)
            // Each scroll recomputes the section header shown above the list.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateNameSection()
                }
            })
        }

        approversViewModel.isLoading.observe(this, Observer {
            binding.isLoading = it ?: false
        })

        approversViewModel.swipeRefreshVisible.observe(this, Observer {
            binding.swipeView.isRefreshing = it ?: false
        })

        // A null list is shown as empty. The search-empty message appears only when the list is
        // empty and a query is set, e.g. query "zz" with no matches; an empty list with no query
        // shows no search-empty message.
        approversViewModel.listApprovers.observe(this, Observer {
            (binding.rvApprovers.adapter as ApproversAdapter).setApproversList(it ?: ArrayList())
            binding.isNoEmptyApprovers = !it.isNullOrEmpty()
            binding.isEmptyDataAfterSearch = it.isNullOrEmpty() && !approversViewModel.querySearch.value.isNullOrEmpty()
            updateNameSection()
        })

        approversViewModel.errorMessage.observe(this, Observer {
            it?.let { showSnackbar(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG) }
        })
    }

    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Finds the first visible row and shows its nameSection as the header, writing the binding
     * only when the value changes. It is skipped while no rows are laid out, and a null item from
     * getItemByPos leaves the header as it is.
     */
    fun updateNameSection() {
        if (binding.rvApprovers.childCount != 0) {
            val layoutManager = binding.rvApprovers.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val approver = (binding.rvApprovers.adapter as ApproversAdapter).getItemByPos(firstVisibleItemPosition)
            approver?.let {
                if (binding.sectionName != approver.nameSection)
                    binding.sectionName = approver.nameSection
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_approvers, menu)

        // Configure SearchView appearance
        val searchItem = menu!!.findItem(R.id.menu_search)
        val searchView = searchItem.actionView as SearchView

        searchView.apply {
            // Removes the width cap so the expanded search view can fill the toolbar.
            maxWidth = Integer.MAX_VALUE
            queryHint = this@ApproversActivity.resources.getString(R.string.hint_search_by_user_name)
            isFocusable = false
        }

        (searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete).let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setPadding(0, 0, 0, 0)
        }

        // getIdentifier may not resolve these appcompat ids, so the safe calls skip styling when
        // the view is absent.
        searchView.findViewById<View>(searchView.context.resources.getIdentifier("search_plate", "id", searchView.context.packageName))
            ?.setBackgroundColor(Color.TRANSPARENT)

        searchView.findViewById<ImageView>(searchView.context.resources.getIdentifier("search_mag_icon", "id", searchView.context.packageName))
            ?.setImageDrawable(null)

        searchView.apply {
            // Resets the query and drops the debounce subscription. Returning false lets
            // SearchView still run its default close handling.
            setOnCloseListener {
                setQuery("", false)
                approversViewModel.setQueryValue("")
                unsubscribeSearch()
                false
            }

            // Each search click replaces the debounced subscription with a new one; the close
            // listener clears it. Debounce emits off the main thread, so observeOn is needed
            // before touching the view model.
            setOnSearchClickListener {
                // Clearing first stops repeated search clicks from stacking parallel
                // subscriptions.
                unsubscribeSearch()
                RxSearchView.queryTextChanges(this)
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .map { query -> query.toString() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { query -> approversViewModel.setQueryValue(query) }.also { searchDisposable.add(it) }
            }
        }

        // The view model keeps querySearch when the menu is rebuilt, e.g. after rotation. A
        // non-empty query reopens the search view and resubmits that text so the filter and the
        // visible field agree.
        if (!approversViewModel.querySearch.value.isNullOrEmpty()) {
            searchItem.expandActionView()
            searchView.setQuery(approversViewModel.querySearch.value, true)
        } else {
            searchView.clearFocus()
        }
        return true
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable, unlike
     * dispose(), so later search clicks can add to it again.
     */
    private fun unsubscribeSearch() = searchDisposable.clear()

    override fun onResume() {
        super.onResume()
        // Forwards resume to the view model and hides any snackbar still shown from before.
        approversViewModel.onResume()
        dismissSnackbar()
    }

    override fun onPause() {
        // Notifies the view model before the superclass pauses.
        approversViewModel.onPause()
        super.onPause()
    }

    override fun onBackPressed() {
        val userCheckedIntent = Intent()

        // Extras are added only once the list has loaded; otherwise the result is OK with an empty
        // intent. The ids and names lists come from the same sequence, so their positions match.
        approversViewModel.listApprovers.value?.let {
            // Every checked approver is returned, also those that an active search hides.
            val listsChecked = approversViewModel.checkedApprovers()
            userCheckedIntent.putIntegerArrayListExtra("approver_ids", ArrayList(listsChecked.map { user -> user.user.id}))
            userCheckedIntent.putStringArrayListExtra("approver_names", ArrayList(listsChecked.map { user -> user.user.name}))
        }

        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK, userCheckedIntent)
        super.onBackPressed()
    }
}
