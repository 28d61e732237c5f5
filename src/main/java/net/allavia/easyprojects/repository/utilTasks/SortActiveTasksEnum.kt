/*
 * Active-task sort options: id is the key findSortActiveTasksById maps back, and nameSort is the
 * shown label.
 */
package net.allavia.easyprojects.repository.utilTasks

enum class SortActiveTasksEnum(val id: Int, val nameSort: String) {
    END_DATE(0, "End Date"),
    END_DATE_AND_PROJECT(1, "End Date + Project"),
    END_DATE_AND_CUSTOMER(2, "End Date + Customer"),
    START_DATE(3, "Start Date"),
    PRIORITY(4, "Priority"),
    WBS(5, "Importance (WBS)")
}
