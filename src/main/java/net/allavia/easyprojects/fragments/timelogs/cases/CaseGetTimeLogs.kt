package net.allavia.easyprojects.fragments.timelogs.cases

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import net.allavia.easyprojects.db.SaveTimeLogs
import net.allavia.easyprojects.domain.Repository
import net.allavia.easyprojects.model.timeLogs.TimeLog

/**
 * Contains use case logic for getting time logs
 */
class CaseGetTimeLogs(val repository: Repository) {

    /**
     * Holds every running call so stopWork can cancel them together.
     */
    private val csb = CompositeDisposable()

    var cacheListener : ((List<TimeLog>) -> Unit)? = null

    var refreshListener : ((List<TimeLog>) -> Unit)? = null

    var updatesListener : ((TimeLogsUpdates) -> Unit)? = null

    var errorListener : ((Throwable) -> Unit)? = null

    /**
     * Retrieves time logs from the API.
     * Replaces cache table and
     * sends this call result as the new cache
     */
    fun refreshTimeLogs(pageSize : Int){
        this.csb.add(
                repository.getTimeLogs(null, null, null, pageSize)
                        .doOnSuccess {
                            // Clearing happens only after the fetch succeeds, so a failed refresh
                            // keeps the old cache. The saved page then becomes the whole cache.
                            repository.clearTimeLogsTable()
                            val saveTimeLogs = SaveTimeLogs()
                            saveTimeLogs.save(it)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Called on the main thread once the table has been replaced.
                            refreshListener?.invoke(it)
                        },{ e ->
                            errorListener?.invoke(e)
                        })
        )
    }

    /**
     * Retrieves time logs from the API along with cache from DB to detect updates
     */
    fun loadUpdates(lastTimeLogTime : Long, lastTimeLogId : Long, pageSize : Int){
        // zip waits for both the cached list and the API page. If either fails, nothing is stored
        // and errorListener receives the error.
        this.csb.add(
                Single.zip(repository.getTimeLogsFromDb(),repository.getTimeLogs(null,lastTimeLogTime,lastTimeLogId, pageSize),
                        BiFunction<List<TimeLog>, List<TimeLog>, TimeLogsUpdates> { cache, updates ->
                            DetectUpdateEvents(lastTimeLogId, lastTimeLogTime)
                                    .detectEvents(cache as ArrayList<TimeLog>, updates as ArrayList<TimeLog>)
                        })
                        .doOnSuccess {
                            // Stores the detected changes before switching to the main thread, so
                            // updatesListener sees them already persisted.
                            repository.updateTimeLogs(it)
                        }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            updatesListener?.invoke(it)
                        },{ e ->
                            errorListener?.invoke(e)
                        })
        )
    }

    /**
     * Retrieves all cached time logs if any, from the DB and
     * sends cache as a list of time logs
     */
    fun loadCache(){
        this.csb.add(
                repository.getTimeLogsFromDb()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            cacheListener?.invoke(it)
                        },{ e ->
                            errorListener?.invoke(e)
                        })
        )
    }

    /**
     * Clear the composite disposable and remove listeners
     */
    fun stopWork(){
        if(this.csb.size() > 0){
            // clear disposes pending calls so no listener fires after stopping. Unlike dispose, it
            // lets the same instance start new calls.
            this.csb.clear()
        }
        cacheListener = null
        refreshListener = null
        updatesListener = null
        errorListener = null
    }

}
