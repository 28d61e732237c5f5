/*
 * Shows the project expenses list as one page inside an ExpensesContainerFragment and relays the
 * container's search query, selected-page flag and sort order to its own
 * ExpensesProjectsViewModel. That view model supplies the sectioned list, loading, refresh and
 * error LiveData, which the fragment renders into the data-bound layout, the swipe view and the
 * host's loading indicator. The parent must be an ExpensesContainerFragment, since onAttach and
 * several observers cast to it. onCreate builds the view model, onCreateView inflates the binding,
 * and onViewCreated wires views and observers before calling updatePage, which needs swipeView to
 * be set.
 */
package net.allavia.easyprojects.fragments.expenses.projects

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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

class ExpensesProjectsFragment : EpAppFragment(), ExpenseSortingHandler {

  private lateinit var viewModel: ExpensesProjectsViewModel

  lateinit var swipeView: SwipeRefreshLayout

  /**
   * Created once per fragment instance and attached again to each new RecyclerView in
   * onViewCreated, so it can outlive a destroyed view.
   */
  private var expensesAdapter: ExpensesListAdapter = ExpensesListAdapter()

  private lateinit var binding: FragmentExpensesPageBinding

  private var loadingListener: LoadingListener? = null
  /**
   * Both listeners are nullable and cleared in onDetach, so calls made through them while detached
   * do nothing.
   */
  private var updateListener: OnUpdatePageListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.viewModel = ViewModelProvider(this).get(ExpensesProjectsViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_expenses_page,
      container,
      false
    )
    binding.isEmptyPage = false
    return binding.root
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws if the parent is missing or of another type, so this page cannot be hosted
    // elsewhere.
    this.updateListener = this.parentFragment as ExpensesContainerFragment
    // A host that does not implement LoadingListener leaves this null, and every loading toggle
    // below is then skipped.
    if (context is LoadingListener) this.loadingListener = context
  }

  override fun onDetach() {
    super.onDetach()
    this.updateListener = null
    this.loadingListener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Assigned only here, so calling updatePage before the view exists would fail on the
    // uninitialized lateinit.
    swipeView = view.findViewById(R.id.swipeView) as SwipeRefreshLayout
    swipeView.setColorSchemeResources(R.color.colorPrimary)

    swipeView.setOnRefreshListener {
      this.updateListener?.onPageRefresh()
      // The container is told about the refresh before this page's own reload starts.
      this.viewModel.onSwipeRefresh()
    }

    binding.viewExpensesEmptyData.setTextMsg(getString(R.string.expenses_empty))

    binding.rvProjectExpenses.apply {
      isNestedScrollingEnabled = false

      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      adapter = expensesAdapter
      expensesAdapter.setExpensesListClickListener(
        object : ExpensesListAdapter.ExpensesListClickListener {
          override fun onItemClick(expenseModel: ExpensePModel) {
            (parentFragment as ExpensesContainerFragment).viewModel.selectedExpenseModel(
              expenseModel
            )
          }

          override fun onLoadMore() {
            viewModel.onLoadMore()
          }
        }
      )

      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          val manager = layoutManager as LinearLayoutManager
          // Returns -1 when no row is fully visible, which falls into the else branch and enables
          // refresh. For example, position 3 disables pull-to-refresh so scrolling up mid-list
          // doesn't trigger it.
          val firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition()
          if (firstVisiblePosition > 0)
            swipeView.isEnabled = false
          else {
            swipeView.isEnabled = true
            // At the top, a drag that starts while a refresh is already running is stopped.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && swipeView.isRefreshing) {
              stopScroll()
            }
          }
        }
      })
      setHasFixedSize(true)
      addItemDecoration(DividerItemDecoration())
    }

    this.viewModel.currentSorting.observe(viewLifecycleOwner, {
      it?.let {
        // Jumps to the top only when rows are laid out, so a re-sort on an empty list does
        // nothing.
        if (binding.rvProjectExpenses.childCount != 0) {
          binding.rvProjectExpenses.scrollToPosition(0)
        }
      }
    })

    this.viewModel.projectExpensesWithSections.observe(viewLifecycleOwner, {
      val adapter = binding.rvProjectExpenses.adapter as ExpensesListAdapter

      // A null emission is shown as an empty list.
      adapter.setDataModels(it ?: arrayListOf())

      // Treated as not the selected page when the container has no value yet.
      val activeSearchPage =
        (this.parentFragment as ExpensesContainerFragment).viewModel.isSelectedProjectsPage.value
          ?: false

      if (!it.isNullOrEmpty()) {
        // Not empty page
        binding.isEmptyPage = false
        binding.isEmptyDataAfterSearch = false
        if (activeSearchPage) {
          this.updateListener?.setVisibleSearchItem(true)
        }
      } else {
        // Empty page
        if (this.viewModel.querySearch.value.isNullOrEmpty()) {
          binding.isEmptyPage = true
          binding.isEmptyDataAfterSearch = true
          if (activeSearchPage) {
            this.updateListener?.setVisibleSearchItem(false)
          }
        } else {
          if (!this.viewModel.isEmptyProjectsDataModels()) {
            binding.isEmptyPage = false
            binding.isEmptyDataAfterSearch = false
          } else {
            binding.isEmptyPage = true
            binding.isEmptyDataAfterSearch = false
          }
        }
      }
    })

    this.viewModel.isLoading.observe(viewLifecycleOwner, {
      this.loadingListener?.setVisibleLoading(it ?: false)
    })

    this.viewModel.swipeRefreshVisible.observe(viewLifecycleOwner, {
      swipeView.isRefreshing = it ?: false
    })

    this.viewModel.errorMessage.observe(viewLifecycleOwner, {
      this.loadingListener?.setVisibleLoading(false)
      if (it != null) {
        // Any error emission first hides loading, even a null one; only a non-null message shows a
        // snackbar.
        CustomSnackbar().createSnackbar(requireContext(), binding.constContent, it, 0).show()
      }
    })

    // Search query changed
    (this.parentFragment as ExpensesContainerFragment).viewModel.querySearch.observe(viewLifecycleOwner, {
      // Queries typed while another page is selected are not applied here. The page-selection
      // observer below re-applies the current query when this page becomes selected.
      if ((this.parentFragment as ExpensesContainerFragment).viewModel.isSelectedProjectsPage.value == true) {
        this.viewModel.searchProjectExpenses(it)
      }
    })

    // Container pager page changed
    (this.parentFragment as ExpensesContainerFragment).viewModel.isSelectedProjectsPage.observe(viewLifecycleOwner, { isSelectedProjectsPage ->
      if (isSelectedProjectsPage == true) {
        // Search stays visible only when there is project data to search.
        this.updateListener?.setVisibleSearchItem(!this.viewModel.isEmptyProjectsDataModels())
        val query = (this.parentFragment as ExpensesContainerFragment).viewModel.querySearch.value
        this.viewModel.searchProjectExpenses(query)
      }
    })

    // Sorting changed
    (this.parentFragment as ExpensesContainerFragment).viewModel.currentSorting.observe(viewLifecycleOwner, { sorting ->
      sorting?.let { this.viewModel.setTypeSorting(it) }
    })

    // Called after all observers are registered, so the first database result reaches them.
    updatePage()
  }

  override fun onSortClick() {
    val items: ArrayList<ActionSheetItem> = arrayListOf()

    // Adds one sheet entry per ExpensesSorting constant; picking an entry passes that constant's
    // value to the view model.
    ExpensesSorting.values().forEach { it ->
      items.add(ActionSheetItem(it.title(), null, {
        this.viewModel.changeExpensesSorting(it.value)
      }))
    }
    ActionSheetDialog(requireContext(), getString(R.string.show), items).show()
  }

  override fun onResume() {
    super.onResume()
    this.viewModel.onResume()
    dismissSnackbar()
  }

  override fun onPause() {
    this.viewModel.onPause()
    super.onPause()
  }

  fun updatePage() {
    // Refresh is off during the database load; the scroll listener turns it back on the next time
    // the scroll state changes while the list is at the top.
    swipeView.isEnabled = false
    viewModel.updateFromDB()
  }
}
