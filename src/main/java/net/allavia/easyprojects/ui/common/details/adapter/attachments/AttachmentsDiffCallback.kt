/*
 * Lets DiffUtil compare two attachment lists. A null list counts as empty, and items match by id.
 * Matching items count as unchanged when their progress is equal, so a change to any other field
 * is not reported as an update.
 */
package net.allavia.easyprojects.ui.common.details.adapter.attachments

import androidx.recyclerview.widget.DiffUtil
import net.allavia.easyprojects.model.Attachments

class AttachmentsDiffCallback(
  private val oldList: List<Attachments>?,
  private val newList: List<Attachments>?
) : DiffUtil.Callback() {

  override fun getOldListSize() = oldList?.size ?: 0

  override fun getNewListSize() = newList?.size ?: 0

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
    oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
    oldList?.get(oldItemPosition)?.progress == newList?.get(newItemPosition)?.progress
}
