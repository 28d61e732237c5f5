/*
 * Message states, each paired with an int code equal to its declaration position.
 */
package net.allavia.easyprojects.enums;

public enum MessageState {
    INIT(0),
    TEMP(1),
    LOADING(2),
    ERROR(3);

    private final int state;

    MessageState(final int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
