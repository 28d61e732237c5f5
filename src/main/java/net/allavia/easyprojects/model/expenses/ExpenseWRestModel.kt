/*
 * Builds the expense request body sent through Gson from an ExpensePModel, copying the fields in
 * the constructor. The amount is negated, and a task id of -1 becomes null. The fields
 * customFields, enteredBy, planned and paymentID are never set here, so they are always sent with
 * their defaults.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName
import net.allavia.easyprojects.utils.CustomDateFormatter

class ExpenseWRestModel(model: ExpensePModel) {
    @SerializedName("PaymentDate")
    var paymentDate: String = ""

    @SerializedName("ProjectID")
    var projectID: Long = -1

    @SerializedName("TaskID")
    var taskID: Long? = -1

    @SerializedName("Amount")
    var amount: Double = 0.0

    @SerializedName("Description")
    var description: String = ""

    @SerializedName("Billable")
    var billable: Boolean = false

    @SerializedName("Billed")
    var billed: Boolean = false

    @SerializedName("Planned")
    var planned: Boolean = false

    @SerializedName("CustomFields")
    var customFields: List<CustomFieldWModel> = emptyList()


    @SerializedName("EnteredBy")
    var enteredBy: Int = -1
    @SerializedName("EntityBaseID")
    var id: Long? = -1
    @SerializedName("PaymentID")
    var paymentID: Any? = null


    init {
        // The model's paymentId is sent as "EntityBaseID", while "PaymentID" stays null.
        this.id = model.paymentId
        this.paymentDate = CustomDateFormatter().converterToString(model.paymentDate)
        // The server expects expenses as negative amounts
        this.amount = -model.amount
        this.description = model.description
        this.billable = model.billable
        this.billed = model.billed
        this.projectID = model.projectId
        // -1 means no task, so it is sent as null rather than -1; for example, -1 becomes null and
        // 42 stays 42.
        this.taskID = if (model.taskId == -1L) null else model.taskId
    }
}
