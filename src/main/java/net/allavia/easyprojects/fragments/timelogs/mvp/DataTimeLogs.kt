/*
 * Serializable state of the time-log screen, kept by the presenter and stored in the fragment's
 * instance-state bundle: list rows, the last updated log and the loading, refresh and error flags.
 */
package net.allavia.easyprojects.fragments.timelogs.mvp

import java.io.Serializable
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.model.timeLogs.TimeLog

class DataTimeLogs : Serializable {
    var lastUpdatedTimeLog: TimeLog? = null
    var timeLogs: ArrayList<ViewType> = arrayListOf()
    var onlyTimeLogsSize: Int = timeLogs.filterIsInstance<TimeLog>().size
    var isFinishListTimeLogs: Boolean = false

    var isRefreshTimeLogs: Boolean = false
    var isLoading: Boolean = false
    var isShowError: Boolean = false

    /**
     * True only while nothing is loading, refreshing or showing an error and no rows are held yet.
     */
    val isNeedLoadCache: Boolean
        get() = !isLoading && timeLogs.isEmpty() && !isShowError && !isRefreshTimeLogs
}
