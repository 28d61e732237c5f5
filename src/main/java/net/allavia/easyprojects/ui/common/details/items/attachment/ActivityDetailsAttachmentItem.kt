/*
 * Wraps one attachment as a sectionable FlexibleAdapter row under a DetailsTabsItem header.
 * createViewHolder binds the inflated layout into an AttachmentProjectDetailsViewHolder that
 * forwards row taps to onAttachmentClick. bindViewHolder then pushes the attachment and divider
 * flag into that holder.
 */
package net.allavia.easyprojects.ui.common.details.items.attachment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemProjectDetailsAttachmentBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.common.details.items.tabs.DetailsTabsItem

class ActivityDetailsAttachmentItem(
    val attachment: Attachments,
    var isShowDivider: Boolean = true,
    header: DetailsTabsItem,
    val onAttachmentClick: (attachments: Attachments) -> Unit

) : AbstractSectionableItem<AttachmentProjectDetailsViewHolder,DetailsTabsItem>(header) {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: AttachmentProjectDetailsViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every rebind redraws the whole row, divider included, from the
        // current isShowDivider.
        holder.bind(attachment,isShowDivider)
    }

    override fun equals(other: Any?): Boolean {
        // Identity is the attachment id alone: two items with id 7 are equal even when their
        // divider flag or header differ.
        return (other is ActivityDetailsAttachmentItem)
                && attachment.id ==other.attachment.id
    }
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): AttachmentProjectDetailsViewHolder {
        val binding = ItemProjectDetailsAttachmentBinding.bind(view)

        // The holder gets a lambda that calls this item's onAttachmentClick.
        return AttachmentProjectDetailsViewHolder(binding,adapter){onAttachmentClick.invoke(it)}
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_project_details_attachment
    }

}
