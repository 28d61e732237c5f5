/*
 * Binds an activity to the given service as soon as an instance is constructed and passes connect
 * and disconnect callbacks to the subclass's initService and removeService. The same connection
 * object is used for bindService and unbind, so unbind must be called once when the activity no
 * longer needs the service.
 */
package net.allavia.easyprojects.service.common

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

abstract class ServiceConnector(
        val activity: Activity,
        val serviceClass: Class<out Service>
) {
    /**
     * The service's simple class name is appended in init, giving for example
     * "ServiceConnectorTimerService".
     */
    var LOG_TAG = "ServiceConnector"

    private val sConn: ServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            Log.d(LOG_TAG, "onServiceConnected")
            initService(name, binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(LOG_TAG, "onServiceDisconnected")
            removeService()
        }
    }

    init {
        this.LOG_TAG += serviceClass.simpleName
        Log.d(LOG_TAG, "bind")
        // Flags 0 omit BIND_AUTO_CREATE, so binding never creates the service; initService runs
        // only once the service has been started some other way.
        activity.bindService(getNewIntentStartService(), this.sConn, 0)
    }

    fun getNewIntentStartService(): Intent {
        return Intent(activity, serviceClass)
    }

    abstract fun initService(name: ComponentName, binder: IBinder)

    abstract fun removeService()

    open fun unbind() {
        Log.d(LOG_TAG, "unbind")
        activity.unbindService(this.sConn)
    }
}
