/*
 * Declares callbacks for each stage of a time log load: loading started, cached list, refreshed
 * list, incremental updates and failure.
 */
package net.allavia.easyprojects.fragments.timelogs.services.load.listener

import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates
import net.allavia.easyprojects.model.timeLogs.TimeLog

interface LoadEventHandler {
    fun onStartLoading()
    fun onLoadCache(timeLogs: List<TimeLog>)
    fun onRefresh(timeLogs: List<TimeLog>)
    fun onLoadUpdate(timeLogsUpdates: TimeLogsUpdates)
    fun onLoadError(error: Throwable)
}
