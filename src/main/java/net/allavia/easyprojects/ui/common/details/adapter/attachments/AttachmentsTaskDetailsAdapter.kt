/*
 * Shows a list of attachments in a RecyclerView, each as an image thumbnail row or a plain file
 * row, chosen by whether the attachment's fileType contains "image". setAttachments diffs the old
 * list against the new one with DiffUtil before swapping the contents, so only the rows that
 * changed are animated. updateAttachmentsPayload marks every row with an AttachmentPayload:
 * PROGRESS refreshes only the progress through holder.updateProgress, and ALL runs a full bind.
 * Click, long-click and cancel listeners are attached once per holder and find their attachment
 * from the holder's current position when tapped.
 */
package net.allavia.easyprojects.ui.common.details.adapter.attachments

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemTaskDetailsAttachmentsFileBinding
import net.allavia.easyprojects.databinding.ItemTaskDetailsAttachmentsThumbnailBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsViewModel

class AttachmentsTaskDetailsAdapter(
    private val itemClickListener: (Attachments) -> Unit,
    private val itemLongClickListener: (Attachments) -> Unit,
    private val itemCancelClickListener: ((Attachments) -> Unit)? = null
) : RecyclerView.Adapter<AttachmentsTaskDetailViewHolder>() {

    companion object {
        private const val ITEM_TYPE_FILE: Int = 0
        private const val ITEM_TYPE_IMAGE: Int = 1
    }

    private val attachments: MutableList<Attachments> = mutableListOf()

    /**
     * The diff must be computed before clear(), because the callback is handed the live
     * this.attachments list; a null argument diffs against an empty list and leaves the adapter
     * empty.
     */
    fun setAttachments(attachments: Collection<Attachments>?) {
        val result =
            DiffUtil.calculateDiff(AttachmentsDiffCallback(this.attachments, attachments?.toList()))
        this.attachments.clear()
        attachments?.let { this.attachments.addAll(it) }
        result.dispatchUpdatesTo(this)
    }

    fun updateAttachmentsPayload(attachmentPayload: ActivityDetailsViewModel.AttachmentPayload) {
        // Sending a payload lets the payload overload of onBindViewHolder do a partial update;
        // with no items, itemCount is 0 and nothing is notified.
        notifyItemRangeChanged(0, itemCount, attachmentPayload)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentsTaskDetailViewHolder {
        // viewType comes from getItemViewType, so the layout and holder class always match the
        // attachment's fileType.
        val holder: AttachmentsTaskDetailViewHolder = if (viewType == ITEM_TYPE_IMAGE) {
            val itemTaskDetailsAttachmentsThumbnailBinding : ItemTaskDetailsAttachmentsThumbnailBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_task_details_attachments_thumbnail,
                    parent,
                    false
                )
            AttachmentsImageTaskDetailViewHolder(
                itemTaskDetailsAttachmentsThumbnailBinding,
                itemTaskDetailsAttachmentsThumbnailBinding.root
            )
        } else {
            val itemTaskDetailsAttachmentsFileBinding : ItemTaskDetailsAttachmentsFileBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_task_details_attachments_file,
                    parent,
                    false
                )
            AttachmentsFileTaskDetailViewHolder(
                itemTaskDetailsAttachmentsFileBinding,
                itemTaskDetailsAttachmentsFileBinding.root
            )
        }

        // The position is read when the user taps, not captured at bind time, so the click stays
        // correct after inserts or removals; NO_POSITION taps are ignored.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener.invoke(attachments[position])
            }
        }

        holder.itemView.setOnLongClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemLongClickListener.invoke(attachments[position])
                // Returning true consumes the long press; a tap without a valid position returns
                // false, so the press is not consumed.
                return@setOnLongClickListener true
            }
            false
        }

        holder.getCancelView().setOnClickListener {
            val position = holder.adapterPosition
            // Cancel taps do nothing when the adapter was built without a cancel listener.
            if (position != RecyclerView.NO_POSITION && itemCancelClickListener != null) {
                itemCancelClickListener.invoke(attachments[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: AttachmentsTaskDetailViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind; otherwise each payload is cast to
        // AttachmentPayload, so no other payload type may reach this adapter.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (obj in payloads) {
                when (obj as ActivityDetailsViewModel.AttachmentPayload) {
                    ActivityDetailsViewModel.AttachmentPayload.PROGRESS -> holder.updateProgress(attachments[position])
                    ActivityDetailsViewModel.AttachmentPayload.ALL -> onBindViewHolder(holder, position)
                    else -> Unit
                }
            }
        }
    }

    override fun onBindViewHolder(holder: AttachmentsTaskDetailViewHolder, position: Int) {
        val itemType = holder.itemViewType
        if (itemType == ITEM_TYPE_IMAGE) {
            // The signature makes the attachment id part of Glide's cache key, e.g. id 42 gives
            // "42thumbnail", so cached thumbnails are kept apart per attachment id even for the
            // same URL.
            val requestOptions = RequestOptions()
                .fitCenter()
                .signature(ObjectKey("${attachments[position].id}thumbnail"))
            Glide.with(holder.itemView.context)
                .load(attachments[position].thumbnailUrl)
                .apply(requestOptions)
                .into((holder as AttachmentsImageTaskDetailViewHolder).ivThumbnail)
        }
        // The second argument is true only when a cancel listener was supplied.
        holder.bind(attachments[position], itemCancelClickListener != null)
    }

    override fun onViewRecycled(holder: AttachmentsTaskDetailViewHolder) {
        // Calls the holder's clearGlide hook before the view goes back to the pool for reuse.
        holder.clearGlide()
        super.onViewRecycled(holder)
    }

    override fun getItemViewType(position: Int): Int {
        val fileType = attachments[position].fileType
        // This is a case-sensitive substring test: "image/png" becomes a thumbnail row, while
        // "application/pdf" or "IMAGE/PNG" becomes a file row.
        return if (fileType.contains("image")) {
            ITEM_TYPE_IMAGE
        } else {
            ITEM_TYPE_FILE
        }
    }

    override fun getItemCount(): Int {
        return attachments.size
    }
}
