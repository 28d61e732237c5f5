/*
 * Groups compile-time constants in a companion object, readable without creating an instance.
 */
package net.allavia.easyprojects.fragments.expenses.utils

class ExpensesKeysConstants {
    companion object {
        const val ERROR = 2
        const val DEFAULT_EXPENSES_TAKE_AMOUNT = 100

        const val DEFAULT_EXPENSES_DIGITS_MAX_AMOUNT = 14
    }
}
