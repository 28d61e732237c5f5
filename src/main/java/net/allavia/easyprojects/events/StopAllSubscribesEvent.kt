/*
 * Empty marker class with no fields, so its type alone is the message.
 */
package net.allavia.easyprojects.events

class StopAllSubscribesEvent
