package net.allavia.easyprojects.ui.taskDescription.util

/**
 * This enum is used to determine what exit scenario should run in task description screen
 */
enum class ExitState {
    /**
     * Each value names one way the task description screen can exit.
     */
    FINISH_ACTIVITY, SET_RESULT, OPEN_DIALOG
}
