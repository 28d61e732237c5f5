/*
 * A sectionable list row, grouped under a DetailsTabsItem header, that shows a section name with
 * an optional divider and a cleared background for approval sections. FlexibleAdapter inflates the
 * layout from getLayoutRes, createViewHolder wraps the inflated view in its view binding, and
 * bindViewHolder hands the three constructor values to the holder on each bind.
 */
package net.allavia.easyprojects.ui.common.details.items.section

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMessagesSectionBinding
import net.allavia.easyprojects.ui.common.details.items.tabs.DetailsTabsItem

class DetailsSectionItem(val name: String, val showDivider: Boolean, header: DetailsTabsItem, val isApprovalSection: Boolean = false) : AbstractSectionableItem<DetailsSectionViewHolder, DetailsTabsItem>(
    header) {

    override fun getLayoutRes(): Int {
        return R.layout.item_messages_section
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: DetailsSectionViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.bind(name, showDivider, isApprovalSection)
    }

    /**
     * Items match on name alone, so two sections with the same name but different divider or
     * approval flags compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DetailsSectionItem) {
            return name == other.name
        }
        return false
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): DetailsSectionViewHolder {
        val binding = ItemMessagesSectionBinding.bind(view)
        return DetailsSectionViewHolder(binding, adapter)
    }
}
