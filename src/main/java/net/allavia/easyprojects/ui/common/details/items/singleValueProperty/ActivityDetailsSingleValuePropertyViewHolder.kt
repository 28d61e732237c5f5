/*
 * Binds a single-value property row: each call to bind sets the click listener, the text, the icon
 * and one shared tint.
 */
package net.allavia.easyprojects.ui.common.details.items.singleValueProperty

import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.android.extensions.LayoutContainer

import net.allavia.easyprojects.databinding.ItemSingleValueProperyActivityDetailsBinding

class ActivityDetailsSingleValuePropertyViewHolder(private val binding: ItemSingleValueProperyActivityDetailsBinding, flexibleAdapter: FlexibleAdapter<*>) :
    FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    override val containerView: View?
        get() = itemView

    fun bind(value: String, valuePropertyColor: ActivityDetailsSingleValuePropertyItem.SingleValuePropertyColor, iconResourceId: Int, onViewClick: () -> Unit) {
        // The layout's own bindings (still unset) run first, so they don't later blank what is set
        // here.
        binding.executePendingBindings()
        // The listener is replaced on every bind, so it always belongs to the item bound last.
        binding.clSingleValueProperty.setOnClickListener { onViewClick.invoke() }
        binding.tvName.text = value
        // Resolves the enum's resource id into a color int using this view's context.
        val color = ContextCompat.getColor(itemView.context, valuePropertyColor.colorResourceId)
        // SRC_IN keeps the icon's shape from its alpha and paints every visible pixel in the
        // chosen color, which matches the text color set on the next line.
        binding.ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        binding.tvName.setTextColor(color)
        binding.ivIcon.setImageResource(iconResourceId)
    }
}
