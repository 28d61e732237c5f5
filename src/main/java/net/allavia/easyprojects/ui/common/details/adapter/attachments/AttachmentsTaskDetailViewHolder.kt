/*
 * Common base for the file and image attachment cells, so an adapter can bind them, refresh
 * progress, clear Glide and find the cancel view without knowing the cell type.
 */
package net.allavia.easyprojects.ui.common.details.adapter.attachments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.model.Attachments

abstract class AttachmentsTaskDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  /**
   * Callers that omit the flag get a hidden cancel view.
   */
  abstract fun bind(attachment: Attachments, cancelAttachmentEnabled: Boolean = false)
  abstract fun clearGlide()
  abstract fun getCancelView(): View
  abstract fun updateProgress(attachment: Attachments)
}
