/*
 * Holds the placeholder row's view binding, whose root serves both as the item view and as
 * containerView. bind looks up the text through the item view's context and sets the icon resource
 * directly, so both ids must name existing resources.
 */
package net.allavia.easyprojects.ui.common.details.items.emptyItem

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.android.extensions.LayoutContainer

import net.allavia.easyprojects.databinding.ItemEmptyItemBinding

class DetailsEmptyViewHolder(private val binding: ItemEmptyItemBinding,
                             flexibleAdapter: FlexibleAdapter<*>) :
    FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    override val containerView: View?
        get() = binding.root

    fun bind(@StringRes textResourceId: Int, @DrawableRes
             emptyResourceId: Int) {

        binding.tvEmptyText.text = itemView.context.getString(textResourceId)
        binding.ivEmptyIcon.setImageResource(emptyResourceId)

    }

}
