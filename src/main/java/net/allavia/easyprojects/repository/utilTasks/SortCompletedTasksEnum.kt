/*
 * Completed-task options, each pairing a lookup id with a label.
 */
package net.allavia.easyprojects.repository.utilTasks

enum class SortCompletedTasksEnum(val id: Int, val nameSort: String) {
    ALL_ACTIVITIES(0, "All activities"),
    WITHOUT_TIME_ENTRIES(1, "Without Time Entries")
}
