/*
 * Paging request body for an expense list. skip and take pick a window: skip 20 with take 10 asks
 * for items 21 to 30. The sorting and the optional entityId are passed through as given.
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class ExpensesRequestWModel(skip: Int, take: Int, sorting: ExpenseRequestSorting, entityId: Int?) {
    @SerializedName("skip")
    var skip: Int

    @SerializedName("take")
    var take: Int

    @SerializedName("sorting")
    var sorting: ExpenseRequestSorting

    @SerializedName("entityId")
    var entityId: Int?

    init {
        this.skip = skip
        this.take = take
        this.sorting = sorting
        this.entityId = entityId
    }
}
