/*
 * Supplies comparators for ordering tasks by date, priority, customer, project name or WBS number,
 * plus menu entries and id lookups for the sort choices. The comparators are inner classes, so
 * they are built from an instance, e.g. SortTaskCompare().CompareDate(TypeSorting.START_DATE).
 * Dates go through CustomDateFormatter.compareDates after null or empty values are turned into "".
 * The companion turns enum values into (id, label) pairs for display and maps a chosen id back to
 * its enum.
 */
package net.allavia.easyprojects.repository.utilTasks

import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.utils.CustomDateFormatter

class SortTaskCompare {

    inner class CompareDate(private val typeSort: TypeSorting = TypeSorting.END_DATE) :
        Comparator<Task> {

        /**
         * One formatter per comparator instance, reused by every compare call.
         */
        private val formatter = CustomDateFormatter()

        /**
         * END_DATE and START_DATE pass dates as (task2, task1), while COMPLETED_DATE passes
         * (task1, task2). For the same compareDates result, those branches therefore order in
         * opposite directions.
         */
        override fun compare(task1: Task, task2: Task) = when (typeSort) {
            TypeSorting.END_DATE -> {

                val t2EndDate = task1.endDate
                // Null and empty end dates both become "", so the emptiness checks below cover
                // both cases.
                val endDate1 = if (t2EndDate.isNullOrEmpty()) "" else t2EndDate

                val t2EndDate2 = task2.endDate
                val endDate2 = if (t2EndDate2.isNullOrEmpty()) "" else t2EndDate2

                // Tasks without an end date go last; if both lack one, order by name
                if (endDate1.isNotEmpty() && endDate2.isNotEmpty()) {
                    formatter.compareDates(endDate2, endDate1)
                } else if (endDate1.isEmpty() && endDate2.isEmpty()) {
                    // Names are trimmed and compared ignoring case, so " alpha" and "Alpha" tie at
                    // 0.
                    task1.name.trim().compareTo(task2.name.trim(), true)
                } else if (endDate1.isEmpty() && endDate2.isNotEmpty()) {
                    // Example: task1 has no end date and task2 has one, so 1 puts task1 after
                    // task2; the reverse case returns -1.
                    1
                } else {
                    -1
                }
            }
            TypeSorting.START_DATE -> {

                val t2StartDate = task1.startDate
                val startDate1 = if (t2StartDate.isNullOrEmpty()) "" else t2StartDate

                val t2StartDate2 = task2.startDate
                val startDate2 = if (t2StartDate2.isNullOrEmpty()) "" else t2StartDate2

                formatter.compareDates(startDate2, startDate1)
            }
            TypeSorting.COMPLETED_DATE -> {

                val t2StartDate = task1.completionDate
                val completedDate1 = if (t2StartDate.isNullOrEmpty()) "" else t2StartDate

                val t2StartDate2 = task2.completionDate
                val completedDate2 = if (t2StartDate2.isNullOrEmpty()) "" else t2StartDate2

                formatter.compareDates(completedDate1, completedDate2)
            }
        }
    }

    inner class ComparePriorityTask(private val listPriorities: List<TaskPriority>) :
        Comparator<Task> {

        /**
         * Orders by ascending PriorityOrder, so lower values come first. first{} throws if a
         * task's priorityId is absent from listPriorities, so that list must hold every id in use.
         */
        override fun compare(task1: Task, task2: Task): Int {

            val order1 = listPriorities.first {
                it.Id == task1.priorityId
            }.PriorityOrder

            val order2 = listPriorities.first {
                it.Id == task2.priorityId
            }.PriorityOrder

            return order1.compareTo(order2)
        }
    }

    inner class CompareCustomerName : Comparator<Task> {

        /**
         * Missing or empty customer names compare as "", which sorts before any non-empty name.
         * The comparison ignores case.
         */
        override fun compare(task1: Task, task2: Task) =
            if (task1.project?.customer?.name.isNullOrEmpty()) {
                ""
            } else {
                task1.project!!.customer!!.name
            }.compareTo(
                if (task2.project?.customer?.name.isNullOrEmpty()) {
                    ""
                } else {
                    task2.project!!.customer!!.name
                }, true
            )
    }

