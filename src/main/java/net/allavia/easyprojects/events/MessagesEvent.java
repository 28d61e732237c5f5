/*
 * Event wrapping a single Messages object, set once in the constructor and read back through its
 * getter.
 */
package net.allavia.easyprojects.events;

import net.allavia.easyprojects.model.Messages;

public class MessagesEvent {

    public static class UI {
        public static class NotificationAddMessageInList {
            private final Messages message;

            public NotificationAddMessageInList(Messages message) {
                this.message = message;
            }

            public Messages getMessage() {
                return message;
            }
        }
    }
}
