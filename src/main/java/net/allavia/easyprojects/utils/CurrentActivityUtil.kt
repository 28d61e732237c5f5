/*
 * Builds fully qualified activity class names from the packages of known activity classes, and
 * compares a name with the current activity name that EPApplication records.
 */
package net.allavia.easyprojects.utils

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity

class CurrentActivityUtil {

    companion object {
        fun formatTaskDetailsClassName(): String {
            return ActivityDetailsActivity::class.java.`package`?.name + ".ActivityDetailsActivity"
        }

        fun formatRootClassName(): String {
            return RootActivity::class.java.`package`?.name + ".RootActivity"
        }

        /**
         * Takes the package from RootActivity, so the result names LoginSecondStepActivity in that
         * same package.
         */
        fun formatSecondClassName(): String {
            return RootActivity::class.java.`package`?.name + ".LoginSecondStepActivity"
        }

        /**
         * Returns false when no current activity is recorded or the recorded name is empty.
         */
        fun isCurrentActivity(nameCurrentActivity: String): Boolean {
            return EPApplication.getInstance().currentActivity != null && EPApplication.getInstance().currentActivity!!
                    .isNotEmpty() && nameCurrentActivity == EPApplication.getInstance().currentActivity
        }
    }

}
