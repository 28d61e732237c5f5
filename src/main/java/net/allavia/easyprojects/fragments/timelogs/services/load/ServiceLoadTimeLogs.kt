/*
 * A started service that runs time log loads. Every start intent gets its own CaseGetTimeLogs,
 * whose listeners are wired to a MyPending wrapper, and the intent is then dispatched on
 * KEY_ACTION. Progress, results and errors go back to the caller through the pending intent
 * carried in the start intent. A shared count of open requests decides when stopSelf runs, and
 * onDestroy stops every case that was started.
 */
package net.allavia.easyprojects.fragments.timelogs.services.load

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import java.io.Serializable

import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.fragments.timelogs.cases.CaseGetTimeLogs
import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates
import net.allavia.easyprojects.model.timeLogs.TimeLog

class ServiceLoadTimeLogs: Service() {

    /**
     * Ties one request's pending intent to its startId. Each final send marks the request as
     * finished, so the service stops only after every started request has finished.
     */
    inner class MyPending(private val pendingIntent: PendingIntent, private val startId:Int){
        /**
         * Reports progress only and leaves the request open; the other senders finish it.
         */
        fun send(context: Context, event:Int){
            val intent:Intent = Intent().putExtra(ContractLoadTimeLogs.CALLBACK_BUNDLE_KEY,event)
            deliver(context,event,intent)
        }
        private fun deliver(context: Context, code:Int, intent: Intent){
            try {
                pendingIntent.send(context,code,intent)
            } catch (e: PendingIntent.CanceledException) {
                // The receiver is gone; the result has nowhere to go.
            }
        }
        fun sendError(context: Context, throwable: Throwable){
            val intent:Intent = Intent().apply {
                // Throwable implements Serializable, so this cast always succeeds.
                this.putExtra(ContractLoadTimeLogs.KEY_ERROR_MESSAGE, throwable as Serializable)
            }
            deliver(context,ContractLoadTimeLogs.ERROR,intent)
            requestFinished()
        }
        fun sendCache(context: Context, result: ArrayList<TimeLog>){
            val intent = Intent().apply {
                // Cache results use KEY_TIME_LOGS_CACHE, while refresh results use KEY_TIME_LOGS,
                // so the receiver must pick the key that matches the result code.
                this.putParcelableArrayListExtra(ContractLoadTimeLogs.KEY_TIME_LOGS_CACHE,result)
            }
            deliver(context,ContractLoadTimeLogs.CACHE_LOADED,intent)
            requestFinished()
        }
        fun sendPageAfterRefresh(context: Context, result: ArrayList<TimeLog>){
            val intent = Intent().apply {
                this.putParcelableArrayListExtra(ContractLoadTimeLogs.KEY_TIME_LOGS,result)
            }
            deliver(context,ContractLoadTimeLogs.REFRESH_COMPLETED,intent)
            requestFinished()
        }

        fun sendUpdates(context: Context, update: TimeLogsUpdates) {
            val intent = Intent().apply {
                // This throws ClassCastException at runtime unless TimeLogsUpdates implements
                // Serializable.
                this.putExtra(ContractLoadTimeLogs.KEY_TIME_LOGS_UPDATES,update as Serializable)
            }
            deliver(context,ContractLoadTimeLogs.UPDATE_LOADED,intent)
            requestFinished()
        }


    }
    /**
     * Holds each case created since onCreate; nothing removes entries, so onDestroy can reach all
     * of them.
     */
    private lateinit var listCases:ArrayList<CaseGetTimeLogs>
    /**
     * Counts requests started but not yet finished; lastStartId keeps the newest startId seen.
     */
    private var activeRequests = 0
    private var lastStartId = 0
    /**
     * Both counters are locked on the service instance, so they stay consistent if listeners fire
     * on other threads.
     */
    @Synchronized
    private fun requestStarted(startId:Int){
        activeRequests++
        lastStartId = startId
    }
    /**
     * Example: starts 1 and 2 raise the count to 2 and lastStartId to 2. The first finish drops
     * the count to 1 and nothing stops. The second drops it to 0 and runs stopSelf(2), which stops
     * only if no newer start has arrived since.
     */
    @Synchronized
    private fun requestFinished(){
        activeRequests--
        if(activeRequests<=0){
            stopSelf(lastStartId)
        }
    }
    override fun onCreate() {
        super.onCreate()
        listCases= ArrayList()
    }
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // This is null when the extra is absent.
        val pendingIntent:PendingIntent?=intent.getParcelableExtra(ContractLoadTimeLogs.KEY_PENDING_INTENT)
        if(pendingIntent==null){
            return START_REDELIVER_INTENT
        }

