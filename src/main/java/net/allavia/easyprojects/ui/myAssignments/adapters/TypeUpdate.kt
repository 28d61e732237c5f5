/*
 * Payload tags for partial rebinds; the adapter handles SECTION and ignores TASK.
 */
package net.allavia.easyprojects.ui.myAssignments.adapters

enum class TypeUpdate {
    TASK,
    SECTION
}
