/*
 * Turns a flat list of expenses into list rows, with ExpenseSectionModel headers placed before the
 * expenses they cover. divideToSection treats a payment date of -1 as unpaid. Paid expenses get
 * one section per run of equal dates, and all unpaid expenses go under one header placed after the
 * paid sections. Grouping also sets showInlineSeparator on the expense objects passed in.
 */
package net.allavia.easyprojects.adapters.expenses.list

import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.model.expenses.ExpenseSectionModel
import net.allavia.easyprojects.model.expenses.enumiratoins.ExpensesType

class ExpensesListSectionFormatter {

    fun divideToSection(currentExpenseType: ExpensesType, expensesList: List<ExpensePModel>): List<ViewType> {
        val notYetPaid = expensesList.filter { it.paymentDate == -1L }
        val paid = expensesList.filter { it.paymentDate != -1L }
        val groupingForPaid = performGroupingForModelsWithDate(currentExpenseType, paid)
        val groupingForNotPaid = performGroupingForModelsWithoutPaymentDate(notYetPaid)
        return groupingForPaid + groupingForNotPaid
    }

    /**
     * The list is walked in reverse, each header is added after its run, and the result is
     * reversed. Only adjacent equal dates share a section. Example: dates [2,1,1] walk as e3, e2,
     * H1, e1, H2 and come out as H2, e1, H1, e2, e3.
     */
    private fun performGroupingForModelsWithDate(currentExpenseType: ExpensesType, expensesList: List<ExpensePModel>): List<ViewType> {
        if (expensesList.isEmpty()) {
            return emptyList()
        }
        val itemsWithSection = ArrayList<ViewType>()
        var dateForSection = expensesList.last().paymentDate
        var projectForSection = expensesList.last().projectName
        // For any type other than ACTIVITIES, every header gets an empty title.
        val isShowProjectName = currentExpenseType == ExpensesType.ACTIVITIES
        var isTheSameProject = true

        for (expense in expensesList.reversed()) {
            if (expense.paymentDate != dateForSection) {
                val project = if (!isShowProjectName || !isTheSameProject) "" else projectForSection
                itemsWithSection.add(ExpenseSectionModel(dateForSection, project))
                dateForSection = expense.paymentDate
                projectForSection = expense.projectName
                isTheSameProject = true
            } else {
                // An empty project name is replaced by the next expense's name. After that, the
                // flag is reassigned on each comparison.
                if (projectForSection.isEmpty() && isTheSameProject) {
                    projectForSection = expense.projectName
                } else if (projectForSection.isNotEmpty()) {
                    isTheSameProject = projectForSection == expense.projectName
                }
            }
            itemsWithSection.add(expense)
        }
        val project = if (!isShowProjectName || !isTheSameProject) "" else projectForSection
        itemsWithSection.add(ExpenseSectionModel(dateForSection, project))

        // Mark items which should be have separator
        itemsWithSection.forEachIndexed { index, viewType ->
            val nextIndex = index + 1
            // This runs before the reversal, so a marked expense has another expense directly
            // above it when displayed. The last entry is always a header.
            if (viewType is ExpensePModel &&
                    nextIndex < itemsWithSection.lastIndex && itemsWithSection[nextIndex] is ExpensePModel) {
                viewType.showInlineSeparator = true
            }
        }
        return itemsWithSection.reversed()
    }

    private fun performGroupingForModelsWithoutPaymentDate(expensesList: List<ExpensePModel>): List<ViewType> {
        if (expensesList.isEmpty()) {
            return emptyList()
        }
        val itemsWithSection = ArrayList<ViewType>()
        // The null date leaves the adapter's date label empty.
        itemsWithSection.add(ExpenseSectionModel(null, "missing"))
        for (expense in expensesList) {
            itemsWithSection.add(expense)
        }
        return itemsWithSection
    }
}
