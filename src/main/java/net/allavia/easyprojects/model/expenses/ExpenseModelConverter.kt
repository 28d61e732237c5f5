/*
 * Turns expense models from the web layer into ExpensePModel objects and saves each one through
 * the application's expenses DAO as it is converted. One CustomFieldEmatter instance is shared by
 * every call because this is a singleton object.
 */
package net.allavia.easyprojects.model.expenses

import java.sql.SQLException
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.utils.CustomDateFormatter

object ExpenseModelConverter {

    private val dateFormatter = CustomDateFormatter()

    /**
     * A DAO failure throws SQLException partway through. Models converted before the failure are
     * already stored, and no list is returned.
     */
    @Throws(SQLException::class)
    fun convert(expenseWModels: List<ExpenseWModel>): List<ExpensePModel> {
        val expenseModels: MutableList<ExpensePModel> = mutableListOf()
        expenseWModels.forEach { expenseWModel ->
                val model = convertWModel(expenseWModel, dateFormatter)
                expenseModels.add(model)
                EPApplication.getInstance().helper.expensesDao.createOrUpdate(model)
        }

        return expenseModels
    }

    /**
     * The payment date text is parsed to a Long by the formatter. The web model's toString()
     * result and two false flags fill the remaining constructor arguments.
     */
    private fun convertWModel(expenseWModel: ExpenseWModel, dateFormatterV2: CustomDateFormatter) =
        ExpensePModel(expenseWModel.paymentId,
            expenseWModel.projectId,
            expenseWModel.taskId,
            dateFormatterV2.converterToLong(expenseWModel.paymentDate),
            expenseWModel.amount,
            expenseWModel.description,
            expenseWModel.billable,
            expenseWModel.billed,
            expenseWModel.projectName,
            expenseWModel.taskName,
            expenseWModel.projectCurrencySymbol,
            expenseWModel.canEdit,
            false,
            expenseWModel.toString(),
            false)
}
