package net.allavia.easyprojects.sso.customTab

import androidx.browser.customtabs.CustomTabsClient

/**
 * Receives connection events of the Custom Tabs binding. CustomTabHelper implements it and passes
 * itself to ServiceConnection.
 */
interface ServiceConnectionCallback {

    /**
     * Called when the service is connected.
     *
     * @param client a CustomTabsClient
     */
    fun onServiceConnected(client: CustomTabsClient)

    /**
     * Called when the service is disconnected.
     */
    fun onServiceDisconnected()
}
