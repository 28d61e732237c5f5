/*
 * Abstract RecyclerView holder; each subclass defines how bind shows one attachment in its row.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.model.expenses.AttachmentInfoObjectWModel

abstract class ExpenseEditAttachmentImageViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    /**
     * RecyclerView reuses holders, so bind must overwrite everything a previous attachment set.
     */
    abstract fun bind(attachment: AttachmentInfoObjectWModel)
}
