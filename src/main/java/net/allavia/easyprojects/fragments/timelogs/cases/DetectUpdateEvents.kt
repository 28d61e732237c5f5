package net.allavia.easyprojects.fragments.timelogs.cases

import java.util.ArrayList

import net.allavia.easyprojects.model.timeLogs.TimeLog

class DetectUpdateEvents(
    private val untilTimeLogId : Long,
    private val untilTimeLogTime : Long
) {
    fun detectEvents(cache : ArrayList<TimeLog> , updates: ArrayList<TimeLog>): TimeLogsUpdates {

        // Empty updates yield an empty result, so no cache log is reported deleted; this also
        // guards updates.last() below.
        if(updates.isEmpty()) return TimeLogsUpdates()

        val allLogs = TimeLogsUpdates()

        // A negative until id or time drops the upper bound of the deletion window.
        if(untilTimeLogId>=0 && untilTimeLogTime >= 0){
            for(cacheLog in cache){

                // Window by (date, id): below (untilTimeLogTime, untilTimeLogId), at or above
                // updates.last(). E.g. until (100, 5), last (80, 3): (100, 4) and (80, 3) are
                // inside; (100, 5) and (80, 2) are not.
                if ( cacheLog.date <= untilTimeLogTime
                    && (cacheLog.date != untilTimeLogTime || cacheLog.id < untilTimeLogId)
                    && updates.last().date <= cacheLog.date
                    && (cacheLog.date != updates.last().date || cacheLog.id >= updates.last().id)) {

                    updates.letFindTimeLog(cacheLog.id , {
                        allLogs.updateTimeLogs.add(it)
                    } , {
                        allLogs.deleteTimeLogs.add(cacheLog)
                        // it has been deleted
                    })
                    // detect logs which has been update or deleted
                    // first untilTimeLogTime and second (updates.lastTimeLog)
                }else{
                    // outside the range: only updates are detected
                    updates.letFindTimeLog(cacheLog.id , {
                        allLogs.updateTimeLogs.add(it)
                    })
                }
            }
        }else{
            for(cacheLog in cache){

                if ( updates.last().date <= cacheLog.date
                    && (cacheLog.date != updates.last().date || cacheLog.id >= updates.last().id)) {
                    // detect logs which has been update or deleted
                    updates.letFindTimeLog(cacheLog.id , {
                        allLogs.updateTimeLogs.add(it)
                    } , {
                        allLogs.deleteTimeLogs.add(cacheLog)
                        // it has been deleted
                    })
                }else{
                    // outside the range: only updates are detected
                    updates.letFindTimeLog(cacheLog.id , {
                        allLogs.updateTimeLogs.add(it)
                    })
                }
            }
        }

        // new additions
        for (itemUpdate  in updates){

            // Updates matched to a cache log count as updated, not added.
            if(allLogs.updateTimeLogs.any { it.id == itemUpdate.id }) continue
            // this log has been updated

            allLogs.addedTimeLogs.add(itemUpdate)
            // new Time Log which Has added in updates
        }

        allLogs.pageTimeLogs.addAll(updates)

        return allLogs
    }
}

fun List<TimeLog>.getTimeLogOrNull(logId : Long) : TimeLog? {
    for (log in this){
        if(log.id == logId) {
            return log
        }
    }
    return null
}

/**
 * With notFound left null, an id missing from the list is ignored.
 */
fun List<TimeLog>.letFindTimeLog(
    logId : Long ,
    found : (TimeLog)->Unit,
    notFound : (()->Unit)? = null
){
    val log = getTimeLogOrNull(logId)
    if(log != null) found(log)
    else if (notFound!= null){
        notFound()
    }
}
