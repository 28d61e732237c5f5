/*
 * Wraps a collection of assignees as one FlexibleAdapter item backed by the assignees layout.
 * createViewHolder binds that view and forwards the nested list's clicks to onAssigneeClick, and
 * bindViewHolder pushes the assignees and the isAddItemExist flag into the holder on every bind.
 */
package net.allavia.easyprojects.ui.common.details.items.assignees

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemAssigneesActivityDetailsBinding
import net.allavia.easyprojects.ui.common.details.DetailsViewModel

class DetailsAssigneesItem(
    val assignees: Collection<DetailsViewModel.UserAssigneeMemberModel>,
    val isAddItemExist : Boolean = false,
    val onAssigneeClick : () -> Unit
) : AbstractFlexibleItem<DetailsAssigneesViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_assignees_activity_details
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DetailsAssigneesViewHolder {

        val binding = ItemAssigneesActivityDetailsBinding.bind(view)

        // The holder is given a lambda that forwards to this item's onAssigneeClick.
        return DetailsAssigneesViewHolder(binding,adapter, onAssigneeClick = {
            onAssigneeClick.invoke()
        })
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DetailsAssigneesViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // A null holder is skipped, and payloads are ignored, so every bind is a full one.
        holder?.bind(assignees, isAddItemExist)
    }

    /**
     * Only assignees take part in equality, so two items that differ only in isAddItemExist or in
     * their click callback count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if(other is DetailsAssigneesItem)
            return assignees == other.assignees

        return false
    }
}
