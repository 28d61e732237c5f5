/*
 * Fills one attachment row and reports taps through a callback. Each bind sets the whole row:
 * image types show a Glide thumbnail, other types show the file extension as text, and the file
 * name, uploader name and divider are filled in.
 */
package net.allavia.easyprojects.ui.common.details.items.attachment

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.android.extensions.LayoutContainer

import net.allavia.easyprojects.databinding.ItemProjectDetailsAttachmentBinding
import net.allavia.easyprojects.model.Attachments

class AttachmentProjectDetailsViewHolder(
        private val binding: ItemProjectDetailsAttachmentBinding,
        flexibleAdapter: FlexibleAdapter<*>,
        val onAttachmentClick:(attachments: Attachments)->Unit
) : FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {
    override val containerView: View
        get() = itemView


    fun bind(
        attachment:Attachments,isShowDivider:Boolean = true

    ){
        with(itemView){
            // The listener is replaced on each bind, so a recycled row reports the attachment it
            // currently shows.
            setOnClickListener {
                onAttachmentClick.invoke(attachment)
            }

            val fileType =attachment.getFileType()
            // Any file type string containing "image" counts as an image; everything else takes
            // the text branch.
            val isImages = fileType.contains("image")
            binding.ivAttachmentImage.visibility = if (isImages) View.VISIBLE else View.GONE
            // For "report.final.pdf" the label is "pdf"; a name with no dot yields the whole name.
            binding.tvAttachmentFile.text =
                if (isImages) ""
                else attachment.fileName.split('.').last()
            if (isImages) {

                // The signature, e.g. "42thumbnail" for id 42, keeps each attachment's cached
                // thumbnail apart.
                val options = RequestOptions().fitCenter()
                    .signature(ObjectKey(attachment.id.toString()+"thumbnail"))


                Glide.with(itemView.context.applicationContext).load(
                    attachment.getThumbnailUrl()
                ).apply(options).into(binding.ivAttachmentImage)
            }
            binding.tvAttachmentsFileName.text=attachment.fileName
            binding.tvAttachmentUserName.text = attachment.messages.user?.name
            binding.viewAttachmentDivider.visibility = if (isShowDivider) View.VISIBLE else View.GONE

        }

    }

}
