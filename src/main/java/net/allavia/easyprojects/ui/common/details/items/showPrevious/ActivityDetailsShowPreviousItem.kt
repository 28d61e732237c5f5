/*
 * A row under a DetailsTabsItem header that tells how many earlier messages are hidden and runs a
 * callback when tapped. The count flows from bindViewHolder into the holder's bind. The click
 * callback reaches the holder only once, through createViewHolder.
 */
package net.allavia.easyprojects.ui.common.details.items.showPrevious

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemShowPreviousMessagesBinding
import net.allavia.easyprojects.ui.common.details.items.tabs.DetailsTabsItem

class ActivityDetailsShowPreviousItem(val previousCount: Int, header: DetailsTabsItem, val onShowPreviousClick: () -> Unit) :
    AbstractSectionableItem<ShowPreviousMessagesViewHolder, DetailsTabsItem>(header) {

    override fun getLayoutRes(): Int {
        return R.layout.item_show_previous_messages
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ShowPreviousMessagesViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bind(previousCount)
    }

    /**
     * Equality looks only at previousCount; the click callback is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is ActivityDetailsShowPreviousItem && previousCount == other.previousCount
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):
            ShowPreviousMessagesViewHolder {
        val binding = ItemShowPreviousMessagesBinding.bind(view)
        // The lambda forwards to this item's onShowPreviousClick, and the holder registers it a
        // single time.
        return ShowPreviousMessagesViewHolder(binding, adapter) { onShowPreviousClick.invoke() }
    }
}
