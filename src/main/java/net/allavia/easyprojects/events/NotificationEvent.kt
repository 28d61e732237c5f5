/*
 * Nests a marker with no data and another carrying a nullable new-messages flag that defaults to
 * false.
 */
package net.allavia.easyprojects.events

class NotificationEvent {

    class NewNotification
    class NewMsgsIntercom(var isNewMsgs: Boolean? = false)
}
