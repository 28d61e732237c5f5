/*
 * Turns an already-ordered task list into one flat list of section headers and tasks for a
 * sectioned view. Each builder walks the tasks once. Whenever the grouping key differs from the
 * previous task's, it emits an anonymous SectionNameInterface header, then the task with
 * nameSection set to its group. Input must be sorted by the same key, or a group's header repeats
 * each time its key comes back.
 */
package net.allavia.easyprojects.repository.utilTasks

import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface
import net.allavia.easyprojects.utils.CustomDateFormatter

/**
 * Example: projects A, A, B yield header A, task, task, header B, task. Because tempNameSection
 * starts as "", a first task with an empty project name gets no header.
 */
fun List<Task>.addSectionsNameProjectInList(): List<SectionNameInterface> {
    val listFormat = mutableListOf<SectionNameInterface>()

    var tempNameSection = ""

    forEach { task ->

        if (tempNameSection != task.projectName) {
            tempNameSection = task.projectName
            listFormat.add(object : SectionNameInterface {
                override val nameSection: String get() {
                    return "${task.projectName}"
                }
            })
        }

        task.nameSection = task.projectName
        listFormat.add(task)
    }

    return listFormat
}


fun List<Task>.addSectionsDateCompletedInList(): List<SectionNameInterface> {
    val formatter = CustomDateFormatter()
    val listFormat = mutableListOf<SectionNameInterface>()

    var tempDateSection = ""

    forEach { task ->

        val date: String = if (task.completionDate == null) "" else task.completionDate!!
        // Null completion dates are passed as "". Grouping uses the formatted label, so different
        // dates that map to the same label share one header.
        val m = formatter.getDateForSectionMyAssignments(date)

        if (tempDateSection != m) {
            listFormat.add(object : SectionNameInterface {
                override val nameSection: String get() {
                    return m
                }
            })
            tempDateSection = m
        }

        task.nameSection = tempDateSection
        listFormat.add(task)
    }

    // A trailing "Show more button" pseudo-header is added only for a non-empty list whose last
    // task's completion date makes isPassed30Days return true.
    if (isNotEmpty()) {

        val lastDate: String = if (last().completionDate == null) "" else last().completionDate!!

        if (formatter.isPassed30Days(lastDate)){
            listFormat.add(object : SectionNameInterface {
                override val nameSection: String get() {
                    return "Show more button"
                }
            })
        }
    }

    return listFormat
}

fun List<Task>.formatListWithoutSections(): List<SectionNameInterface> {
    val listFormat = mutableListOf<SectionNameInterface>()

    forEach { task ->
        task.nameSection = ""
        listFormat.add(task)
    }

    return listFormat
}

fun List<Task>.addSectionsNameCustomerInList(
    listEmptyCustomers: List<Task>
): List<SectionNameInterface> {
    var tempNameSection = ""
    val listFormat = mutableListOf<SectionNameInterface>()

    forEach { task ->

        if (tempNameSection != task.project?.customer?.name && task.project?.customer != null) {
            tempNameSection = task.project!!.customer!!.name
            listFormat.add(object : SectionNameInterface {
                override val nameSection: String get() {
                    return "${task.project!!.customer!!.name}"
                }
            })
        }

        task.nameSection = task.project!!.customer!!.name
        listFormat.add(task)
    }

    // Customer-less tasks always come last, under one "Without customer" header that appears only
    // if that list is non-empty.
    if (listEmptyCustomers.isNotEmpty()) {
        listFormat.add(object : SectionNameInterface {
            override val nameSection: String get() {
                return "Without customer"
            }
        })

        listEmptyCustomers.forEach { task ->
            task.nameSection = "Without customer"
            listFormat.add(task)
        }
    }

    return listFormat
}

fun List<Task>.addSectionsNamePriorityInList(
    listPriority: List<TaskPriority>
): List<SectionNameInterface> {
    var tempIdPriority: Long = -1
    var tempNameSection = ""
    val listFormat = mutableListOf<SectionNameInterface>()

    forEach { task ->

        if (tempIdPriority != task.priorityId) {
            tempIdPriority = task.priorityId

            val namePriority = listPriority.firstOrNull {
                it.Id == tempIdPriority
            }

            val priority: TaskPriority? = namePriority

            if (priority != null) {
                tempNameSection = priority.Name
                listFormat.add(object : SectionNameInterface {
                    override val nameSection: String get() {
                        return priority.Name
                    }
                })
            }
        }

        task.nameSection = tempNameSection
        listFormat.add(task)
    }

    return listFormat
}
