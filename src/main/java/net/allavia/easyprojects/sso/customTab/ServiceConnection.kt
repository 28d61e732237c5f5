package net.allavia.easyprojects.sso.customTab

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Connection to the browser's Custom Tabs service that passes connect and disconnect on to the
 * callback.
 */
class ServiceConnection(private val connectionCallback: ServiceConnectionCallback) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        connectionCallback.onServiceConnected(client)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        connectionCallback.onServiceDisconnected()
    }
}
