/*
 * Lets the user pick project members or task assignees from a list backed by
 * ChoiceMembersViewModel. The intent built by createMembersIntent carries the task, project,
 * preselected ids and permission flags. onCreate passes them to the view model, routes adapter
 * clicks back to it, and observes its LiveData to drive the title, spinners, empty states, errors
 * and the result. The search menu sends debounced query text to the view model. Back does not
 * close the screen directly: it asks the view model to save, and the activity finishes only when
 * selectedUsersReturn emits or isDataSaved emits true.
 */
package net.allavia.easyprojects.ui.choiceMembers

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
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ActivityChoiceMembersBinding
import net.allavia.easyprojects.ui.choiceMembers.adapter.ChoiceMembersAdapter
import net.allavia.easyprojects.ui.choiceMembers.adapter.MemberModel
import net.allavia.easyprojects.ui.common.EpAppCompatActivity

class ChoiceMembersActivity : EpAppCompatActivity()
{
	internal lateinit var membersViewModel: ChoiceMembersViewModel
	internal lateinit var binding: ActivityChoiceMembersBinding
	/**
	 * Cleared before each new subscription and when search closes, so only the latest query stream
	 * feeds the view model.
	 */
	private val searchDisposable: CompositeDisposable = CompositeDisposable()

	companion object
	{
		// The extra keys must match the ones read in onCreate; the preselected ids go in as an
		// Integer ArrayList.
		fun createMembersIntent(
			context: Context,
			parentName: String,
			taskId: Int,
			projectId: Long,
			assigneeId: ArrayList<Int>,
			isCanManageProjectMembers: Boolean,
			isCanManageAssigneesTasks: Boolean,
			isForProjectMembers: Boolean,
		): Intent
		{
			val intent = Intent(context, ChoiceMembersActivity::class.java)
			intent.putExtra("fragment_name", parentName)
			intent.putExtra("task_id", taskId)
			intent.putExtra("project_id", projectId)
			intent.putIntegerArrayListExtra("assign_ids", assigneeId)
			intent.putExtra("manage_project_member", isCanManageProjectMembers)
			intent.putExtra("manage_assignees_task", isCanManageAssigneesTasks)
			intent.putExtra("IS_FOR_PROJECT_MEMBERS", isForProjectMembers)
			return intent
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		binding = ActivityChoiceMembersBinding.inflate(layoutInflater)
		setContentView(binding.root)

		membersViewModel = ViewModelProvider(this).get(ChoiceMembersViewModel::class.java)

		// Extras are read only when task_id, project_id and fragment_name are all present;
		// otherwise initValues is skipped and the view model keeps its current state.
		if (intent != null &&
				intent.hasExtra("task_id") &&
				intent.hasExtra("project_id") &&
				intent.hasExtra("fragment_name")
		) {
			// The !! throws if fragment_name is present but holds null.
			val fragmentName = intent.getStringExtra("fragment_name")!!
			val taskId = intent.getIntExtra("task_id", -1)
			val projectId = intent.getLongExtra("project_id", -1)
			val selectedIds: ArrayList<Int> = if (intent.hasExtra("assign_ids")) {
				intent.getIntegerArrayListExtra("assign_ids")!!
			} else {
				arrayListOf()
			}
			val isCanManageProjectMembers = intent.getBooleanExtra("manage_project_member", false)
			val isCanManageAssigneesTasks = intent.getBooleanExtra("manage_assignees_task", false)
			// Defaults to true, so a missing flag means project-members mode, while both
			// permission flags default to false.
			val isForProjectMembers = intent.getBooleanExtra("IS_FOR_PROJECT_MEMBERS", true)
			membersViewModel.initValues(
					fragmentName,
					taskId,
					projectId,
					selectedIds,
					isCanManageProjectMembers,
					isCanManageAssigneesTasks,
					isForProjectMembers
			)
		}

		initToolbar()

		binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_members))


		binding.swipeView.apply {
			setColorSchemeResources(R.color.colorPrimary)
			setOnRefreshListener {
				membersViewModel.onSwipeRefresh()
			}
		}

