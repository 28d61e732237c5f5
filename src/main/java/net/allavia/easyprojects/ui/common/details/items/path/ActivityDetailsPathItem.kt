/*
 * Adapter item for the project and parent path row: it names the layout, builds an
 * ActivityDetailsPathViewHolder over that layout and forwards its three values to the holder's
 * bind. The adapter calls createViewHolder first and bindViewHolder on each bind.
 */
package net.allavia.easyprojects.ui.common.details.items.path

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemPathActivityDetailsBinding

class ActivityDetailsPathItem(
    val projectName: String,
    val isHasSecondParent: Boolean,
    val parentName: String
) : AbstractFlexibleItem<ActivityDetailsPathViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_path_activity_details

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ActivityDetailsPathViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) = holder.bind(projectName, isHasSecondParent, parentName)

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ActivityDetailsPathViewHolder = ActivityDetailsPathViewHolder(ItemPathActivityDetailsBinding.bind(view), adapter)


    /**
     * Only the two names are compared, so two items that differ just in isHasSecondParent count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ActivityDetailsPathItem) {
            projectName == other.projectName
                    && parentName == other.parentName
        } else false
    }
}
