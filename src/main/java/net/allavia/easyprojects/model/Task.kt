/*
 * Task maps one task record both from JSON, through Gson's @SerializedName keys, and to the
 * ORMLite "tasks" table, through @DatabaseField columns named by the companion constants.
 * Assignees load eagerly as a foreign collection, while project and status are foreign rows that
 * ORMLite can create on save and refreshes on read. The current-user helpers compare each
 * assignee's user id with the "user_id" int in the application preferences, which defaults to 0.
 * equals and hashCode cover the serialized and stored fields in the same order. UI-side state such
 * as isLoading, isExpandable, chunkId, nameSection and the two positions is left out of both.
 */
package net.allavia.easyprojects.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.assignees.Assignees
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface

@DatabaseTable(tableName = "tasks")
open class Task : Cloneable, SectionNameInterface {

    /**
     * Loaded together with the task row because eager is true. The empty default means the
     * assignee helpers below find no match, rather than failing, on a task that has not been
     * filled in.
     */
    @SerializedName("Assignees")
    @ForeignCollectionField(eager = true)
    var assignees: Collection<Assignees> = ArrayList();

    @SerializedName("HasSecondParent")
    @DatabaseField(columnName = HAS_SECOND_PARENT)
    var hasSecondParent: Boolean = false

    /**
     * Starts at -1, not 0, and keeps that value until Gson or ORMLite writes one.
     */
    @DatabaseField(columnName = WBS_NUMBER)
    @SerializedName("WBSNumber")
    var wbsNumber: Long = -1;

    @SerializedName("ActualCompletionDate")
    @DatabaseField(columnName = ACTUAL_COMPLETION_DATE)
    var actualCompletionDate: String? = null

    @DatabaseField(columnName = IS_BILLABLE)
    @SerializedName("IsBillable")
    var isBillable: Boolean = false
        /**
         * With a private setter, no code outside Task can assign this; only Gson and ORMLite,
         * which write fields by reflection, fill it. The same holds for every other property below
         * that has a private set.
         */
        private set
    @SerializedName("CompletionDate")
    @DatabaseField(columnName = COMPLETION_DATE)
    var completionDate: String? = null


    @SerializedName("AttachmentsCount")
    @DatabaseField(columnName = ATTACH_COUNT)
    var attachmentsCount: Int = 0
        private set

    @DatabaseField(columnName = DURATION_HOURS)
    @SerializedName("DurationHours")
    var durationHours: Double = 0.toDouble()


    @SerializedName("Duration")
    @DatabaseField(columnName = DURATION_DAYS)
    var durationDays: Int = 0


    @SerializedName("HasNewMessages")
    @DatabaseField(columnName = HAS_NEW_MSG)
    var isHasNewMessages: Boolean = false
        private set


    @SerializedName("HasNewAttachments")
    @DatabaseField(columnName = HAS_NEW_ATTACH)
    var isHasNewAttachments: Boolean = false
        private set

    @SerializedName("HasDescription")
    @DatabaseField(columnName = HAS_DESCRIPTION)
    var isHasDescription: Boolean = false
        private set

    @SerializedName("CanEdit")
    @DatabaseField(columnName = CAN_EDIT)
    var isCanEdit: Boolean = false
        private set


    @SerializedName("CanDelete")
    @DatabaseField(columnName = CAN_DELETE)
    var isCanDelete: Boolean = false
        private set


    @SerializedName("CanCreateTimeEntries")
    @DatabaseField(columnName = CAN_CREATE_TIME_ENTRIES)
    var isCanCreateTimeEntries: Boolean = false
        private set

    @SerializedName("CanManageAssigneesTasks")
    @DatabaseField(columnName = CAN_MANAGE_ASSIGN_TASK)
    var isCanManageAssigneesTasks: Boolean = false
        private set
    @SerializedName("CanViewMembersAndAssignees")
    @DatabaseField(columnName = CAN_VIEW_MEMBERS_AND_ASSIGN)
    var isCanViewMembersAndAssignees: Boolean = false
        private set
    @SerializedName("CanEditAssignedTasks")
    @DatabaseField(columnName = CAN_EDIT_ASSIGN_TASK)
    var isCanEditAssignedTasks: Boolean = false
        private set

    @SerializedName("CanManageProjectMembers")
    @DatabaseField(columnName = CAN_MANAGE_PROJECT_MEMBERS)
    var isCanManageProjectMembers: Boolean = false
        private set


