/*
 * A FlexibleAdapter row holding a description string and a Boolean click callback. The adapter
 * inflates the layout named by getLayoutRes, createViewHolder wraps that view in a view binding
 * and hands the callback to the holder, and bindViewHolder passes the text to the holder's bind,
 * which decides what the row shows.
 */
package net.allavia.easyprojects.ui.common.details.items.description

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemDescriptionActivityDetailsBinding

class DetailsDescriptionItem(val description: String, val onDescriptionClick: (Boolean) -> Unit) :
    AbstractFlexibleItem<DetailsDescriptionViewHolder>() {

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DetailsDescriptionViewHolder {
        return DetailsDescriptionViewHolder(
            ItemDescriptionActivityDetailsBinding.bind(view), adapter, onDescriptionClick
        )
    }

    /**
     * Only the description text is compared, so two items with the same text but different
     * callbacks count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DetailsDescriptionItem)
            description == other.description
        else false
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DetailsDescriptionViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.bind(description)
    }

    override fun getLayoutRes() = R.layout.item_description_activity_details
}
