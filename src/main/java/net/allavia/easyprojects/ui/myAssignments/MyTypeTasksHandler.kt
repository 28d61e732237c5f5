package net.allavia.easyprojects.ui.myAssignments

/**
 * Single callback, fired when the user asks to sort.
 */
interface MyTypeTasksHandler {
    fun onSortClick()
}
