/*
 * Single-method callback that an implementer supplies to act on a sort click.
 */
package net.allavia.easyprojects.fragments.expenses.utils

interface ExpenseSortingHandler {
    fun onSortClick()
}
