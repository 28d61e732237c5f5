/*
 * Contract for querying connectivity and pushing changes to one listener until unregister.
 */
package net.allavia.easyprojects.networkState.receive

interface NetworkConnectObserver {
    fun isConnected(): Boolean
    fun setNetworkStateListener(networkStateListener: NetworkStateListener)
    fun unregister()
}
