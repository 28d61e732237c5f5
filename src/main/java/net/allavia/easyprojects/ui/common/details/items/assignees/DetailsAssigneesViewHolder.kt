/*
 * Hosts a horizontal nested RecyclerView of assignees inside a flexible-adapter row. The init
 * block sets up the adapter, layout manager, decoration and overscroll once per holder, so bind
 * only swaps the data. bind reverses the incoming collection because the layout manager uses
 * reverseLayout; together the two reversals show the assignees in their given order, left to right
 * in a left-to-right layout.
 */
package net.allavia.easyprojects.ui.common.details.items.assignees

import android.content.res.Resources

import androidx.recyclerview.widget.LinearLayoutManager

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import net.allavia.easyprojects.databinding.ItemAssigneesActivityDetailsBinding
import net.allavia.easyprojects.ui.common.bounceScroll.OverScrollDecoratorHelper
import net.allavia.easyprojects.ui.common.details.DetailsViewModel
import net.allavia.easyprojects.ui.common.details.adapter.assignees.AssigneesDecorator
import net.allavia.easyprojects.ui.common.details.adapter.assignees.AssigneesTaskDetailsAdapter

class DetailsAssigneesViewHolder(
    private val binding: ItemAssigneesActivityDetailsBinding,
    flexibleAdapter: FlexibleAdapter<*>,
    onAssigneeClick: () -> Unit
) :
    FlexibleViewHolder(binding.root, flexibleAdapter) {
    init {
        with(binding) {
            rvAssigment.run {

                // With nested scrolling off, the inner horizontal list does not take part in
                // nested scrolling with the outer list.
                isNestedScrollingEnabled = false
                // Every assignee click reaches the same callback, with no information about which
                // assignee was tapped.
                adapter = AssigneesTaskDetailsAdapter {
                    onAssigneeClick.invoke()
                }
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                (layoutManager as LinearLayoutManager).run {
                    stackFromEnd = true
                    reverseLayout = true
                }

                // The density comes from the system display metrics, not from this view's context.
                addItemDecoration(AssigneesDecorator(Resources.getSystem().displayMetrics.density))
                OverScrollDecoratorHelper.setUpOverScroll(this)
            }
        }
    }

    fun bind(
        assignees: Collection<DetailsViewModel.UserAssigneeMemberModel>?,
        isAddItemExist: Boolean
    ) {
        (binding.rvAssigment.adapter as AssigneesTaskDetailsAdapter).setAssigneesList(
            assignees = assignees?.reversed(),
            isAddItemExist
        )
    }
}
