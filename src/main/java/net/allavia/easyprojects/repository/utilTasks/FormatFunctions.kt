/*
 * Each function passes its first argument as the receiver of the matching extension and returns
 * that result unchanged. They share no state and can be called in any order. Five of them turn a
 * task list into SectionNameInterface rows, and three transform description text.
 */
package net.allavia.easyprojects.repository.utilTasks

import net.allavia.easyprojects.db.taskPriority.TaskPriority
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface

/*
 * Plain-call forms of the extension functions in FormatSections.kt and FormatDescription.kt, for
 * callers that pass the receiver as the first argument: formatListWithoutSections(tasks) is
 * tasks.formatListWithoutSections().
 */

fun addSectionsNameProjectInList(tasks: List<Task>): List<SectionNameInterface> =
    tasks.addSectionsNameProjectInList()

fun addSectionsDateCompletedInList(tasks: List<Task>): List<SectionNameInterface> =
    tasks.addSectionsDateCompletedInList()

fun formatListWithoutSections(tasks: List<Task>): List<SectionNameInterface> =
    tasks.formatListWithoutSections()

/**
 * listEmptyCustomers is passed through as the extension's own argument.
 */
fun addSectionsNameCustomerInList(tasks: List<Task>, listEmptyCustomers: List<Task>): List<SectionNameInterface> =
    tasks.addSectionsNameCustomerInList(listEmptyCustomers)

/**
 * The priority list is passed through unchanged for the extension to group by.
 */
fun addSectionsNamePriorityInList(tasks: List<Task>, listPriority: List<TaskPriority>): List<SectionNameInterface> =
    tasks.addSectionsNamePriorityInList(listPriority)

fun formatDescriptionForScreen(description: String): String = description.formatDescriptionForScreen()

fun formatSaveDescription(description: String): String = description.formatSaveDescription()

/**
 * Only this form accepts null, because the extension's receiver is String?.
 */
fun getHtmlDescription(description: String?): String = description.getHtmlDescription()
