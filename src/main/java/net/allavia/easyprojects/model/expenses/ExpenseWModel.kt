/*
 * Gson form of an expense whose JSON keys match ExpensePModel's column names. Unlike that model,
 * paymentDate arrives as a string, customFields arrives as a map rather than a string, and there
 * is no canDelete or showInlineSeparator.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class ExpenseWModel {
    @SerializedName("PaymentId")
    var paymentId: Long = -1

    @SerializedName("ProjectId")
    var projectId: Long = -1

    @SerializedName("TaskId")
    var taskId: Long = -1

    @SerializedName("PaymentDate")
    var paymentDate = ""

    @SerializedName("Amount")
    var amount = 0.0

    @SerializedName("Description")
    var description = ""

    @SerializedName("Billable")
    var billable = false

    @SerializedName("Billed")
    var billed = false

    @SerializedName("ProjectName")
    var projectName = ""

    @SerializedName("TaskName")
    var taskName = ""

    @SerializedName("ProjectCurrencySymbol")
    var projectCurrencySymbol = ""

    @SerializedName("CanEdit")
    var canEdit = false

    @SerializedName("CustomFields")
    var customFields: Map<String, Any> = emptyMap()

    /**
     * Builds its output from customFields alone, as "key:k,value:v;" pairs in map order. For
     * example, {"color":"red"} gives "key:color,value:red;", and an empty map gives "".
     */
    override fun toString(): String {
        var value = ""
        for (entry in customFields) {
            val key = entry.key
            value += "key:$key,value:${entry.value};"
        }
        return value
    }
}