    inner class CompareProjectName : Comparator<Task> {

        /**
         * Case-insensitive, so "beta" and "Beta" compare equal.
         */
        override fun compare(task1: Task, task2: Task) =
            task1.projectName.ifEmpty { "" }.compareTo(task2.projectName.ifEmpty { "" }, true)
    }

    inner class CompareWBS : Comparator<Task> {
        /**
         * Relies on the natural ordering of wbsNumber's type.
         */
        override fun compare(task1: Task, task2: Task) = task1.wbsNumber.compareTo(task2.wbsNumber)
    }

    companion object {
        /**
         * Entries follow SortActiveTasksEnum declaration order with ids 0 to 5, so each entry's
         * list index equals its id.
         */
        fun getSortListForActiveTasks(): List<Pair<Int, String>> {
            val list = mutableListOf<Pair<Int, String>>()

            list.add(Pair(SortActiveTasksEnum.END_DATE.id, SortActiveTasksEnum.END_DATE.nameSort))
            list.add(
                Pair(
                    SortActiveTasksEnum.END_DATE_AND_PROJECT.id,
                    SortActiveTasksEnum.END_DATE_AND_PROJECT.nameSort
                )
            )
            list.add(
                Pair(
                    SortActiveTasksEnum.END_DATE_AND_CUSTOMER.id,
                    SortActiveTasksEnum.END_DATE_AND_CUSTOMER.nameSort
                )
            )
            list.add(
                Pair(
                    SortActiveTasksEnum.START_DATE.id,
                    SortActiveTasksEnum.START_DATE.nameSort
                )
            )
            list.add(
                Pair(
                    SortActiveTasksEnum.PRIORITY.id,
                    SortActiveTasksEnum.PRIORITY.nameSort
                )
            )
            list.add(Pair(SortActiveTasksEnum.WBS.id, SortActiveTasksEnum.WBS.nameSort))

            return list
        }

        /**
         * Same pairing as the active list: indexes 0 and 1 hold ids 0 and 1.
         */
        fun getSortListForCompletedTasks(): List<Pair<Int, String>> {
            val list = mutableListOf<Pair<Int, String>>()

            list.add(
                Pair(
                    SortCompletedTasksEnum.ALL_ACTIVITIES.id,
                    SortCompletedTasksEnum.ALL_ACTIVITIES.nameSort
                )
            )
            list.add(
                Pair(
                    SortCompletedTasksEnum.WITHOUT_TIME_ENTRIES.id,
                    SortCompletedTasksEnum.WITHOUT_TIME_ENTRIES.nameSort
                )
            )

            return list
        }

        /**
         * Any unknown id falls back to END_DATE, e.g. 9 returns END_DATE.
         */
        fun findSortActiveTasksById(id: Int): SortActiveTasksEnum {
            return when (id) {
                SortActiveTasksEnum.END_DATE.id -> SortActiveTasksEnum.END_DATE
                SortActiveTasksEnum.END_DATE_AND_PROJECT.id -> SortActiveTasksEnum.END_DATE_AND_PROJECT
                SortActiveTasksEnum.END_DATE_AND_CUSTOMER.id -> SortActiveTasksEnum.END_DATE_AND_CUSTOMER
                SortActiveTasksEnum.START_DATE.id -> SortActiveTasksEnum.START_DATE
                SortActiveTasksEnum.PRIORITY.id -> SortActiveTasksEnum.PRIORITY
                SortActiveTasksEnum.WBS.id -> SortActiveTasksEnum.WBS
                else -> SortActiveTasksEnum.END_DATE
            }
        }

        /**
         * Any unknown id falls back to ALL_ACTIVITIES.
         */
        fun findSortCompletedTasksById(id: Int): SortCompletedTasksEnum {
            return when(id){
                SortCompletedTasksEnum.ALL_ACTIVITIES.id -> SortCompletedTasksEnum.ALL_ACTIVITIES
                SortCompletedTasksEnum.WITHOUT_TIME_ENTRIES.id -> SortCompletedTasksEnum.WITHOUT_TIME_ENTRIES
                else -> SortCompletedTasksEnum.ALL_ACTIVITIES
            }
        }
    }
}
