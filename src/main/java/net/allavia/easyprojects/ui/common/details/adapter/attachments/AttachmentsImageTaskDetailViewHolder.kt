/*
 * Binds an image attachment cell, setting cancel visibility and progress through data binding. The
 * thumbnail view is looked up once when the holder is created, and clearGlide cancels any Glide
 * load into it. The image itself is not loaded by this class.
 */
package net.allavia.easyprojects.ui.common.details.adapter.attachments

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemTaskDetailsAttachmentsThumbnailBinding
import net.allavia.easyprojects.model.Attachments

class AttachmentsImageTaskDetailViewHolder(
  private val binding: ItemTaskDetailsAttachmentsThumbnailBinding,
  view: View
) : AttachmentsTaskDetailViewHolder(view) {

  var ivThumbnail: ImageView = itemView.findViewById(R.id.ivAttachmentsThumbnail)

  /**
   * Progress is set here as well. Callers may still call updateProgress separately.
   */
  override fun bind(attachment: Attachments, cancelAttachmentEnabled: Boolean) {
    binding.isCancelVisible = cancelAttachmentEnabled
    updateProgress(attachment)
    binding.executePendingBindings()
  }

  override fun clearGlide() {
    // Cancels any pending Glide request for ivThumbnail and releases the resource it holds.
    Glide.with(itemView.context).clear(ivThumbnail)
  }

  override fun updateProgress(attachment: Attachments) {
    binding.apply {
      downloadProgress = attachment.progress
      // Follows the same rule as the file holder. Progress 40 with loadingId 7 shows loading,
      // while progress 100 or a loadingId of -1 does not.
      isLoading = attachment.progress != 100 && attachment.loadingId != -1L
    }
  }

  override fun getCancelView(): View = itemView.findViewById(R.id.ivCancel)
}
