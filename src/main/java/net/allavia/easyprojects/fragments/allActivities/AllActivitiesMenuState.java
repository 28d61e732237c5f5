/*
 * Int constants 0 to 3 for a menu state, plus a State annotation kept only in source, not in class
 * files.
 */
package net.allavia.easyprojects.fragments.allActivities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AllActivitiesMenuState {
    public static final int FIRST_START = 0;
    public static final int NORMAL = 1;
    public static final int SEARCH = 2;
    public static final int DISABLE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
