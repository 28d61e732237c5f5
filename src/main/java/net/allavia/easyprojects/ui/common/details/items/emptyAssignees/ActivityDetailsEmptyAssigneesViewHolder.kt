/*
 * Holds the binding for the empty-assignees row and sets the container's click listener once in
 * init, so every tap calls onAssigneeClick no matter how often the row is rebound.
 */
package net.allavia.easyprojects.ui.common.details.items.emptyAssignees

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import net.allavia.easyprojects.databinding.ItemEmptyAssigneesActivityDetailsBinding

class ActivityDetailsEmptyAssigneesViewHolder(
    val binding: ItemEmptyAssigneesActivityDetailsBinding,
    adapter: FlexibleAdapter<*>, val onAssigneeClick: () -> Unit
) : FlexibleViewHolder(binding.root, adapter) {

    init {
        binding.clEmptyAssigneeLayout.setOnClickListener {
            onAssigneeClick()
        }
    }
}