		binding.rvMembers.apply {
			ViewCompat.setNestedScrollingEnabled(this, false)

			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			// A user row reports one id and a team row reports an id array; the view model handles
			// the selection for both.
			adapter = ChoiceMembersAdapter(
					object : ChoiceMembersAdapter.ChoiceMemberListener
					{
						override fun onClickUserMember(userId: Int)
						{
							membersViewModel.checkedUser(userId)
						}

						override fun onClickTeamMember(teamIds: IntArray)
						{
							membersViewModel.checkedTeam(teamIds)
						}
					}
			)
			isScrollbarFadingEnabled = true
			setHasFixedSize(true)
			// Keeps the section header in sync with the first visible item
			addOnScrollListener(object : RecyclerView.OnScrollListener()
			{
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
				{
					super.onScrolled(recyclerView, dx, dy)
					// The section header is recomputed on every scroll step, not only when
					// scrolling stops.
					updateNameSection()
				}
			})
		}

		membersViewModel.isScreenMembersProject.observe(
				this,
				Observer { isForProjectMembers ->
					supportActionBar?.let { actionBar ->
						with(actionBar) {
							title = getString(
									if (isForProjectMembers != false) {
										R.string.choice_members_title
									} else {
										R.string.choice_assignees_title
									}
							)
						}
					}
				}
		)

		membersViewModel.isLoading.observe(
				this,
				Observer {
					binding.isLoading = it ?: false
				}
		)

		membersViewModel.swipeRefreshVisible.observe(
				this,
				Observer {
					binding.swipeView.isRefreshing = it ?: false
				}
		)

		membersViewModel.listMembers.observe(
				this,
				Observer { listMembers ->

					with(binding.rvMembers) {
						(adapter as ChoiceMembersAdapter).setMembersList(
								listMembers ?: arrayListOf(),
								membersViewModel.isCanManageAssigneesTasks.value ?: false
						)
					}

					binding.isNoEmptyMembers = listMembers != null && listMembers.isNotEmpty()

					// The no-results view needs both an empty list and a non-empty query; an empty
					// list with no query shows neither view.
					binding.isEmptyDataAfterSearch = listMembers.isNullOrEmpty() && !membersViewModel.querySearch.value.isNullOrEmpty()

					updateNameSection()
				}
		)

		membersViewModel.errorMessage.observe(
				this,
				Observer {
					it?.let { error ->
						showSnackbar(binding.coordinatorLayout, error, Snackbar.LENGTH_LONG)
					}
				}
		)

		// The result goes back under the same "assign_ids" key used for input, but as a parcelable
		// list, and finish runs on every emission.
		membersViewModel.selectedUsersReturn.observe(
				this,
				Observer { selectedIds ->
					Intent().also{ intent ->
						intent.putParcelableArrayListExtra("assign_ids",selectedIds)
						setResult(Activity.RESULT_OK,intent)
					}
					finish()
				}
		)

