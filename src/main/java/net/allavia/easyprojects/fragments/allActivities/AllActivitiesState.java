/*
 * Integer constants for the presenter's screen states, with a source-retained IntDef so that lint
 * checks arguments passed to parameters annotated @State.
 */
package net.allavia.easyprojects.fragments.allActivities;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AllActivitiesState {

    @IntDef(value = {IDLE, NORMAL, REFRESH, OFFLINE, SEARCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public static final int IDLE = 0;
    public static final int NORMAL = 1;
    public static final int REFRESH = 3;
    public static final int OFFLINE = 4;
    public static final int SEARCH = 5;
}
