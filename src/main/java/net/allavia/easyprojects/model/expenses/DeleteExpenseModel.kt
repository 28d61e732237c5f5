/*
 * Gson request body that carries one expense id under the key "Id".
 */
package net.allavia.easyprojects.model.expenses

import com.google.gson.annotations.SerializedName

class DeleteExpenseModel(_id: Long) {
    @SerializedName("Id")
    var id: Long = 0

    init {
        id = _id
    }

}
