/*
 * Groups the outcome of comparing cached time logs with a fetched page, filled by detectEvents
 * into four lists.
 */
package net.allavia.easyprojects.fragments.timelogs.cases

import java.io.Serializable
import java.util.ArrayList

import net.allavia.easyprojects.model.timeLogs.TimeLog

class TimeLogsUpdates : Serializable {

    val pageTimeLogs = ArrayList<TimeLog>()

    /**
     * Cached logs within the checked range whose id is absent from the page.
     */
    val deleteTimeLogs = ArrayList<TimeLog>()

    val updateTimeLogs = ArrayList<TimeLog>()

    /**
     * Page entries whose id matched no cached log.
     */
    val addedTimeLogs = ArrayList<TimeLog>()
}
