/*
 * A header item for a FlexibleAdapter list that shows a two-tab strip for messages and
 * attachments. It holds the selection and new-message flags, passes them to DetailsTabsViewHolder
 * on each bind, and gives the holder a callback so tab clicks reach onTabSelected with the clicked
 * tab's index.
 */
package net.allavia.easyprojects.ui.common.details.items.tabs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemTabsActivityDetailsBinding

class DetailsTabsItem(
    var isSelectedMessages: Boolean = true,
    var isHasNewMessages: Boolean = false,
    val onTabSelected: (Int) -> Unit
) : AbstractFlexibleItem<DetailsTabsViewHolder>(), IHeader<DetailsTabsViewHolder> {

    override fun getLayoutRes(): Int {
        return R.layout.item_tabs_activity_details
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: DetailsTabsViewHolder,
        position: Int, payloads: MutableList<Any?>?
    ) {
        holder.bind(isSelectedMessages, isHasNewMessages)
    }

    /**
     * Any two DetailsTabsItem instances compare equal whatever their flags, so the adapter treats
     * them as the same item.
     */
    override fun equals(other: Any?) = other is DetailsTabsItem

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DetailsTabsViewHolder {
        val binding = ItemTabsActivityDetailsBinding.bind(view)
        return DetailsTabsViewHolder(binding, adapter) { onTabSelected(it) }
    }

    /**
     * Keeps the header shown and selectable.
     */
    init {
        isHidden = false
        isSelectable = true
    }
}
