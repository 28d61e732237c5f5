/*
 * Shows expense lists for projects and activities as two tabs of a view pager and links the
 * toolbar menu for adding, sorting and searching to ExpensesContainerViewModel. The view model is
 * created in onCreate, before the view and menu callbacks that read it. onCreateView builds the
 * pager, onViewCreated sends tab changes to the view model and updates the layout from its state,
 * and onCreateOptionsMenu connects the menu items and the search text to it. Calls that arrive
 * through OnUpdatePageListener are passed to the matching child fragment or to the view model. The
 * search subscription lives in searchDisposable and is cleared when the search closes and when the
 * fragment is destroyed.
 */
package net.allavia.easyprojects.fragments.expenses.container

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.ViewPagerAdapter
import net.allavia.easyprojects.databinding.FragmentExpensesContainerBinding
import net.allavia.easyprojects.fragments.expenses.activities.ExpensesActivitiesFragment
import net.allavia.easyprojects.fragments.expenses.adapters.OnUpdatePageListener
import net.allavia.easyprojects.fragments.expenses.edit.EditExpenseActivity
import net.allavia.easyprojects.fragments.expenses.projects.ExpensesProjectsFragment
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesSorting
import net.allavia.easyprojects.ui.common.EpAppFragment

class ExpensesContainerFragment : EpAppFragment(), OnUpdatePageListener {

    lateinit var binding: FragmentExpensesContainerBinding
    lateinit var viewModel: ExpensesContainerViewModel
    /**
     * Holds at most one search subscription at a time. It is cleared rather than disposed, so a
     * new subscription can still be added after the search is closed.
     */
    private val searchDisposable = CompositeDisposable()
    private lateinit var itemMenuSearch: MenuItem
    private lateinit var itemMenuAddExpense: MenuItem
    private lateinit var itemMenuSort: MenuItem
    private lateinit var searchView: SearchView

