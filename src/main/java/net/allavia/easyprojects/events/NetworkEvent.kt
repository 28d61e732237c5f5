/*
 * Carries one mutable flag that records whether a connection is present.
 */
package net.allavia.easyprojects.events

class NetworkEvent(var isConnected: Boolean)
