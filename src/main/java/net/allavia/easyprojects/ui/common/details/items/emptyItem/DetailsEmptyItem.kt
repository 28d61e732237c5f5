/*
 * Describes a placeholder row in a FlexibleAdapter list that shows one string resource and one
 * drawable resource under a DetailsTabsItem section header. The adapter inflates item_empty_item.
 * createViewHolder wraps that view in its view binding and a DetailsEmptyViewHolder.
 * bindViewHolder then passes both resource ids to the holder on every bind, ignoring position and
 * payloads.
 */
package net.allavia.easyprojects.ui.common.details.items.emptyItem

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemEmptyItemBinding
import net.allavia.easyprojects.ui.common.details.items.tabs.DetailsTabsItem

class DetailsEmptyItem(@StringRes val textResourceId: Int, @DrawableRes val emptyResourceId: Int,
                       val header: DetailsTabsItem) :
    AbstractSectionableItem<DetailsEmptyViewHolder, DetailsTabsItem>(header) {

    override fun getLayoutRes(): Int = R.layout.item_empty_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DetailsEmptyViewHolder {
        return DetailsEmptyViewHolder(ItemEmptyItemBinding.bind(view), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DetailsEmptyViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.bind(textResourceId, emptyResourceId)
    }

    /**
     * Two placeholders are equal when their text and icon ids match. The header is not compared,
     * so identical placeholders under different tabs count as the same item.
     */
    override fun equals(other: Any?): Boolean {
        return other is DetailsEmptyItem &&
                textResourceId == other.textResourceId &&
                emptyResourceId == other.emptyResourceId
    }

}
