/*
 * Describes a project as one mutable class that is at once a Gson JSON model, an ORMLite row of
 * the "project" table and an Android Parcelable. JSON keys come from the SerializedName
 * annotations, and table columns come from the DatabaseField annotations. writeToParcel flattens
 * the fields into a Parcel in a fixed order, and Creator rebuilds an instance by reading them back
 * in that same order. Because of this, any new field must be added to the constructor, the writer
 * and the reader at the same position.
 */
package net.allavia.easyprojects.db.projects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.model.Customer

/**
 * The id column is the primary key, so saving two objects with equal ids targets the same row. The
 * customer column is a foreign reference: ORMLite stores the customer's id there, creates a
 * missing customer on insert and reloads it on query.
 */
@DatabaseTable(tableName = "project")
data class
/**
 * Being a data class, equality and hashCode cover every constructor property, including the nested
 * customer.
 */
ApiProject(
        
        @field:SerializedName("Id")
        @field:DatabaseField(columnName = "id", id = true)
        var id: Long = -1,
        
        @field:SerializedName("Name")
        @field:DatabaseField(columnName = "name")
        var name: String = "",
        
        @field:SerializedName("Description")
        @field:DatabaseField(columnName = "description")
        var description: String? = null,
        
        @field:SerializedName("CanCreateTasks")
        @field:DatabaseField(columnName = "can_create_tasks")
        var isCanCreateTasks: Boolean = false,
        
        @field:SerializedName("CanManageAssigneesTasks")
        @field:DatabaseField(columnName = "can_manage_assignees_tasks")
        var isCanManageAssignTask: Boolean = false,
        
        @field:SerializedName("CanManageProjectMembers")
        @field:DatabaseField(columnName = "can_manage_project_members")
        var isCanManageProjectMembers: Boolean = false,
        
        @field:SerializedName("CanCreateAndAssignTask")
        @field:DatabaseField(columnName = "can_create_and_assignees_tasks")
        var isCanCreateAndAssignTask: Boolean = false,
        
        @field:SerializedName("CanRequestApproval")
        @field:DatabaseField(columnName = "can_request_approval")
        var isCanRequestApproval: Boolean = false,
        
        @field:DatabaseField(columnName = "is_expandable")
        var isExpandable: Boolean = false,
        
        @field:SerializedName("Customer")
        @field:DatabaseField(columnName = "customer", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
        var customer: Customer? = null,
        
        
        @field:DatabaseField(columnName = "act_completion_date")
        var ActCompletionDate: String? = null,
        
        @field:DatabaseField(columnName = "duration")
        var Duration: Int = 0,
        
        @field:DatabaseField(columnName = "duration_hours")
        var DurationHours: Double = 0.toDouble(),
        
        @field:DatabaseField(columnName = "project_status_id")
        var ProjectStatusId: Long = 0,
        
        @field:DatabaseField(columnName = "portfolio_id")
        var PortfolioId: Long = 0,
        
        @field:DatabaseField(columnName = "start_date")
        var StartDate: String? = null,
        
        @field:DatabaseField(columnName = "end_date")
        var EndDate: String? = null,
        
        @field:DatabaseField(columnName = "customer_id")
        var CustomerId: Long = 0,
        
        @field:DatabaseField(columnName = "billing_type")
        var BillingType: String? = null,
        
        @field:DatabaseField(columnName = "can_view_members_and_assignees")
        var CanViewMembersAndAssignees: Boolean = false
        
) : Parcelable {
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        
        // The fields are written in constructor order because createFromParcel passes its reads
        // positionally to the constructor.
        out.writeLong(id)
        out.writeString(name)
        out.writeString(description)
        // Booleans travel as ints, with 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (isCanCreateTasks) 1 else 0)
        out.writeInt(if (isCanManageAssignTask) 1 else 0)
        out.writeInt(if (isCanManageProjectMembers) 1 else 0)
        out.writeInt(if (isCanCreateAndAssignTask) 1 else 0)
        out.writeInt(if (isCanRequestApproval) 1 else 0)
        out.writeInt(if (isExpandable) 1 else 0)
        // A presence marker is written first: 0 means no customer follows, and 1 means the
        // customer's own fields come next.
        if (customer == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // The customer is written inline without a class name, so the reader must call
            // Customer.CREATOR directly rather than readParcelable.
            customer!!.writeToParcel(out, flags)
        }
        out.writeString(ActCompletionDate)
        out.writeInt(Duration)
        out.writeDouble(DurationHours)
        out.writeLong(ProjectStatusId)
        out.writeLong(PortfolioId)
        out.writeString(StartDate)
        out.writeString(EndDate)
        out.writeLong(CustomerId)
        out.writeString(BillingType)
        out.writeInt(if (CanViewMembersAndAssignees) 1 else 0)
    }
    
    // Zero flags that the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
    
    class Creator : Parcelable.Creator<ApiProject> {
        override fun createFromParcel(parcel: Parcel): ApiProject {
            // Each read matches one write above. For example, the seventh read is the isExpandable
            // int, and the eighth is the customer marker.
            return ApiProject(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().let { if (it == 0) null else Customer.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt() != 0
                             )
        }
        
        /**
         * This returns an array of nulls of the requested size, which Parcel fills in when reading
         * arrays.
         */
        override fun newArray(size: Int): Array<ApiProject?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android locates by reflection
         * when unparcelling this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ApiProject> = Creator()
    }
}
