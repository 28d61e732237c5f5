/*
 * Declares what the time-log presenter needs from its screen: whole-list replacement, single-row
 * updates, snackbar messages, the refresh and progress indicators, and opening the editor.
 */
package net.allavia.easyprojects.fragments.timelogs.mvp

import moxy.MvpView

import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.fragments.timelogs.mvp.util.ListItemAction
import net.allavia.easyprojects.model.timeLogs.TimeLog

interface TimeLogsView : MvpView {
    fun setTimeLogs(timeLogs: List<ViewType>)
    fun updateTimeLogsList(position: Int, action: ListItemAction)
    fun showMessageSnakeBar(message: String)
    fun showRefresh(isVisibility: Boolean)
    fun setProgressVisibility(isVisibility: Boolean)
    fun startEditTimeLog(timeLog: TimeLog)
}