    /**
     * Both pages are assigned in onCreateView, so updateProjectsPage or updateTasksPage called
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var projectListExpenses: ExpensesProjectsFragment
    private lateinit var taskListExpenses: ExpensesActivitiesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned again when the view
        // and menu are rebuilt.
        viewModel = ViewModelProvider(this).get(ExpensesContainerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentExpensesContainerBinding.inflate(inflater)

        val sectionsPagerAdapter = ViewPagerAdapter(childFragmentManager)
        // An existing child fragment stored under the pager tag is reused. A new one is created
        // only when none is found.
        projectListExpenses = (findFragmentByPosition(0, sectionsPagerAdapter) ?: ExpensesProjectsFragment()) as ExpensesProjectsFragment
        taskListExpenses = (findFragmentByPosition(1, sectionsPagerAdapter) ?: ExpensesActivitiesFragment()) as ExpensesActivitiesFragment

        // The order of adding sets the tab positions: projects at 0 and activities at 1. The
        // lookups above and onTabSelected depend on this order.
        sectionsPagerAdapter.addFragment(projectListExpenses, resources.getString(R.string.projects))
        sectionsPagerAdapter.addFragment(taskListExpenses, resources.getString(R.string.activities))

        binding.viewPager.adapter = sectionsPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this flag onCreateOptionsMenu is never called, and the add, sort and search
        // items never appear.
        setHasOptionsMenu(true)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0. Selecting the activities tab at position 1
                // sends false, meaning the projects page is not shown.
                val position = tab?.position ?: 0
                val selPP = position == 0
               viewModel.selectedProjectsPage(selPP)
            }
        })

        // Any non-null event value calls createExpenseAction. The observer is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.showCreateExpensesEvent.observe(viewLifecycleOwner) { show ->
            if (show != null) {
                createExpenseAction()
            }
        }

        viewModel.isTaskLevelEnabled.observe(viewLifecycleOwner) { isLevelEnabled ->
            if (isLevelEnabled == false) {
                // Only an explicit false hides the tabs; null or true leaves them. The height is
                // set to zero as well, so the hidden tab bar takes no space, and page 1
                // (activities) is removed from the adapter.
                binding.tabLayout.visibility = View.GONE
                val params = binding.tabLayout.layoutParams
                params.height = 0
                binding.tabLayout.layoutParams = params
                (binding.viewPager.adapter as? ViewPagerAdapter)?.removeFragment(1)
            }
        }

        viewModel.currentSorting.observe(viewLifecycleOwner) { sort ->
            binding.tvExpensesSorting.visibility = if (sort != null) View.VISIBLE else View.INVISIBLE

            if (sort == ExpensesSorting.ASCENDING) {
                binding.tvExpensesSorting.text = context?.getString(R.string.expenses_title_sorted_ascending) ?: ""
            } else {
                binding.tvExpensesSorting.text = context?.getString(R.string.expenses_title_sorted_descending) ?: ""
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The title goes on the activity's toolbar, so it is set again each time this menu is
        // created.
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(resources.getString(R.string.expenses_title))

        inflater.inflate(R.menu.menu_expenses_list, menu)

        itemMenuAddExpense = menu.findItem(R.id.expense_add)
        // Returning true marks the click as handled.
        itemMenuAddExpense.setOnMenuItemClickListener {
            viewModel.onAddExpenseClick()
            true
        }

        itemMenuSort = menu.findItem(R.id.expense_sort)
        itemMenuSort.setOnMenuItemClickListener {
            sortExpenseAction()
            true
        }

        itemMenuSearch = menu.findItem(R.id.expense_search)
        // maxWidth of Int.MAX_VALUE lets the expanded search field fill the whole toolbar width.
        searchView = itemMenuSearch.actionView as SearchView
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = resources.getString(R.string.hint_search_by_project_activity_name_or_id)
        searchView.isFocusable  = false

        // search_src_text is the AppCompat SearchView text field. Clearing its background and
        // padding removes the default underline and inset.
        val searchAutoComplete = searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchAutoComplete.setBackgroundColor(Color.TRANSPARENT)
        searchAutoComplete.setPadding(0, 0, 0, 0)

        // getIdentifier resolves the id by name at runtime and returns 0 when it is not found.
        // findViewById then returns null, and the ?. call does nothing.
        val searchPlateId = searchView.context.resources.getIdentifier("search_plate", "id", searchView.context.packageName)
        searchView.findViewById<View>(searchPlateId)?.setBackgroundColor(Color.TRANSPARENT)

        val searchMagIcon = searchView.context.resources.getIdentifier("search_mag_icon", "id", searchView.context.packageName)
        searchView.findViewById<ImageView>(searchMagIcon)?.setImageDrawable(null)

        // Clears the text without submitting it, resets the view model query and stops the
        // debounce stream. Returning false lets SearchView collapse as usual.
        searchView.setOnCloseListener {
            searchView.setQuery("", false)
            viewModel.setQueryValue("")
            unsubscribeSearch()
            false
        }

        // Each expand replaces the previous subscription, and closing the search clears it.
        // Typing " Foo " quickly yields one value, "foo", 200 ms after the last keystroke. The
        // debounce timer runs off the main thread, so the result is moved back to the main thread
        // before it reaches the view model.
        searchView.setOnSearchClickListener {
            unsubscribeSearch()
            val querySubscription: Observable<String> = RxSearchView.queryTextChanges(searchView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map { charSequence ->
                    charSequence.toString().lowercase(Locale.getDefault()).trim()
                }
                .observeOn(AndroidSchedulers.mainThread())

            searchDisposable.add(querySubscription.subscribe { searchString -> viewModel.setQueryValue(searchString ?: "") })
        }

        // When the view model still has a query, for example after the menu is rebuilt, the search
        // view is expanded and refilled without submitting. Expanding it this way runs the search
        // click listener, so the debounce stream starts again.
        if (viewModel.querySearch.value?.isNotEmpty() == true) {
            searchView.isIconified = false
            searchView.setQuery(viewModel.querySearch.value, false)
        }
        // Removes focus so the restored search field does not open the keyboard.
        searchView.clearFocus()


        // LiveData sends the current value to a new observer, so the menu items get the latest
        // state right after inflation. With the fragment as owner, these observers stay active
        // until the fragment is destroyed or the menu is created again.
        viewModel.isVisibleItemSearch.removeObservers(this)
        // Each non-null value overrides the menu XML visibility of the search item.
        viewModel.isVisibleItemSearch.observe(this) { visible ->
            if (visible != null) {
                itemMenuSearch.isVisible = visible
            }
        }

        viewModel.canCreateExpenses.removeObservers(this)
        viewModel.canCreateExpenses.observe(this) { canCreateExpenses ->
            if (canCreateExpenses != null) {
                itemMenuAddExpense.isVisible = canCreateExpenses
            }
        }

        viewModel.selectedExpenseEditModel.removeObservers(this)
        // Each non-null edit model opens EditExpenseActivity with that model.
        viewModel.selectedExpenseEditModel.observe(this) { expenseModel ->
            if (expenseModel != null) {
                EditExpenseActivity.startAddExpenseActivityForData(requireActivity(), expenseModel)
            }
        }
    }

    private fun createExpenseAction() {
    }

    private fun sortExpenseAction() {
        if (context != null) {
            // The dialog is built from the layout and shown here. The view model is told about
            // each change of choice, the confirm and the cancel.
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_expenses_sorting, null)
            dialogBuilder.setView(dialogView)

            val dlg = dialogBuilder.create()

            // The listener is attached before the initial checks below. So when the current
            // sorting is restored, for example DESCENDING, onSortExpenseSelected(DESCENDING) is
            // called again.
            dialogView?.findViewById<RadioGroup>(R.id.rgExpenses_sort)?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_descending -> {
                        viewModel.onSortExpenseSelected(ExpensesSorting.DESCENDING)
                    }
                    R.id.radio_ascending -> {
                        viewModel.onSortExpenseSelected(ExpensesSorting.ASCENDING)
                    }
                }

            }

            // With no current sorting, neither button is checked.
            dialogView?.findViewById<RadioButton>(R.id.radio_descending)?.isChecked = viewModel.currentSorting.value == ExpensesSorting.DESCENDING
            dialogView?.findViewById<RadioButton>(R.id.radio_ascending)?.isChecked = viewModel.currentSorting.value == ExpensesSorting.ASCENDING

            dialogView?.findViewById<Button>(R.id.btnCancel)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Cancel reports a null selection without calling onSortExpenseFinished.
                    viewModel.onSortExpenseSelected(null)
                    dlg.dismiss()
                }
            }

            dialogView?.findViewById<Button>(R.id.btnOk)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The pending choice is finished first and cleared after, so
                    // onSortExpenseFinished still sees the selected value.
                    viewModel.onSortExpenseFinished()
                    viewModel.onSortExpenseSelected(null)
                    dlg.dismiss()
                }
            }

            dlg.show()
        } else {
            // Reached only when the fragment has no context, for example when it is detached.
            Log.e("gpSortExpenseAction", "sortExpenseAction failed")
        }
    }

    override fun updateProjectsPage() {
        // Relays the refresh to the projects child fragment kept from onCreateView.
        projectListExpenses.updatePage()
    }

    override fun updateTasksPage() {
        taskListExpenses.updatePage()
    }

    override fun setVisibleSearchItem(isVisible: Boolean) {
        // Visibility goes through the view model, and the observer set up in onCreateOptionsMenu
        // applies it to the menu item.
        viewModel.isVisibleItemSearch(isVisible)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is told about the pause before the fragment's own pause handling runs.
        viewModel.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any debounce stream that is still running, so it can no longer reach the view
        // model.
        unsubscribeSearch()
    }

    override fun onPageRefresh() {
        viewModel.onPageRefresh()
    }

    private fun unsubscribeSearch() {
        searchDisposable.clear()
    }

    /**
     * Builds the tag from the view pager id and the adapter's item id for the given position.
     */
    private fun findFragmentByPosition(position: Int, adapter: ViewPagerAdapter): Fragment? {
        return childFragmentManager.findFragmentByTag(
            "android:switcher:" + binding.viewPager.id + ":"
                    + adapter.getItemId(position)
        )
    }
}
