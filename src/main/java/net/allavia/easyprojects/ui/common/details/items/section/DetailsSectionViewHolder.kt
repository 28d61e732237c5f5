/*
 * Holds the binding for a section row and, in bind, writes its name, divider visibility and
 * background; containerView exposes itemView for LayoutContainer.
 */
package net.allavia.easyprojects.ui.common.details.items.section

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.android.extensions.LayoutContainer

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMessagesSectionBinding

class DetailsSectionViewHolder(private val binding: ItemMessagesSectionBinding, flexibleAdapter: FlexibleAdapter<*>) : FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    override val containerView: View?
        get() = itemView

    fun bind(name: String, showDivider: Boolean, isApprovalSection: Boolean = false) {
        // A resource id of 0 clears the background
        val color = if (isApprovalSection) 0 else R.color.white
        binding.clItemMessagesSection.setBackgroundResource(color)
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        binding.viewDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
        // The section name is shown in the postDate view.
        binding.postDate.text = name
    }
}
