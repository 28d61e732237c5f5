/*
 * Writes a batch of expense models into the expenses table as upserts and, when asked, prunes
 * stored expenses of the same kind that the batch no longer contains. One compiled statement is
 * rebound for each model inside a single transaction. Pruning runs afterwards through the ORMLite
 * expenses DAO.
 */
package net.allavia.easyprojects.db

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesType

class ExpensesDatabaseManager {

    fun savePModels(
        expensePModels: List<ExpensePModel>,
        expenseRequestType: String = "",
        shouldDeleteOldModels: Boolean = false
    ) {

        System.currentTimeMillis()
        val db = EPApplication.getInstance().helper.writableDatabase
        val sql = """ INSERT OR REPLACE INTO expenses (
            PaymentId,
            ProjectId,
            TaskId,
            PaymentDate,
            Amount,
            Description,
            Billable,
            Billed,
            ProjectName,
            TaskName,
            ProjectCurrencySymbol,
            CanEdit,
            CustomFields)
            VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"""

        val stamp = db.compileStatement(sql)
        db.beginTransactionNonExclusive()
        try {
            for (i in expensePModels.indices) {
                val pModel = expensePModels[i]

                // Clears the previous model's values so nothing carries over to this row; the
                // booleans below are stored as 1 or 0.
                stamp.clearBindings()

                stamp.bindLong(1, pModel.paymentId)
                stamp.bindLong(2, pModel.projectId)
                stamp.bindLong(3, pModel.taskId)
                stamp.bindLong(4, pModel.paymentDate)
                stamp.bindDouble(5, pModel.amount)
                stamp.bindString(6, pModel.description)
                stamp.bindLong(7, if (pModel.billable) 1 else 0)
                stamp.bindLong(8, if (pModel.billed) 1 else 0)
                stamp.bindString(9, pModel.projectName)
                stamp.bindString(10, pModel.taskName)
                stamp.bindString(11, pModel.projectCurrencySymbol)
                stamp.bindLong(12, if (pModel.canEdit) 1 else 0)
                stamp.bindString(13, pModel.customFields)

                stamp.executeInsert()
            }
            db.setTransactionSuccessful()

        } finally {
            db.endTransaction()
            stamp.close()

            // This sits inside finally, so pruning runs even when the insert loop threw and was
            // rolled back. An empty expensePModels list with pruning on deletes every stored row
            // of the requested kind.
            if (shouldDeleteOldModels) {
                removeOldModels(expensePModels, expenseRequestType)
            }
        }
    }

    // Deletes stored expenses of the requested kind that are no longer in the current list
    private fun removeOldModels(currentModels: List<ExpensePModel>, expenseRequestType: String) {

        val databaseModels =
            EPApplication.getInstance().helper.expensesDao.queryBuilder().query()
                .filter {
                    // A taskId of -1 marks an expense without a task: the activities request keeps
                    // rows that have a task, and any other type keeps rows without one.
                    if (expenseRequestType == ExpensesType.ACTIVITIES.requestType()) {
                        it.taskId != -1L
                    } else {
                        it.taskId == -1L
                    }
                }

        val deleteExpenses = mutableListOf<ExpensePModel>()

        databaseModels.forEach { model ->

            if (!currentModels.contains(model)) {
                deleteExpenses.add(model)
            }
        }

        // callBatchTasks groups the deletes into one batch; the lambda's null return is only the
        // Callable result it requires.
        EPApplication.getInstance().helper.expensesDao.callBatchTasks {
            deleteExpenses.forEach {
                EPApplication.getInstance().helper.expensesDao.delete(it)
            }
            null
        }
    }
}
