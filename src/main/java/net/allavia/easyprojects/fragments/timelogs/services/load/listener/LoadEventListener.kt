/*
 * Turns result intents from the time log load service into LoadEventHandler calls. The result code
 * picks one callback. The payload for that code is read from the intent under a fixed extra key
 * and passed to the handler. Codes that match no case are ignored.
 */
package net.allavia.easyprojects.fragments.timelogs.services.load.listener

import android.content.Intent
import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates
import net.allavia.easyprojects.fragments.timelogs.services.load.ContractLoadTimeLogs
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.service.common.ServiceEventListener

class LoadEventListener(val handler: LoadEventHandler) : ServiceEventListener {
    override fun listenService(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results of the time logs load service (request code 142) are handled
        if (requestCode == ContractLoadTimeLogs.REQUEST_SERVICE_TIME_LOGS && data != null) {
            // Codes outside these five cases get no callback. A null intent is skipped before this
            // point, even for STARTED, which reads no extra.
            when (resultCode) {
                ContractLoadTimeLogs.STARTED -> handler.onStartLoading()
                ContractLoadTimeLogs.ERROR -> handler.onLoadError(data.getSerializableExtra("error_message") as Throwable)
                ContractLoadTimeLogs.CACHE_LOADED -> {
                    // If the list extra is absent, getParcelableArrayListExtra returns null and
                    // the handler is not called; the refresh branch below works the same way.
                    data.getParcelableArrayListExtra<TimeLog>("KEY_TIME_LOGS_CACHE")?.let { timeLogs ->
                        handler.onLoadCache(timeLogs)
                    }
                }
                ContractLoadTimeLogs.REFRESH_COMPLETED -> {
                    data.getParcelableArrayListExtra<TimeLog>("KEY_TIME_LOGS")?.let { timeLogs ->
                        handler.onRefresh(timeLogs)
                    }
                }
                ContractLoadTimeLogs.UPDATE_LOADED -> {
                    // Updates travel as a Serializable extra, unlike the two list results, which
                    // are read as Parcelable lists.
                    handler.onLoadUpdate(data.getSerializableExtra("KEY_TIME_LOGS_UPDATES") as TimeLogsUpdates)
                }
            }
        }
    }
}
