/*
 * Maps a board's permission flags, billing type, dates and statuses from JSON with Gson and stores
 * the same fields in the ORMLite table kanban_info. Both the field annotations and any queries can
 * use the column names kept in the companion object. The permission flags are nullable Booleans,
 * so a missing JSON key leaves them null rather than false. The statuses go into one column as a
 * Java-serialized blob, which is why Status is Serializable.
 */
package net.allavia.easyprojects.model.kanban

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "kanban_info")
class Board {

    @SerializedName("CanCreateAndAssignTask")
    @DatabaseField(columnName = CAN_CREATE_AND_ASSING_TASK)
    var canCreateAndAssignTask: Boolean? = null

    @SerializedName("CanCreateTasks")
    @DatabaseField(columnName = CAN_CREATE_TASKS)
    var canCreateTasks: Boolean? = null

    @SerializedName("CanManageAssigneesTasks")
    @DatabaseField(columnName = CAN_MANAGE_ASSIGNEES_TASKS)
    var canManageAssigneesTasks: Boolean? = null

    @SerializedName("CanManageProjectMembers")
    @DatabaseField(columnName = CAN_MANAGE_PROJECT_MEMBERS)
    var canManageProjectMembers: Boolean? = null

    @SerializedName("CanRequestApproval")
    @DatabaseField(columnName = CAN_REQUEST_APPROVAL)
    var canRequestApproval: Boolean? = null

    @SerializedName("CanViewMembersAndAssignees")
    @DatabaseField(columnName = CAN_VIEW_MEMBERS_AND_ASSIGNEES)
    var canViewMembersAndAssignees: Boolean? = null

    /**
     * This is the primary key, so saving a second board with the same id targets the same row. It
     * is -1 until it is filled from JSON or the database.
     */
    @SerializedName("Id")
    @DatabaseField(columnName = ID, id = true)
    var id = -1

    @SerializedName("BillingType")
    @DatabaseField(columnName = BILLING_TYPE)
    var billingType = ""

    /**
     * The dates are kept as the raw strings received and are not parsed here.
     */
    @SerializedName("EndDate")
    @DatabaseField(columnName = END_DATE)
    var endDate = ""

    @SerializedName("Name")
    @DatabaseField(columnName = NAME)
    var name = ""

    @SerializedName("StartDate")
    @DatabaseField(columnName = START_DATE)
    var startDate = ""

    /**
     * The field is typed as ArrayList because the SERIALIZABLE data type writes the field's value
     * with Java serialization. Kotlin's List interface is not itself Serializable.
     */
    @SerializedName("Statuses")
    @DatabaseField(columnName = STATUSES, dataType = DataType.SERIALIZABLE)
    private var statuses: ArrayList<Status> = ArrayList()

    /**
     * This returns the stored list itself rather than a copy, and the List type only hides
     * mutation from the caller.
     */
    fun getStatuses(): List<Status> = statuses

    /**
     * This replaces the whole list, so the next save writes the new blob in place of the old one.
     */
    fun setStatuses(statuses: ArrayList<Status>) {
        this.statuses = statuses
    }

    /**
     * These are the column names that the DatabaseField annotations and database queries share.
     */
    companion object {
        const val CAN_CREATE_AND_ASSING_TASK = "can_create_and_assign_task"
        const val CAN_CREATE_TASKS = "can_create_tasks"
        const val CAN_MANAGE_ASSIGNEES_TASKS = "can_manage_assignees_tasks"
        const val CAN_MANAGE_PROJECT_MEMBERS = "can_manage_project_members"
        const val CAN_REQUEST_APPROVAL = "can_request_approval"
        const val CAN_VIEW_MEMBERS_AND_ASSIGNEES = "can_view_members_and_assignees"
        const val ID = "id"
        const val BILLING_TYPE = "billing_type"
        const val END_DATE = "end_date"
        const val NAME = "name"
        const val START_DATE = "start_date"
        const val STATUSES = "statuses"
    }
}
