/*
 * Shows the show-previous text for a count and forwards taps on it to the callback given at
 * construction.
 */
package net.allavia.easyprojects.ui.common.details.items.showPrevious

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.android.extensions.LayoutContainer

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemShowPreviousMessagesBinding

class ShowPreviousMessagesViewHolder(private val binding: ItemShowPreviousMessagesBinding, flexibleAdapter: FlexibleAdapter<*>, onShowPreviousClick: () -> Unit)
    : FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    /**
     * The listener is set once per holder rather than in bind, so rebinding never replaces it.
     */
    init {
        binding.tvShowPrevious.setOnClickListener { onShowPreviousClick.invoke() }
    }

    override val containerView: View?
        get() = itemView

    /**
     * The count fills the format argument of R.string.show_previous, so bind(5) passes 5 into that
     * string.
     */
    fun bind(previousCount: Int) {
        binding.tvShowPrevious.text = itemView.context.getString(R.string.show_previous, previousCount)
    }
}
