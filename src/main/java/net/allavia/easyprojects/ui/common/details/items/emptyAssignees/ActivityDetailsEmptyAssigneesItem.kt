/*
 * A list row shown when there are no assignees, carrying a tap callback and a mutable visibility
 * flag. createViewHolder passes the callback to the holder, which wires the click once when it is
 * built. bindViewHolder only sets the row's visibility from isVisibleItem, so changing the flag
 * takes effect on the next bind.
 */
package net.allavia.easyprojects.ui.common.details.items.emptyAssignees

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemEmptyAssigneesActivityDetailsBinding

class ActivityDetailsEmptyAssigneesItem(
    var isVisibleItem: Boolean = true, val onAssigneeClick: () -> Unit
) : AbstractFlexibleItem<ActivityDetailsEmptyAssigneesViewHolder>() {

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ActivityDetailsEmptyAssigneesViewHolder {
        return ActivityDetailsEmptyAssigneesViewHolder(
            ItemEmptyAssigneesActivityDetailsBinding.bind(view),
            adapter,
            onAssigneeClick
        )
    }

    /**
     * Any two instances are equal whatever their flag or callback, so the adapter treats them as
     * the same item.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ActivityDetailsEmptyAssigneesItem)
            true
        else false
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: ActivityDetailsEmptyAssigneesViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // INVISIBLE rather than GONE hides the row but keeps its space in the layout.
        holder.binding.clEmptyAssigneeLayout.visibility =
            if (isVisibleItem) View.VISIBLE else View.INVISIBLE
    }

    override fun getLayoutRes() = R.layout.item_empty_assignees_activity_details
}
