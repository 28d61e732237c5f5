/*
 * Shows one page of expenses, grouped into sections, inside an ExpensesContainerFragment parent,
 * and passes sorting, search and refresh events between that parent and this page's own view
 * model. The view model is created in onCreate and the binding in onCreateView. onViewCreated then
 * wires the swipe layout, the list and every LiveData observer, and finally calls updatePage to
 * load from the database. The parent's view model supplies the search query, the selected-page
 * flag and the sorting; the query reaches this page's view model only while the parent's
 * isSelectedProjectsPage is false. Page and loading listeners are taken in onAttach and cleared in
 * onDetach.
 */
package net.allavia.easyprojects.fragments.expenses.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.expenses.list.ExpensesListAdapter
import net.allavia.easyprojects.databinding.FragmentExpensesPageBinding
import net.allavia.easyprojects.fragments.expenses.adapters.OnUpdatePageListener
import net.allavia.easyprojects.fragments.expenses.container.ExpensesContainerFragment
import net.allavia.easyprojects.fragments.expenses.utils.ExpenseSortingHandler
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesSorting
import net.allavia.easyprojects.ui.common.EpAppFragment
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetDialog
import net.allavia.easyprojects.ui.common.sheetDialog.ActionSheetItem
import net.allavia.easyprojects.ui.myAssignments.adapters.DividerItemDecoration
import net.allavia.easyprojects.ui.root.LoadingListener
import net.allavia.easyprojects.widgets.CustomSnackbar

/**
 * onSortClick is this page's ExpenseSortingHandler entry point; every other interaction goes
 * through the observers registered in onViewCreated.
 */
class ExpensesActivitiesFragment :  EpAppFragment(), ExpenseSortingHandler {
    // Fields
    private lateinit var viewModel: ExpensesActivitiesViewModel
    private lateinit var binding: FragmentExpensesPageBinding

    /**
     * Held as a field, so the same adapter instance is reattached each time the view is recreated;
     * its click listener is set again in onViewCreated.
     */
    private val expensesAdapter = ExpensesListAdapter()

    // Pull-to-refresh layout of the page
    lateinit var swipeView: SwipeRefreshLayout

    // Listener
    private var updateListener: OnUpdatePageListener? = null
    private var loadingListener: LoadingListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes while the fragment itself stays alive.
        viewModel = ViewModelProvider(this).get(ExpensesActivitiesViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_expenses_page, container, false)
        // Starts as not empty so the empty-state view stays hidden until the first list arrives
        // from the observer.
        binding.isEmptyPage = false

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Precondition: the parent must be an ExpensesContainerFragment, otherwise this cast
        // throws; the observers below repeat the same cast.
        updateListener = parentFragment as ExpensesContainerFragment
        // Set the loading listener
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so late callbacks do not reach a detached parent or host; every use goes through
        // ?. and becomes a no-op.
        updateListener = null
        loadingListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the swipe view object
        swipeView = view.findViewById(R.id.swipeView)

        // Set the look of the swipe view
        swipeView.setColorSchemeResources(R.color.colorPrimary)

        // Set the listener for swipe view
        swipeView.setOnRefreshListener {
            // Swipe refresh the page
            updateListener?.onPageRefresh()

            // The parent is told first, then this page's view model reloads its own data.
            viewModel.onSwipeRefresh()
        }

        binding.viewExpensesEmptyData.setTextMsg(getString(R.string.expenses_empty))

