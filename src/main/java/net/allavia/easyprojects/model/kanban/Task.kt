/*
 * Holds one kanban task as Gson reads it from JSON, using the key named in each @SerializedName,
 * and implements Serializable. Gson builds the object through the no-arg constructor, so any key
 * missing from the JSON leaves that field at its initializer default. equals and hashCode cover
 * the same full set of fields, including the private isBillable. Two tasks are therefore equal
 * only when every value matches, and equal tasks always hash the same.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Task : Serializable {

    @SerializedName("Assignees")
    var assignees: List<Assignee>? = ArrayList()

    @SerializedName("ActualCompletionDate")
    var actualCompletionDate: String? = ""

    @SerializedName("AttachmentsCount")
    var attachmentsCount: Int? = 0

    @SerializedName("BillingType")
    var billingType: String? = ""

    @SerializedName("CanCreateTimeEntries")
    var canCreateTimeEntries: Boolean? = null

    @SerializedName("CanDelete")
    var canDelete: Boolean? = null

    @SerializedName("CanEdit")
    var canEdit: Boolean? = null

    @SerializedName("CanEditAssignedTasks")
    var canEditAssignedTasks: Boolean? = null

    @SerializedName("CanManageAssigneesTasks")
    var canManageAssigneesTasks: Boolean? = null

    @SerializedName("CanManageProjectMembers")
    var canManageProjectMembers: Boolean? = null

    @SerializedName("CanViewMembersAndAssignees")
    var canViewMembersAndAssignees: Boolean? = null

    @SerializedName("EndDate")
    var endDate: String? = ""

    @SerializedName("HasDescription")
    var hasDescription: Boolean? = null

    @SerializedName("HasNewAttachments")
    var hasNewAttachments: Boolean? = null

    @SerializedName("HasNewMessages")
    var hasNewMessages: Boolean? = null

    /**
     * Keeps -1 when the JSON has no Id; equals compares it first, so tasks with different ids are
     * rejected before any other field is read.
     */
    @SerializedName("Id")
    var id = -1

    // Only filled in by Gson; read by equals/hashCode.
    @SerializedName("IsBillable")
    private var isBillable: Boolean? = null

    @SerializedName("LastModificationDate")
    var lastModificationDate = ""

    @SerializedName("MessagesCount")
    var messagesCount = 0

    @SerializedName("Name")
    var name = ""

    @SerializedName("ParentId")
    var parentId: Int? = 0

    @SerializedName("ParentName")
    var parentName: String? = ""

    @SerializedName("ProjectId")
    var projectId: Int? = -1

    @SerializedName("ProjectName")
    var projectName: String? = ""

    @SerializedName("StartDate")
    var startDate: String? = ""

    @SerializedName("StatusId")
    var statusId = -1

    @SerializedName("TaskTypeId")
    var taskTypeId: Int? = -1

    @SerializedName("WBSNumber")
    var wbsNumber: Long = -1

    @SerializedName("NewPostsCount")
    var newPostsCount: Int? = 0

    /**
     * Compares field by field with Kotlin's ==, so two nulls count as equal and null never equals
     * a value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Task)
            return false

        // The is-check above already guarantees a non-null Task here, so neither the cast nor the
        // !! below can throw.
        val o = other as Task?

        if (id != o!!.id) return false
        // List equality is ordered and element-wise, so the same assignees in a different order
        // make the tasks unequal.
        if (assignees != o.assignees) return false
        if (actualCompletionDate != o.actualCompletionDate) return false
        if (attachmentsCount != o.attachmentsCount) return false
        if (billingType != o.billingType) return false
        if (canCreateTimeEntries != o.canCreateTimeEntries) return false
        if (canDelete != o.canDelete) return false
        if (canEdit != o.canEdit) return false
        if (canEditAssignedTasks != o.canEditAssignedTasks) return false
        if (canManageAssigneesTasks != o.canManageAssigneesTasks) return false
        if (canManageProjectMembers != o.canManageProjectMembers) return false
        if (canViewMembersAndAssignees != o.canViewMembersAndAssignees) return false
        if (endDate != o.endDate) return false
        if (hasDescription != o.hasDescription) return false
        if (hasNewAttachments != o.hasNewAttachments) return false
        if (hasNewMessages != o.hasNewMessages) return false
        if (isBillable != o.isBillable) return false
        if (lastModificationDate != o.lastModificationDate) return false
        if (messagesCount != o.messagesCount) return false
        if (name != o.name) return false
        if (parentId != o.parentId) return false
        if (parentName != o.parentName) return false
        if (projectId != o.projectId) return false
        if (projectName != o.projectName) return false
        if (startDate != o.startDate) return false
        if (statusId != o.statusId) return false
        if (taskTypeId != o.taskTypeId) return false
        if (newPostsCount != o.newPostsCount) return false
        // Reaching this line means every other field matched; only wbsNumber decides the result.
        return wbsNumber == o.wbsNumber

    }

    /**
     * Mixes the same fields that equals compares: each step multiplies by 31 and adds the next
     * field's hash, with null counted as 0. Int overflow simply wraps. Example: id 5 with null
     * assignees gives 31*5+0 = 155 after the second step.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (assignees?.hashCode() ?: 0)
        // Nullable Ints add their value directly, so a null count and a count of 0 contribute the
        // same here; equals still tells them apart.
        result = 31 * result + (attachmentsCount ?: 0)
        result = 31 * result + (billingType?.hashCode() ?: 0)
        // Boolean hashes to 1231 for true and 1237 for false, so null, true and false each mix in
        // differently.
        result = 31 * result + (canCreateTimeEntries?.hashCode() ?: 0)
        result = 31 * result + (canDelete?.hashCode() ?: 0)
        result = 31 * result + (canEdit?.hashCode() ?: 0)
        result = 31 * result + (canEditAssignedTasks?.hashCode() ?: 0)
        result = 31 * result + (canManageAssigneesTasks?.hashCode() ?: 0)
        result = 31 * result + (canManageProjectMembers?.hashCode() ?: 0)
        result = 31 * result + (canViewMembersAndAssignees?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        // The field order differs from equals here; that changes only the hash value, not the rule
        // that equal tasks hash alike.
        result = 31 * result + (actualCompletionDate?.hashCode() ?: 0)
        result = 31 * result + (hasDescription?.hashCode() ?: 0)
        result = 31 * result + (hasNewAttachments?.hashCode() ?: 0)
        result = 31 * result + (hasNewMessages?.hashCode() ?: 0)
        result = 31 * result + (isBillable?.hashCode() ?: 0)
        result = 31 * result + lastModificationDate.hashCode()
        result = 31 * result + messagesCount
        result = 31 * result + name.hashCode()
        result = 31 * result + (parentId ?: 0)
        result = 31 * result + (parentName?.hashCode() ?: 0)
        result = 31 * result + (projectId ?: 0)
        result = 31 * result + (projectName?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + statusId
        result = 31 * result + (taskTypeId ?: 0)
        result = 31 * result + (newPostsCount ?: 0)
        // Long.hashCode XORs the high and low 32 bits, so the default -1 hashes to 0.
        result = 31 * result + wbsNumber.hashCode()
        return result
    }
}
