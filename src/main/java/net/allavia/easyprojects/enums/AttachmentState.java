/*
 * Lists attachment states, each tied to a fixed integer code.
 */
package net.allavia.easyprojects.enums;

public enum  AttachmentState {

    INIT(0),
    LOADING(1),
    ERROR(3),
    CANCEL(4),
    COMPLETED(5);

    private final int state;

    AttachmentState(final int state) {
        this.state = state;
    }

    /**
     * Returns the explicit code, not ordinal(): ERROR has ordinal 2 but code 3.
     */
    public int getState() {
        return state;
    }

}
