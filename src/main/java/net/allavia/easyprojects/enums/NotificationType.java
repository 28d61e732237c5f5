/*
 * Notification kinds, each carrying an int code; codes match declaration order, 0 through 3.
 */
package net.allavia.easyprojects.enums;

public enum  NotificationType {
    ASSIGNMENT(0),
    MESSAGE(1),
    ATTACHMENT(2),
    APPROVAL(3);

    private final int state;

    NotificationType(final int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
