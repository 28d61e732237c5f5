/*
 * Describes one message row in a FlexibleAdapter list, grouped under a DetailsTabsItem section
 * header. createViewHolder builds a DetailsMessageViewHolder from the item_message binding, the
 * current user id and the attachment handler. bindViewHolder hands over the message and the copy,
 * approve, reject, undo and clickable-message handlers each time the row is bound. Each handler
 * passed on is a lambda that forwards to this item's constructor callback.
 */
package net.allavia.easyprojects.ui.common.details.items.message

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMessageBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.ui.common.details.items.tabs.DetailsTabsItem

class DetailsMessageItem(var message: Messages, val currentUserId: Int,
                         val header: DetailsTabsItem, val onMessageCopy: (String) -> Unit,
                         val onApproveMessageClick: (Long) -> Unit, val onRejectMessageClick: (Long) -> Unit,
                         val onUndoMessageClick: (Long) -> Unit,
                         private val onAttachmentClick: (Attachments) -> Unit,
                         val onClickableMessageClick: (String) -> Unit) :
    AbstractSectionableItem<DetailsMessageViewHolder, DetailsTabsItem>(header) {

    override fun getLayoutRes(): Int = R.layout.item_message

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DetailsMessageViewHolder {
        // The attachment handler and the user id are given once, when the holder is created. The
        // remaining handlers travel with each bind call.
        return DetailsMessageViewHolder(
            ItemMessageBinding.bind(view),
            adapter,
            currentUserId,
            { onAttachmentClick.invoke(it) })
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DetailsMessageViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.bind(
            message,
            { onMessageCopy(it) },
            { onApproveMessageClick(it) },
            { onRejectMessageClick(it) },
            { onUndoMessageClick(it) },
            { onClickableMessageClick(it) })
    }

    /**
     * Identity rests on the message id alone, so items with the same id are equal even when their
     * text, status or header differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is DetailsMessageItem && message.id == other.message.id
    }

}
