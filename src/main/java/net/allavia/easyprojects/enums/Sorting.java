/*
 * Sort choices, each holding a numeric key, the name sent to the server and a display title.
 */
package net.allavia.easyprojects.enums;

public enum Sorting {
    END_DATA_UP(0, "EndDate", "End date (Up)"),
    END_DATA_DOWN(1, "EndDateDesc", "End date (Down)"),
    A_Z(2, "Name", "A-Z"),
    Z_A(3, "NameDesc", "Z-A");

    private int resId;
    private final int key;
    private final String title;
    private final String serverName;

    /**
     * Arguments come as key, serverName, title, unlike the field order; A_Z gets serverName "Name"
     * and title "A-Z".
     */
    Sorting(final int key, final String serverName, final String title) {
        this.key = key;
        this.title = title;
        this.serverName = serverName;
    }

    public int getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getServerName() {
        return serverName;
    }
}
