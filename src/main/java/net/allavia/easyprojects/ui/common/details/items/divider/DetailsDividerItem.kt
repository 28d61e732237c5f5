/*
 * A fixed divider row for the details list. The adapter inflates its layout resource and wraps it
 * in a holder with no binding logic, so bindViewHolder has nothing to set.
 */
package net.allavia.easyprojects.ui.common.details.items.divider

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.allavia.easyprojects.R

class DetailsDividerItem(
    val height: Int = 8
) : AbstractFlexibleItem<DetailsDividerViewHolder>() {

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DetailsDividerViewHolder {
        return DetailsDividerViewHolder(view, adapter)
    }

    /**
     * Dividers are equal when their heights match. For example, two items using the default of 8
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DetailsDividerItem) height == other.height else false
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DetailsDividerViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {

    }

    override fun getLayoutRes(): Int {
        return R.layout.item_divider_activity_details
    }
}
