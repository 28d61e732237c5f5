package net.allavia.easyprojects.ui.taskDetails

/**
 * Stateless, so one shared instance serves every caller.
 */
object TimerMenuErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // there is nothing to do here
    }
}
