/*
 * Supplies DiffUtil with the rules for comparing two versions of a mixed list of Task rows and
 * section header rows, where a null list counts as empty. Items match only if both are Tasks with
 * the same id, or both are headers with the same nameSection. A Task never matches a header. For
 * matched pairs, a header's content is its name, and a Task's content is the field-by-field check
 * in equalsTasks. MyActiveAssignmentsPageAdapter builds it with its live list as the old list and
 * a copy of the incoming list as the new one.
 */
package net.allavia.easyprojects.ui.myAssignments.adapters

import androidx.recyclerview.widget.DiffUtil

import net.allavia.easyprojects.model.Task

class MyTasksCallBack(
    private val oldList: List<Any>?,
    private val newList: List<Any>?
) : DiffUtil.Callback() {

    /**
     * A null list reports size 0, so DiffUtil treats the change as all inserts or all removals and
     * never calls get on that list.
     */
    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTask = oldList?.get(oldItemPosition)
        val newTask = newList?.get(newItemPosition)

        // A Task paired with a header is never the same item, so a header taking a task's position
        // becomes a removal plus an insertion.
        return if ((oldTask is Task && newTask !is Task) || (oldTask !is Task && newTask is Task))
            false
        else if (oldTask !is Task && newTask !is Task)
            (oldTask as SectionNameInterface).nameSection == (newTask as SectionNameInterface).nameSection
        else if (oldTask is Task && newTask is Task)
            // Tasks are identified by id alone, so a renamed task with the same id stays the same
            // item and is then checked in areContentsTheSame.
            oldTask.id == newTask.id
        else
            false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTask = oldList?.get(oldItemPosition)
        val newTask = newList?.get(newItemPosition)

        // DiffUtil calls this only for pairs accepted by areItemsTheSame, so both rows are headers
        // or both are Tasks, and a header's name is its whole content.
        return if (oldTask !is Task && newTask !is Task)
            (oldTask as SectionNameInterface).nameSection == (newTask as SectionNameInterface).nameSection
        else
            equalsTasks(oldTask, newTask)
    }

    /**
     * Returns true when both arguments are the same reference, including two nulls, or equal
     * Strings. Otherwise it needs two Tasks with every listed field equal. A Task field not
     * compared here will not trigger a rebind when only that field changes.
     */
    private fun equalsTasks(oldTask: Any?, newTask: Any?): Boolean {
        if (oldTask === newTask) {
            return true
        }
        if (oldTask is String && newTask is String && oldTask == newTask) {
            return true
        }
        if (oldTask !is Task || newTask !is Task) {
            return false
        }
        // Each check returns false at the first mismatch and skips the rest, so the order of the
        // checks does not change the result.
        if (oldTask.id != newTask.id) {
            return false
        }
        if (oldTask.name != newTask.name) {
            return false
        }
        if (oldTask.typeTask != newTask.typeTask) {
            return false
        }
        if (oldTask.parentId != newTask.parentId) {
            return false
        }
        if (oldTask.parentName != newTask.parentName) {
            return false
        }
        if (oldTask.projectName != newTask.projectName) {
            return false
        }
        if (oldTask.startDate != newTask.startDate) {
            return false
        }
        if (oldTask.endDate != newTask.endDate) {
            return false
        }
        if (oldTask.lastModificationDate != newTask.lastModificationDate) {
            return false
        }
        if (oldTask.messagesCount != newTask.messagesCount) {
            return false
        }
        if (oldTask.isBillable != newTask.isBillable) {
            return false
        }
        if (oldTask.attachmentsCount != newTask.attachmentsCount) {
            return false
        }
        if (oldTask.isHasNewMessages != newTask.isHasNewMessages) {
            return false
        }
        if (oldTask.isHasNewAttachments != newTask.isHasNewAttachments) {
            return false
        }
        if (oldTask.description != newTask.description) {
            return false
        }
        if (oldTask.isHasDescription != newTask.isHasDescription) {
            return false
        }
        if (oldTask.isCanEdit != newTask.isCanEdit) {
            return false
        }
        if (oldTask.isCanDelete != newTask.isCanDelete) {
            return false
        }
        if (oldTask.isCanCreateTimeEntries != newTask.isCanCreateTimeEntries) {
            return false
        }
        if (oldTask.isCanManageAssigneesTasks != newTask.isCanManageAssigneesTasks) {
            return false
        }
        if (oldTask.isCanViewMembersAndAssignees != newTask.isCanViewMembersAndAssignees) {
            return false
        }
        if (oldTask.isCanEditAssignedTasks != newTask.isCanEditAssignedTasks) {
            return false
        }
        if (oldTask.isCanManageProjectMembers != newTask.isCanManageProjectMembers) {
            return false
        }
        if (oldTask.durationDays != newTask.durationDays) {
            return false
        }
        if (oldTask.durationHours != newTask.durationHours) {
            return false
        }
        if (oldTask.creatorName != newTask.creatorName) {
            return false
        }
        if (oldTask.creationDate != newTask.creationDate) {
            return false
        }
        if (oldTask.actualCompletionDate != newTask.actualCompletionDate) {
            return false
        }
        if (oldTask.hasSecondParent != newTask.hasSecondParent) {
            return false
        }
        if (oldTask.priorityId != newTask.priorityId) {
            return false
        }
        if (oldTask.wbsNumber != newTask.wbsNumber) {
            return false
        }
        if (oldTask.personalActualHours != newTask.personalActualHours) {
            return false
        }
        if (oldTask.completionDate != newTask.completionDate) {
            return false
        }
        return oldTask.hasUnfinishedMasterTasks == newTask.hasUnfinishedMasterTasks
    }
}
