/*
 * Feeds a RecyclerView a flat list of rows: time logs, section headers and one trailing loading
 * row. It passes the creating and binding of each row to a delegate chosen by that item's
 * getViewType() code. The delegates are registered once in init. Callers replace the list with
 * setData and add or remove the loading row at its end with addLoadingItem and deleteLoadingItem.
 * Taps on time log rows go from the delegate's OnItemClick to the listener set with
 * setOnTimeLogItemClickListener.
 */
package net.allavia.easyprojects.adapters

import android.view.View
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.adapters.delegate.LoadingDelegateAdapter
import net.allavia.easyprojects.adapters.delegate.TimeLogDelegateAdapter
import net.allavia.easyprojects.adapters.delegate.TimeLogsSectionDelegateAdapter
import net.allavia.easyprojects.model.timeLogs.TimeLog

// view types: 9 - time log, 10 - time log section, 1 - loading
class TimeLogsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a var because setData swaps in the caller's list, and every position the adapter
     * uses indexes into it.
     */
    private var items: ArrayList<ViewType> = ArrayList()

    /**
     * Maps each view type code to the delegate that creates and binds its rows.
     */
    private val delegateAdapters = SparseArrayCompat<ViewTypeDelegateAdapter>()

    /**
     * A single shared instance serves as the loading row, and addLoadingItem only appends it when
     * the last item is not already a loading row.
     */
    private val loadingItem = object : ViewType, Serializable {
        override fun getViewType(): Int {
            return AdapterConstant.LOADING
        }
    }

    init {
        // On a tap the row is rebound with notifyItemChanged, then its TimeLog goes to the
        // listener if one is set. Taps on items that are not TimeLog are ignored.
        delegateAdapters.put(AdapterConstant.TIME_LOG, TimeLogDelegateAdapter().apply {
            setOnItemClick(object : OnItemClick {
                override fun onItemClick(position: Int) {
                    val currentItem = items.get(position)
                    if (currentItem is TimeLog) {
                        notifyItemChanged(position)
                        onTimeLogItemClickListener?.onItemClick(currentItem)
                    }
                }
            })
        })
        delegateAdapters.put(AdapterConstant.SECTION_TIME_LOGS, TimeLogsSectionDelegateAdapter())
        delegateAdapters.put(AdapterConstant.LOADING, LoadingDelegateAdapter())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws for a code with no delegate, so every item must report one of the three
        // registered codes.
        return delegateAdapters.get(viewType)!!.onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // hide divider for last item in group
        if (items.isNotEmpty() && getItemViewType(position) == AdapterConstant.TIME_LOG) {
            // Example: with [section, log, log, section, log], position 2 is followed by a
            // section, so its divider is hidden. Position 4 fails the check 5 > 5, so its divider
            // is shown.
            if(items.size > position + 1 && getItemViewType(position + 1) == AdapterConstant.SECTION_TIME_LOGS){
                (holder as TimeLogDelegateAdapter.TimeLogViewHolder).binding.viewDivider.visibility = View.GONE
            } else  (holder as TimeLogDelegateAdapter.TimeLogViewHolder).binding.viewDivider.visibility = View.VISIBLE
        }

        // The delegate binds after the divider is set, and it does not reset the divider.
        delegateAdapters[getItemViewType(position)]!!.onBindViewHolder(holder, items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data : List<ViewType>) {
        // The cast requires an ArrayList. The list is kept, not copied, so later adds and removes
        // here also change the caller's list.
        items = data as ArrayList<ViewType>
        notifyDataSetChanged()
    }

    fun clear() {
        notifyItemRangeRemoved(0, items.size)
        items.clear()
    }

    fun addLoadingItem() {
        // Nothing is added to an empty list, and a second loading row is never added.
        if (items.isNotEmpty() && items.last().getViewType() != AdapterConstant.LOADING) {
            items.add(loadingItem)
            notifyItemInserted(items.lastIndex)
        }
    }

    fun deleteLoadingItem() {
        val lastPosition = items.lastIndex
        // lastIndex is -1 on an empty list. isNotEmpty is checked first, so items[-1] is never
        // read.
        if (items.isNotEmpty() && items[lastPosition].getViewType() == AdapterConstant.LOADING) {
            items.removeAt(lastPosition)
            notifyItemRemoved(lastPosition)
        }
    }

    fun getItemByPosition(pos: Int): ViewType? {
        // A position of -1 or one past the end yields null instead of throwing.
        if (pos == -1 || items.size <= pos) return null
        return items[pos]
    }
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true makes RecyclerView recycle a holder even when it still has transient
        // state, such as a running animation.
        return true
    }

    interface OnTimeLogItemClickListener {
        fun onItemClick(timeLog: TimeLog)
    }

    /**
     * When this is null, a tap only rebinds the row.
     */
    private var onTimeLogItemClickListener: OnTimeLogItemClickListener? = null

    fun setOnTimeLogItemClickListener(listener: OnTimeLogItemClickListener?) {
        onTimeLogItemClickListener = listener
    }
}
