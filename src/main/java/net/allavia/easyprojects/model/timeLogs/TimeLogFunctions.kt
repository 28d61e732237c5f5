package net.allavia.easyprojects.model.timeLogs

/*
 * Plain-call forms of the TimeLog and duration extension functions, for callers that pass the
 * receiver as the first argument: formatTimeLogDuration(x) is x.formatTimeLogDuration().
 */

fun formatTimeLogDuration(duration: Float): String = duration.formatTimeLogDuration()

fun getHoursTimeLogDuration(duration: Float): Int = duration.getHoursTimeLogDuration()

fun getMinutesTimeLogDuration(duration: Float): Int = duration.getMinutesTimeLogDuration()

/**
 * Copies every field of source into target, as target.update(source).
 */
fun update(target: TimeLog, source: TimeLog) = target.update(source)