    @SerializedName("ProjectId")
    var projectId: Int = 0

    @SerializedName("CreationDate")
    @DatabaseField(columnName = CREATION_DATE)
    var creationDate: String? = null

    @SerializedName("EndDate")
    @DatabaseField(columnName = END_DATE)
    var endDate: String? = null

    @SerializedName("ProjectName")
    @DatabaseField(columnName = PROJECT_NAME)
    var projectName: String = ""

    @SerializedName("StartDate")
    @DatabaseField(columnName = START_DATE)
    var startDate: String? = null


    @SerializedName("PersonalActualHours")
    @DatabaseField(columnName = PERSONAL_ACTUAL_HOURS)
    var personalActualHours: Double = 0.0


    /**
     * Carries no annotations, so it gets no column. Together with isExpandable it stays out of
     * equals and hashCode, so toggling it never makes two tasks unequal.
     */
    var isLoading: Boolean = false

    var isExpandable: Boolean = false

    /**
     * Stored as the project's id in project_id. foreignAutoCreate makes ORMLite insert the
     * ApiProject when the task is saved and the project's id is unset. foreignAutoRefresh loads
     * the full project when the task is read.
     */
    @SerializedName("Project")
    @DatabaseField(columnName = PROJECT_ID, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    var project: ApiProject? = null

    @SerializedName("PriorityId")
    @DatabaseField(columnName = PRIORITY_ID)
    var priorityId: Long = 0

    @SerializedName("LastModificationDate")
    @DatabaseField(columnName = LAST_MODIFY_DATE)
    val lastModificationDate: String = ""


    /**
     * Follows the same auto-create and auto-refresh rules as project, keyed by status_id.
     */
    @SerializedName("Status")
    @DatabaseField(columnName = STATUS_ID, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    var status: Status? = null
        private set

    @SerializedName("ParentId")
    @DatabaseField(columnName = PARENT_ID)
    var parentId: Int = 0
        private set

    @SerializedName("TaskTypeId")
    @DatabaseField(columnName = TYPE_TASK)
    var typeTask: Int = 0
        private set

    /**
     * This is the primary key of the table, so saving a task with an existing id targets that row.
     * equals checks it first.
     */
    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id: Int = 0

    @SerializedName("Name")
    @DatabaseField(columnName = NAME)
    val name: String = ""


    @SerializedName("ParentName")
    @DatabaseField(columnName = PARENT_NAME)
    val parentName: String? = ""



    /**
     * This literal matches HAS_UNFINISHED_MASTER_TASKS, so renaming one requires renaming the
     * other.
     */
    @SerializedName("HasUnfinishedMasterTasks")
    @DatabaseField(columnName = "has_Unfinished_Master_Tasks")
    var hasUnfinishedMasterTasks: Boolean = false

    @DatabaseField(columnName = MSG_COUNT)
    @SerializedName("MessagesCount")
    var messagesCount: Int = 0
        private set

    /**
     * Neither stored nor compared, so it survives only on the in-memory object.
     */
    var chunkId: Int = 0


    @DatabaseField(columnName = CREATOR_NAME)
    @SerializedName("CreatorName")
    var creatorName: String? = null

    @DatabaseField(columnName = DESCRIPTION)
    @SerializedName("Description")
    var description: String? = ""


    /**
     * Required by SectionNameInterface. Like the other unannotated UI fields, it is not part of
     * equality.
     */
    override var nameSection: String = ""

    /**
     * Builds a fresh list on every read, skipping assignees that have no user and keeping
     * duplicates. Example: assignees with users 5, none and 7 give [5, 7]. Changing the returned
     * list does not change assignees.
     */
    val assigneeId: ArrayList<Int>
        get() {
            val assigneeIds = ArrayList<Int>()
            for (assignee in assignees) {
                if (assignee.user != null) {
                    assigneeIds.add(assignee.user!!.id)
                }
            }


            return assigneeIds
        }


    var parentPosition: Int = 0
    var childPosition: Int = 0

    /**
     * Object.clone makes a shallow copy, so the clone shares the same assignees collection and the
     * same project and status objects with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Returns true when any assignee belonging to the current user is marked done. It reads the
     * preference again on each iteration. If "user_id" is missing, the default 0 is used, so only
     * an assignee whose user id is 0 would match.
     */
    val isDoneForCurrentUser: Boolean
        get() {

            for (assignee in assignees) {
                if (assignee.isDone && assignee.user != null && assignee.user!!.id == EPApplication.getInstance().appPreferences.getInt("user_id", 0)) {
                    return true
                }
            }
            return false
        }

    /**
     * Changes only the first assignee that matches the current user, then returns at once, leaving
     * any later duplicate untouched. If no assignee matches, nothing changes.
     */
    fun setDoneForCurrentUser(value: Boolean) {
        for (assignee in assignees) {
            if (assignee.user != null && assignee.user!!.id == EPApplication.getInstance().appPreferences.getInt("user_id", 0)) {
                assignee.isDone = value
                return
            }
        }
    }

    /**
     * Reads the user id once before the loop, unlike the two members above. It ignores the done
     * flag, so it returns true for done and unfinished assignments alike.
     */
    val isAssignToCurrentUser: Boolean
        get() {
            val currentUserId = EPApplication.getInstance().appPreferences.getInt("user_id", 0)
            for (assignee in assignees) {
                if (assignee.user != null && assignee.user!!.id == currentUserId) {
                    return true
                }
            }

            return false
        }

    /**
     * Each check returns false at the first differing field. When all earlier fields match, the
     * final comparison decides the result. Any field added to the class must be added here and in
     * hashCode together, or equal tasks could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Task)
            return false

        val task = other as Task?

        if (this.id != task!!.id)
            return false
        if (this.name != task.name)
            return false
        if (this.typeTask != task.typeTask)
            return false
        if (this.parentId != task.parentId)
            return false
        if (this.parentName != task.parentName)
            return false
        if (this.projectId != task.projectId)
            return false
        if (this.projectName != task.projectName)
            return false
        if (this.startDate != task.startDate)
            return false
        if (this.endDate != task.endDate)
            return false
        if (this.lastModificationDate != task.lastModificationDate)
            return false
        if (this.messagesCount != task.messagesCount)
            return false
        if (this.isBillable != task.isBillable)
            return false
        if (this.attachmentsCount != task.attachmentsCount)
            return false
        if (this.isHasNewMessages != task.isHasNewMessages)
            return false
        if (this.isHasNewAttachments != task.isHasNewAttachments)
            return false
        if (this.description != task.description)
            return false
        if (this.isHasDescription != task.isHasDescription)
            return false
        if (this.isCanEdit != task.isCanEdit)
            return false
        if (this.isCanDelete != task.isCanDelete)
            return false
        if (this.isCanCreateTimeEntries != task.isCanCreateTimeEntries)
            return false
        if (this.isCanManageAssigneesTasks != task.isCanManageAssigneesTasks)
            return false
        if (this.isCanViewMembersAndAssignees != task.isCanViewMembersAndAssignees)
            return false
        if (this.isCanEditAssignedTasks != task.isCanEditAssignedTasks)
            return false
        if (this.isCanManageProjectMembers != task.isCanManageProjectMembers)
            return false
        // Uses the collection's own equals, so the outcome depends on the concrete collection that
        // Gson, ORMLite or the default ArrayList left in the field.
        if (this.assignees != task.assignees)
            return false
        if (this.status != task.status)
            return false
        if (this.project != task.project)
            return false
        if (this.durationDays != task.durationDays)
            return false
        if (this.durationHours != task.durationHours)
            return false
        if (this.creatorName != task.creatorName)
            return false
        if (this.creationDate != task.creationDate)
            return false
        if (this.actualCompletionDate != task.actualCompletionDate)
            return false
        if (this.hasSecondParent != task.hasSecondParent)
            return false
        if (this.priorityId != task.priorityId) return false
        if (this.wbsNumber != task.wbsNumber) return false
        if (this.personalActualHours != task.personalActualHours) return false
        if (this.completionDate != task.completionDate) return false
        return this.hasUnfinishedMasterTasks == task.hasUnfinishedMasterTasks

    }

    /**
     * Folds the same fields as equals, in the same order, using the multiplier 31, and a null
     * field adds 0. Example: id 2 and a name hash of h start the sum at 62 + h. Int overflow wraps
     * silently, which is harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = 31 * id + name.hashCode()
        result = 31 * result + typeTask
        result = 31 * result + parentId
        result = 31 * result + if (parentName != null) parentName!!.hashCode() else 0
        result = 31 * result + projectId
        result = 31 * result + projectName.hashCode()
        result = 31 * result + if (startDate != null) startDate!!.hashCode() else 0
        result = 31 * result + if (endDate != null) endDate!!.hashCode() else 0
        result = 31 * result + lastModificationDate.hashCode()
        result = 31 * result + messagesCount
        result = 31 * result + isBillable.hashCode()
        result = 31 * result + attachmentsCount
        result = 31 * result + isHasNewMessages.hashCode()
        result = 31 * result + isHasNewAttachments.hashCode()
        result = 31 * result + if (description != null) description!!.hashCode() else 0
        result = 31 * result + isHasDescription.hashCode()
        result = 31 * result + isCanEdit.hashCode()
        result = 31 * result + isCanDelete.hashCode()
        result = 31 * result + isCanCreateTimeEntries.hashCode()
        result = 31 * result + isCanManageAssigneesTasks.hashCode()
        result = 31 * result + isCanViewMembersAndAssignees.hashCode()
        result = 31 * result + isCanEditAssignedTasks.hashCode()
        result = 31 * result + isCanManageProjectMembers.hashCode()
        result = 31 * result + assignees.hashCode()
        result = 31 * result + if (status != null) status.hashCode() else 0
        result = 31 * result + if (project != null) project.hashCode() else 0
        result = 31 * result + durationDays
        result = 31 * result + durationHours.hashCode()
        result = 31 * result + if (creatorName != null) creatorName!!.hashCode() else 0
        result = 31 * result + if (creationDate != null) creationDate!!.hashCode() else 0
        result = 31 * result + if (actualCompletionDate != null) actualCompletionDate!!.hashCode() else 0
        result = 31 * result + hasSecondParent.hashCode()
        result = 31 * result + priorityId.hashCode()
        result = 31 * result + wbsNumber.hashCode()
        result = 31 * result + personalActualHours.hashCode()
        result = 31 * result + if (completionDate != null) completionDate!!.hashCode() else 0
        result = 31 * result + hasUnfinishedMasterTasks.hashCode()
        return result
    }

    companion object {

        /**
         * These strings are the real column names given to the annotations above, so changing one
         * renames the stored column.
         */
        const val ID = "id"
        const val NAME = "name"
        const val PARENT_ID = "parent_id"
        const val PARENT_NAME = "parent_name"
        const val PROJECT_ID = "project_id"
        const val PROJECT_NAME = "project_name"
        const val START_DATE = "start_date"
        const val END_DATE = "end_date"
        const val LAST_MODIFY_DATE = "last_modify_date"
        const val MSG_COUNT = "msg_count"
        const val ATTACH_COUNT = "attach_count"
        const val DESCRIPTION = "description"
        const val IS_BILLABLE = "is_billable"
        const val TYPE_TASK = "type_task"
        const val PRIORITY_ID = "priority_id"
        const val HAS_NEW_MSG = "has_new_msg"
        const val HAS_SECOND_PARENT = "has_second_parent"
        const val HAS_NEW_ATTACH = "has_new_attach"
        const val HAS_DESCRIPTION = "has_description"
        const val DURATION_DAYS = "durations_days"
        const val DURATION_HOURS = "duration_hours"
        const val CAN_EDIT = "can_edit"
        const val CAN_DELETE = "can_delete"
        const val CAN_CREATE_TIME_ENTRIES = "can_create_time_entries"
        const val CAN_MANAGE_ASSIGN_TASK = "can_manage_assignees_tasks"
        const val CAN_VIEW_MEMBERS_AND_ASSIGN = "can_view_members_and_assignees"
        const val CAN_EDIT_ASSIGN_TASK = "can_edit_assigned_tasks"
        const val CAN_MANAGE_PROJECT_MEMBERS = "can_manage_project_members"
        const val CREATOR_NAME = "creator_name"
        const val CREATION_DATE = "creation_date"
        const val ACTUAL_COMPLETION_DATE = "actual_completion_date"
        const val STATUS_ID = "status_id"
        const val HAS_UNFINISHED_MASTER_TASKS = "has_Unfinished_Master_Tasks"
        const val WBS_NUMBER = "wbs_number"
        const val PERSONAL_ACTUAL_HOURS = "personal_actual_hours"
        const val COMPLETION_DATE = "completion_date"
    }


}