        val myPending=MyPending(pendingIntent,startId)
        // Counted before the case is wired, so a listener finishing early cannot drop the count
        // below the number of open requests.
        requestStarted(startId)
        val case = CaseGetTimeLogs(DataRepository())
        listCases.add(case)

        // Each listener copies the list into an ArrayList, the type putParcelableArrayListExtra
        // requires.
        case.cacheListener = { logs ->
            myPending.sendCache(this, ArrayList(logs))
        }
        case.errorListener = { error ->
            myPending.sendError(this, error)
        }
        case.refreshListener = { logs ->
            myPending.sendPageAfterRefresh(this, ArrayList(logs))
        }
        case.updatesListener = { update ->
            myPending.sendUpdates(this, update)
        }

        // -1 is returned when KEY_ACTION is absent and falls into the else branch.
        when(intent.getIntExtra(ContractLoadTimeLogs.KEY_ACTION,-1)){
            ContractLoadTimeLogs.REQUEST_LOAD_CACHE_TIME_LOGS->{
                // STARTED is sent before the case begins its work.
                myPending.send(this, ContractLoadTimeLogs.STARTED)
                case.loadCache()
            }
            ContractLoadTimeLogs.REQUEST_REFRESH_TIME_LOGS->{

                // getInt yields 0 for a missing key, so pageSize is null only when the intent has
                // no extras at all.
                val pageSize:Int? = intent.extras?.getInt(ContractLoadTimeLogs.KEY_TIME_LOGS_PAGE_SIZE)

                myPending.send(this, ContractLoadTimeLogs.STARTED)
                pageSize?.let { page->
                    case.refreshTimeLogs(page)
                }
            }
            ContractLoadTimeLogs.REQUEST_UPDATE_TIME_LOGS->{

                // The -1 defaults from the loader pass through unchanged.
                val timeInMilliseconds: Long? = intent.extras?.getLong(ContractLoadTimeLogs.KEY_TIME_MILLISECONDS)
                val timeLogId: Long? = intent.extras?.getLong(ContractLoadTimeLogs.KEY_ID)
                val pageSize:Int? = intent.extras?.getInt(ContractLoadTimeLogs.KEY_TIME_LOGS_PAGE_SIZE)

                myPending.send(this, ContractLoadTimeLogs.STARTED)

                if (timeInMilliseconds != null && timeLogId!=null && pageSize!=null) {
                    case.loadUpdates(timeInMilliseconds,timeLogId,pageSize)
                }
            }
            else->{
                throw IllegalArgumentException("unsupported action")
            }
        }



        // If the process dies before stopSelf(lastStartId), the intent is delivered again and the
        // request runs again.
        return START_REDELIVER_INTENT
    }

    /**
     * Each bind returns a new MyBinder exposing this instance, which LoadTimeLogsImpl.initService
     * reads.
     */
    override fun onBind(intent: Intent?): IBinder =MyBinder()
    override fun onDestroy() {
        // Every case is stopped, including those whose requests already finished.
        listCases.forEach {
            it.stopWork()
        }
        super.onDestroy()
    }
    inner class MyBinder():Binder(){
        val service:ServiceLoadTimeLogs
            get() = this@ServiceLoadTimeLogs
    }
}