		membersViewModel.isDataSaved.observe(
				this,
				Observer { isSaved ->
					if (isSaved == true) {
						// Only a true value closes the screen; false or null keeps it open.
						setResult(Activity.RESULT_OK,Intent())
						finish()
					}
				}
		)
	}

	private fun initToolbar()
	{
		findViewById<Toolbar>(R.id.toolbar).also { toolbar ->
			setSupportActionBar(toolbar)
			supportActionBar?.setDisplayHomeAsUpEnabled(true)
			toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
			toolbar.setNavigationOnClickListener {
				onBackPressed()
			}
		}
	}

	/**
	 * Finds the header text from the first visible row. It is cleared when there is no data or no
	 * laid-out child. At position 0, or when the adapter has no item there, the header uses the
	 * first list element's section. A MemberModel row uses its own section. Any other row uses the
	 * previous row's section, or its own if there is no previous item. Example: if position 5 is a
	 * non-MemberModel row and row 4 is a member in section "B", the header stays "B".
	 */
	fun updateNameSection()
	{
		if (null == membersViewModel.listMembers.value ||
				membersViewModel.listMembers.value!!.isEmpty() ||
				0 == binding.rvMembers.childCount
		) {
			binding.sectionName = ""
			return
		}
		val layoutManager = binding.rvMembers.layoutManager as LinearLayoutManager?
		binding.isVisibleDividerSection = layoutManager!!.findFirstCompletelyVisibleItemPosition() != 0
		val positionFirstVisibleItem = (binding.rvMembers.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
		val adapterMember = binding.rvMembers.adapter as ChoiceMembersAdapter?

		val itemCurrent = adapterMember!!.getItemByPos(positionFirstVisibleItem)
		if (null == itemCurrent || 0 == positionFirstVisibleItem) {
			binding.sectionName = (if (null == membersViewModel.listMembers.value) null else membersViewModel.listMembers.value!![0]?.nameSection) ?: ""
			return
		}

		if (itemCurrent is MemberModel) {
			binding.sectionName = itemCurrent.nameSection
		} else {
			if (null == adapterMember.getItemByPos(positionFirstVisibleItem - 1)) {
				binding.sectionName = itemCurrent.nameSection
			} else {
				binding.sectionName = adapterMember.getItemByPos(positionFirstVisibleItem - 1)?.nameSection ?: ""
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean
	{
		menuInflater.inflate(R.menu.menu_members, menu)
		val searchItem = menu!!.findItem(R.id.menu_search)
		val searchView = searchItem.actionView as SearchView
		searchView.setMaxWidth(Integer.MAX_VALUE)
		searchView.setQueryHint(resources.getString(R.string.hint_search_by_user_name))
		searchView.isFocusable = false
		(searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete).apply {
			setBackgroundColor(Color.TRANSPARENT)
			setPadding(0, 0, 0, 0)
		}
		// getIdentifier looks these views up by name in the app package; the safe call skips the
		// styling when no view is found.
		searchView.findViewById<View>(
				searchView.context.resources.getIdentifier("search_plate", "id", searchView.context.packageName)
		)?.setBackgroundColor(Color.TRANSPARENT)
		searchView.findViewById<ImageView>(
				searchView.context.resources.getIdentifier("search_mag_icon", "id", searchView.context.packageName)
		)?.setImageDrawable(null)

		// Returning false lets SearchView still run its default close handling after the query is
		// reset and the stream is dropped.
		searchView.setOnCloseListener {

			searchView.setQuery("", false)

			membersViewModel.setQueryValue("")
			unsubscribeSearch()
			false
		}
		searchView.setOnSearchClickListener {
			unsubscribeSearch()
			// Example: typing "ann" quickly gives one setQueryValue("ann") after a 200 ms pause.
			// debounce emits off the main thread, so observeOn moves delivery back before the view
			// model is touched.
			searchDisposable.add(
					RxSearchView.queryTextChanges(searchView)
							.debounce(200, TimeUnit.MILLISECONDS)
							.map { it.toString() }
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe { query -> membersViewModel.setQueryValue(query) }
			)
		}
		when {
			// A query already held by the view model is restored by expanding the search item and
			// resubmitting the text.
			membersViewModel.querySearch.value.isNullOrEmpty() -> searchView.clearFocus()
			else -> {
				searchItem.expandActionView()

				searchView.setQuery(membersViewModel.querySearch.value, true)
			}
		}
		// This observer is registered each time the options menu is created.
		membersViewModel.isVisibleItemSearch.observe(this, Observer { isVisible -> searchItem.isVisible = isVisible == true })
		return true
	}

	private fun unsubscribeSearch()
	{
		searchDisposable.clear()
	}

	override fun onResume()
	{
		super.onResume()
		// The view model is notified after the activity resumes and before it pauses.
		membersViewModel.onResume()
	}

	override fun onPause()
	{
		membersViewModel.onPause()
		super.onPause()
	}

	override fun onBackPressed()
	{
		// super is not called, so the screen stays open until the view model reports a result
		// through selectedUsersReturn or isDataSaved.
		membersViewModel.saveData()
	}

}
