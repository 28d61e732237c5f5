/*
 * Binds a section header row. bind sets the header name and divider flag on the binding, and
 * executePendingBindings applies them immediately, so a recycled header shows its new values
 * before the next frame is drawn.
 */
package net.allavia.easyprojects.ui.myAssignments.adapters

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemMyAssignmentSectionBinding

class SectionViewHolder(
    private val mBindingSection: ItemMyAssignmentSectionBinding
) : RecyclerView.ViewHolder(mBindingSection.root) {
    private fun updateNameSection(nameSection: String?) {
        mBindingSection.nameSection = nameSection
    }

    private fun updateVisibleDivider(isVisibleDivider: Boolean) {
        mBindingSection.isVisibleDivider = isVisibleDivider
    }

    fun bind(name: String, isVisibleDivider: Boolean) {
        updateNameSection(name)
        updateVisibleDivider(isVisibleDivider)
        mBindingSection.executePendingBindings()
    }
}
