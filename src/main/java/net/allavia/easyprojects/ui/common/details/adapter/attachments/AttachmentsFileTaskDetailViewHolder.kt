/*
 * Binds a non-image attachment row. bind sets the file name, cancel visibility and progress, then
 * flushes the bindings at once. updateProgress can be called alone to refresh only the progress
 * and the loading flag.
 */
package net.allavia.easyprojects.ui.common.details.adapter.attachments

import android.view.View
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemTaskDetailsAttachmentsFileBinding
import net.allavia.easyprojects.model.Attachments

class AttachmentsFileTaskDetailViewHolder(
  private val binding: ItemTaskDetailsAttachmentsFileBinding,
  view: View
) : AttachmentsTaskDetailViewHolder(view) {

  override fun clearGlide() {}

  override fun getCancelView(): View = itemView.findViewById(R.id.ivCancel)

  override fun bind(attachment: Attachments, cancelAttachmentEnabled: Boolean) {
    binding.apply {
      fileName = attachment.fileName
      isCancelVisible = cancelAttachmentEnabled

      updateProgress(attachment)

      executePendingBindings()
    }
  }

  override fun updateProgress(attachment: Attachments) {
    binding.apply {
      downloadProgress = attachment.progress
      // Progress 40 with loadingId 7 shows loading. Progress 100 does not, and neither does a
      // loadingId of -1, whatever the progress.
      isLoading = attachment.progress != 100 && attachment.loadingId != -1L
    }
  }
}
