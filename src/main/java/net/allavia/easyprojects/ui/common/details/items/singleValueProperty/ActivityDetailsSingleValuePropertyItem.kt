/*
 * A tappable row showing one text value with an icon, both tinted by one of three fixed colors. On
 * every bind, bindViewHolder passes the holder the value, the color, the icon and a fresh click
 * lambda. Because of that, a reused holder calls the callback of the item now bound to it.
 * SingleValuePropertyColor keeps each color as a resource id, which the holder turns into a color
 * int.
 */
package net.allavia.easyprojects.ui.common.details.items.singleValueProperty

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemSingleValueProperyActivityDetailsBinding

class ActivityDetailsSingleValuePropertyItem(val value: String, val valuePropertyColor: SingleValuePropertyColor, val iconResourceId: Int, val onViewClick: () -> Unit) :
    AbstractFlexibleItem<ActivityDetailsSingleValuePropertyViewHolder>() {
    override fun getLayoutRes(): Int = R.layout.item_single_value_propery_activity_details

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ActivityDetailsSingleValuePropertyViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bind(value, valuePropertyColor, iconResourceId) { onViewClick.invoke() }
    }

    /**
     * Rows match on value, color and icon; onViewClick is left out of the comparison.
     */
    override fun equals(other: Any?): Boolean = other is ActivityDetailsSingleValuePropertyItem
            && value == other.value && valuePropertyColor == other.valuePropertyColor && iconResourceId == other.iconResourceId

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):
            ActivityDetailsSingleValuePropertyViewHolder {
        val binding = ItemSingleValueProperyActivityDetailsBinding.bind(view)
        return ActivityDetailsSingleValuePropertyViewHolder(binding, adapter)
    }

    /**
     * Each entry wraps a color resource id, not a resolved color. Resolving it needs a Context, so
     * that happens in the holder.
     */
    enum class SingleValuePropertyColor(val colorResourceId: Int) {
        PRIMARY_TEXT(R.color.color_primary_text),
        SECONDARY_ACCENT(R.color.color_secondary_accent),
        SECONDARY_TEXT(R.color.color_secondary_text),
    }
}
