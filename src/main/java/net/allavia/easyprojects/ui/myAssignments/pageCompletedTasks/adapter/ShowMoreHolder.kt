/*
 * Binds the show-more row by setting its visibility binding variable and running pending bindings
 * at once, so the row updates during the current bind pass.
 */
package net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks.adapter

import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.databinding.ItemMyAssignmentShowMoreButtonBinding

class ShowMoreHolder(private val mBindingShowMore: ItemMyAssignmentShowMoreButtonBinding) : RecyclerView.ViewHolder(mBindingShowMore.root) {

    fun bind(isVisibleBtnShowMore: Boolean = false) {
        mBindingShowMore.isVisibleBtnShowMore = isVisibleBtnShowMore
        mBindingShowMore.executePendingBindings()
    }
}
