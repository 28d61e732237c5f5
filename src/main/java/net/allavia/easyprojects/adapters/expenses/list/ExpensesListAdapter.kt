/*
 * Drives the expenses RecyclerView by routing each row to a delegate adapter chosen by the row's
 * view type. The items list is the single backing list for counts, view types and binding. Row
 * clicks come back from the expense and load-more delegates as positions, are resolved against
 * items, and are forwarded to the ExpensesListClickListener set from outside. setDataModels
 * replaces the list through a DiffUtil diff, and showLoading appends one shared loading row at the
 * end.
 */
package net.allavia.easyprojects.adapters.expenses.list

import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.adapters.delegate.LoadingDelegateAdapter
import net.allavia.easyprojects.model.expenses.ExpenseLoadMoreModel
import net.allavia.easyprojects.model.expenses.ExpensePModel

class ExpensesListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegateAdapters = SparseArrayCompat<ViewTypeDelegateAdapter>()
    private var items: ArrayList<ViewType> = ArrayList()
    /**
     * One shared placeholder instance. showLoading checks the last row's view type before adding
     * it, so it is never appended twice in a row.
     */
    private val loadingItem = object : ViewType, Serializable {
        override fun getViewType(): Int = AdapterConstant.LOADING
    }

    private var expensesListClickListener: ExpensesListClickListener? = null

    fun setExpensesListClickListener(listener: ExpensesListClickListener?) {
        expensesListClickListener = listener
    }

    init {
        val expensesListObjectAdapter = ExpensesListObjectAdapter()
        expensesListObjectAdapter.setOnItemClick(object : OnItemClick {
            override fun onItemClick(position: Int) {
                // The position is resolved against the current items, so the click acts on
                // whatever row is there now; rows that are not expenses are ignored.
                val item = items[position]
                if (item is ExpensePModel) {
                    notifyItemChanged(position)
                    expensesListClickListener?.onItemClick(item)
                }
            }
        })
        val expensesListLoadMoreAdapter = ExpensesListLoadMoreAdapter()
        expensesListLoadMoreAdapter.setOnItemClick(object : OnItemClick {
            override fun onItemClick(position: Int) {
                val item = items[position]
                if (item is ExpenseLoadMoreModel) {
                    expensesListClickListener?.onLoadMore()
                }
            }
        })
        // View types: 11 expense, 14 load more, 13 section, 1 loading
        delegateAdapters.put(AdapterConstant.EXPENSES, expensesListObjectAdapter)
        delegateAdapters.put(AdapterConstant.EXPENSES_LOAD_MORE, expensesListLoadMoreAdapter)
        delegateAdapters.put(AdapterConstant.EXPENSES_SECTION, ExpensesListSectionAdapter())
        delegateAdapters.put(AdapterConstant.LOADING, LoadingDelegateAdapter())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every ViewType placed in items must report one of the four registered types. Any other
        // type makes this lookup return null, and the !! then throws.
        return delegateAdapters[viewType]!!.onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        delegateAdapters[getItemViewType(position)]!!.onBindViewHolder(
            holder,
            items[position]
        )
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    fun setDataModels(models: List<ViewType>) {
        // Returns early when both lists are empty, so an empty load fires no notifications.
        if (models.isEmpty() && items.isEmpty()) {
            return
        }
        val old = items.size
        if (models != items) {
            // The diff must be calculated before items is cleared, because the callback reads this
            // same list object as the old snapshot. The new side gets a copy.
            val callback = ExpensesCallBack(items, models.toList())
            val diff = DiffUtil.calculateDiff(callback)
            items.clear()
            items.addAll(models)
            // Dispatched only after items holds the new rows, so any binds triggered by the
            // updates read the new data.
            diff.dispatchUpdatesTo(this)
        } else if (old > itemCount) {
            // Reached only when no diff was dispatched; the diff already notifies removals.
            notifyItemRangeRemoved(itemCount, old - itemCount)
        }
        notifyItemRangeChanged(0, itemCount)
    }

    fun showLoading() {
        if (items.isEmpty()) {
            return
        }
        if (items[items.lastIndex].getViewType() != AdapterConstant.LOADING) {
            items.add(loadingItem)
            notifyItemInserted(items.lastIndex)
        }
    }

    interface ExpensesListClickListener {
        fun onItemClick(expenseModel: ExpensePModel)
        fun onLoadMore()
    }
}
