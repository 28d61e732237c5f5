package net.allavia.easyprojects.service.common

import android.content.Intent

/**
 * Listener for service events
 */
interface ServiceEventListener {

    /**
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent containing the result data
     */
    fun listenService(requestCode: Int, resultCode: Int, data: Intent?)
}
