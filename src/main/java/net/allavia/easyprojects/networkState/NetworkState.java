/*
 * The two values the app records for whether the network is usable.
 */
package net.allavia.easyprojects.networkState;

public enum NetworkState {
    CONNECTED,
    DISCONNECTED
}
