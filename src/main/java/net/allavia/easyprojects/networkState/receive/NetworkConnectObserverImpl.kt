/*
 * Relays connectivity events from the default EventBus to a single NetworkStateListener.
 * Construction registers the instance with the bus, so unregister must be called to release it;
 * setting a listener reports the current state at once, then each NetworkEvent delivered on the
 * main thread calls onNetworkEnabled or onNetworkDisabled.
 */
package net.allavia.easyprojects.networkState.receive

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.events.NetworkEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetworkConnectObserverImpl : NetworkConnectObserver {
    private val bus : EventBus by lazy {
        EventBus.getDefault()
    }
    private var networkStateListener: NetworkStateListener? = null

    init {
        bus.register(this)
    }

    override fun setNetworkStateListener(networkStateListener: NetworkStateListener) {
        this.networkStateListener = networkStateListener

        // Immediate callback means the listener never waits for the first change event.
        if (isConnected()) {
            networkStateListener.onNetworkEnabled()
        } else {
            networkStateListener.onNetworkDisabled()
        }
    }

    override fun unregister() {
        bus.unregister(this)
    }

    override fun isConnected(): Boolean {
        return EPApplication.isNetworkStateConnection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkEvent) {
        if (event.isConnected) {
            // Events arriving before a listener is set are dropped.
            if (networkStateListener != null) {
                networkStateListener!!.onNetworkEnabled()
            }
        } else {
            if (networkStateListener != null) {
                networkStateListener!!.onNetworkDisabled()
            }
        }
    }
}