        // Configure the recycler view
        binding.rvProjectExpenses.let {
            // 1- setNestedScrollingEnabled to false
            ViewCompat.setNestedScrollingEnabled(it,false)
            // 2- set layout manager
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            // 3- set Adapter
            expensesAdapter.apply {
                setExpensesListClickListener(object : ExpensesListAdapter.ExpensesListClickListener {
                    override fun onItemClick(expenseModel: ExpensePModel) {
                        (parentFragment as ExpensesContainerFragment).viewModel.selectedExpenseModel(expenseModel)
                    }

                    override fun onLoadMore() {
                        viewModel.onLoadMore()
                    }

                })
            }
            it.adapter = expensesAdapter
            // Allows pull-to-refresh only when the list is at its top, so an upward drag in
            // mid-list scrolls the list instead of starting a refresh.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = it.layoutManager as LinearLayoutManager
                    val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                    // Example: if item 3 is the first fully visible one, refresh is disabled. If
                    // the list is empty or no item is fully visible, the position is -1, which
                    // falls through and enables it.
                    if (firstPosition > 0) {
                        swipeView.isEnabled = false
                    } else {
                        swipeView.isEnabled = true
                        // While a refresh is running, a drag at the top is stopped so the list
                        // does not move under the spinner.
                        if (it.scrollState == RecyclerView.SCROLL_STATE_DRAGGING ) {
                            if (swipeView.isRefreshing) {
                                it.stopScroll()
                            }
                        }
                    }
                }
            })
            // 4- set has fixed size
            it.setHasFixedSize(true)
            // 5- add item decoration
            it.addItemDecoration(DividerItemDecoration())
        }

        // A new sorting scrolls back to the first row, but only when the list has rows shown.
        viewModel.currentSorting.observe(viewLifecycleOwner, {
            if (it != null) {
                if (binding.rvProjectExpenses.childCount != 0) {
                    binding.rvProjectExpenses.scrollToPosition(0)
                }
            }
        })

        // Active Expenses Observer
        viewModel.activityExpensesWithSections.observe(viewLifecycleOwner, {
            (binding.rvProjectExpenses.adapter as ExpensesListAdapter).apply {
                setDataModels(it ?: arrayListOf())
            }
            binding.rvProjectExpenses.scrollToPosition(0)

            // Only an explicit false counts as this page being shown; a null flag is treated as
            // the other page.
            val isCurrentPage = (parentFragment as ExpensesContainerFragment).viewModel.isSelectedProjectsPage.value == false

            // Three outcomes: data present; empty with no query (a true empty page, search item
            // hidden); empty under a query, which is split by whether the unfiltered data exists.
            if (!it.isNullOrEmpty()) {
                binding.isEmptyPage = false
                binding.isEmptyDataAfterSearch = false
                if (isCurrentPage) {
                    // Display the search menu option
                    updateListener?.setVisibleSearchItem(true)
                }
            } else {
                if (viewModel.querySearch.value.isNullOrEmpty()) {
                    binding.isEmptyPage = true
                    binding.isEmptyDataAfterSearch = true
                    if (isCurrentPage) {
                        // Hide the search menu option
                        updateListener?.setVisibleSearchItem(false)
                    }
                } else {
                    // The query matched nothing but unfiltered data exists, so neither empty flag
                    // is set.
                    if (!viewModel.isEmptyActivityDataModels()) {
                        binding.isEmptyPage = false
                        binding.isEmptyDataAfterSearch = false
                    } else {
                        binding.isEmptyPage = true
                        binding.isEmptyDataAfterSearch = false
                    }
                }
            }
        })

        // Progress bar observer
        viewModel.isLoading.observe(viewLifecycleOwner, {
            loadingListener?.setVisibleLoading(it ?: false)
        })

        // Swipe refresh observer
        viewModel.swipeRefreshVisible.observe(viewLifecycleOwner, {
            // A null value is treated as not refreshing.
            swipeView.isRefreshing = it ?: false
        })

        // Error Message observer
        viewModel.errorMessage.observe(viewLifecycleOwner, {
            // Any error hides the loading indicator, even when the message is null and no snackbar
            // is shown.
            loadingListener?.setVisibleLoading(false)
            it?.let { message ->
                // Create the snackbar
                CustomSnackbar().createSnackbar(requireContext(),binding.constContent,message, 0).show()
            }
        })

        // Query Search observer
        (parentFragment as ExpensesContainerFragment).viewModel.querySearch.observe(viewLifecycleOwner, {
            // Check if the page is selected
            if ((parentFragment as ExpensesContainerFragment).viewModel.isSelectedProjectsPage.value == false) {
                // Search activity expenses
                viewModel.searchActivityExpenses(it)
            }
        })

        (parentFragment as ExpensesContainerFragment).viewModel.isSelectedProjectsPage.observe(viewLifecycleOwner, {
            // Null is ignored. On switching to this page, the search item follows whether
            // unfiltered data exists, and the parent's current query is applied again.
            if (it != null) {
                if (!it) {
                    // Show the search menu item when there are activity expenses
                    updateListener?.setVisibleSearchItem(!viewModel.isEmptyActivityDataModels())
                    // Search activity expenses with the current query
                    val query = (parentFragment as ExpensesContainerFragment).viewModel.querySearch.value
                    viewModel.searchActivityExpenses(query)
                }
            }
        })

        (parentFragment as ExpensesContainerFragment).viewModel.currentSorting.observe(viewLifecycleOwner, {
            it?.let {
                // Sorting chosen in the parent is always forwarded, whichever page is selected.
                viewModel.setTypeSorting(it)
            }
        })

        // Update the page
        updatePage()
    }

    /**
     * Builds one sheet item per ExpensesSorting constant, in declaration order. Picking an item
     * passes that constant's value to changeExpensesSorting, and the resulting sorting change
     * scrolls the list back to the top.
     */
    override fun onSortClick() {
        val items : MutableList<ActionSheetItem> = mutableListOf()
        ExpensesSorting.values().forEach {
            items.add(ActionSheetItem(it.title(), null, {
                viewModel.changeExpensesSorting(it.value)
            }))
        }
        ActionSheetDialog(requireContext(), getString(R.string.show), items).show()
    }

    override fun onResume() {
        super.onResume()

        // The view model is notified before any pending snackbar is dismissed.
        viewModel.onResume()

        dismissSnackbar()
    }

    override fun onPause() {
        // The view model is paused before the superclass call, the reverse of the order used in
        // onResume.
        viewModel.onPause()

        super.onPause()
    }

    fun updatePage() {
        // Pull-to-refresh is switched off while loading from the database. The scroll listener
        // turns it back on once the first item is fully visible, or when no item is.
        swipeView.isEnabled = false

        viewModel.updateFromDB()
    }
}
