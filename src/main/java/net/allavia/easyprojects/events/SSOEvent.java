/*
 * Event carrying one string, fixed at construction and returned unchanged by getEvent().
 */
package net.allavia.easyprojects.events;

public class SSOEvent {

    public static class Event {
        private final String event;

        public Event(String event) {
            this.event = event;
        }

        public String getEvent() {
            return event;
        }
    }

}
