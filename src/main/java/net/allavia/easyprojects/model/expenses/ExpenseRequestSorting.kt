/*
 * Gson sort request that always sorts on PaymentDate, with the direction given by the caller.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class ExpenseRequestSorting(sorting: String) {
    @SerializedName("column")
    var column: String = "PaymentDate"

    @SerializedName("direction")
    var direction: String = sorting
}
