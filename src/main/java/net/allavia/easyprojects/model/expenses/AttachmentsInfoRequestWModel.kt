/*
 * Request body asking for attachment info for the given entity ids. When entityName is not passed,
 * it defaults to "Expense".
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class AttachmentsInfoRequestWModel(
        @SerializedName("EntityIds")
        var entityIds: List<Long>,
        @SerializedName("EntityName")
        var entityName: String = "Expense"
)
