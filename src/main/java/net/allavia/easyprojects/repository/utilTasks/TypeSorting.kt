/*
 * Selects which date field CompareDate orders tasks by.
 */
package net.allavia.easyprojects.repository.utilTasks

enum class TypeSorting {

    START_DATE,
    END_DATE,
    COMPLETED_DATE
}
