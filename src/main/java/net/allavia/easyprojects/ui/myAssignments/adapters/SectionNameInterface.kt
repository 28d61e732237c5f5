/*
 * Rows lacking Task type are compared by this name in MyTasksCallBack.
 */
package net.allavia.easyprojects.ui.myAssignments.adapters

interface SectionNameInterface {
    val nameSection: String
}
