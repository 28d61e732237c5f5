/*
 * Callbacks for connectivity going up or down, invoked by the observer.
 */
package net.allavia.easyprojects.networkState.receive

interface NetworkStateListener {
    fun onNetworkEnabled()
    fun onNetworkDisabled()
}
