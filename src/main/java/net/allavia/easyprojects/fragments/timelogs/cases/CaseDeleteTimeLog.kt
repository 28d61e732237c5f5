/*
 * Deletes a time log through the repository, records the removal in a TimeLogsUpdates batch passed
 * to updateTimeLogs, then reports the outcome to the listener set at that moment; a null listener
 * drops the result.
 */
package net.allavia.easyprojects.fragments.timelogs.cases

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.domain.Repository
import net.allavia.easyprojects.model.timeLogs.TimeLog

/**
 * Contains use case logic for deleting time logs
 * Detects a successful event only when the API call is successful
 */
class CaseDeleteTimeLog(val repository: Repository) {

    var deleteListener : ((TimeLog) -> Unit)? = null

    var errorListener : ((Throwable) -> Unit)? = null

    fun deleteTimeLog(timeLog : TimeLog){
        repository.deleteTimeEntries(timeLog.id)
                .doOnComplete {
                    val updates = TimeLogsUpdates()
                    updates.deleteTimeLogs.add(timeLog)
                    // Runs on the io thread only after the delete completes, so the local update
                    // finishes before deleteListener fires; a failed delete skips it.
                    repository.updateTimeLogs(updates)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deleteListener?.invoke(timeLog)
                },{ e ->
                    errorListener?.invoke(e)
                })
    }
}
