/*
 * Client side of the time log loader. Each request builds a Bundle holding a shared pending result
 * and an action code, then starts ServiceLoadTimeLogs with it. The service then answers the
 * activity through results with request code 142. ServiceConnector supplies the activity and the
 * start intent, and initService and removeService track the bound service instance.
 */
package net.allavia.easyprojects.fragments.timelogs.services.load

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import net.allavia.easyprojects.service.common.ServiceConnector

open class LoadTimeLogsImpl(activityWhichWillListen:Activity) :
    ServiceConnector(
        activityWhichWillListen,
        ServiceLoadTimeLogs::class.java,

        ), LoaderTimeLogs {

    var  service:ServiceLoadTimeLogs? = null
    /**
     * Created once on first use and reused by every request, so all results reach the activity
     * under the same request code and only the result code tells them apart.
     */
    private val pendingIntent:PendingIntent by lazy {
        // From Android 12 a mutability flag is required, and the intent must be mutable because
        // the service fills in extras through send(context, code, intent).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ requiere indicar la mutabilidad del PendingIntent
            activity.createPendingResult(ContractLoadTimeLogs.REQUEST_SERVICE_TIME_LOGS,Intent(),PendingIntent.FLAG_MUTABLE)
        } else {
            activity.createPendingResult(ContractLoadTimeLogs.REQUEST_SERVICE_TIME_LOGS,Intent(),PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }


    override fun stopLoad() {
        // This stops the started service whatever requests are open; when it is destroyed, its
        // onDestroy stops every case it created.
        activity.stopService(getNewIntentStartService())
    }




    override fun initService(name: ComponentName, binder: IBinder) {
        // The cast holds because ServiceLoadTimeLogs.onBind returns a MyBinder.
        service=(binder as ServiceLoadTimeLogs.MyBinder).service
    }

    override fun removeService() {
        service=null
    }
    private fun getBundle():Bundle{
        return Bundle().apply {
            putParcelable(ContractLoadTimeLogs.KEY_PENDING_INTENT, pendingIntent)
        }
    }




    /**
     * The interface defaults both markers to -1; they travel as KEY_TIME_MILLISECONDS and KEY_ID,
     * the extras the service reads for REQUEST_UPDATE_TIME_LOGS.
     */
    override fun loadUpdates(lastTimeLogDate: Long, lastTimeLogId: Long, pageSize: Int) {

        with(getBundle()){
            putInt(ContractLoadTimeLogs.KEY_ACTION, ContractLoadTimeLogs.REQUEST_UPDATE_TIME_LOGS)
            putInt(ContractLoadTimeLogs.KEY_TIME_LOGS_PAGE_SIZE,pageSize)
            putLong(ContractLoadTimeLogs.KEY_TIME_MILLISECONDS, lastTimeLogDate)
            putLong(ContractLoadTimeLogs.KEY_ID,lastTimeLogId)
            // Each startService call gives the service a new startId, which it counts as one open
            // request.
            activity.startService(getNewIntentStartService().putExtras(this))
        }

    }


    override fun loadCache() {
        with(getBundle()){
            putInt(ContractLoadTimeLogs.KEY_ACTION, ContractLoadTimeLogs.REQUEST_LOAD_CACHE_TIME_LOGS)
            activity.startService(getNewIntentStartService().putExtras(this))
        }
    }

    override fun refresh(pageSize: Int) {
        with(getBundle()){
            putInt(ContractLoadTimeLogs.KEY_ACTION, ContractLoadTimeLogs.REQUEST_REFRESH_TIME_LOGS)
            putInt(ContractLoadTimeLogs.KEY_TIME_LOGS_PAGE_SIZE,pageSize)
            activity.startService(getNewIntentStartService().putExtras(this))
        }
    }



}
