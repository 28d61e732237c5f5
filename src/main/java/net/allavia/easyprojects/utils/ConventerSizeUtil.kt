/*
 * Converts between dp and pixels with the system display density; for example, 10 dp at density
 * 2.0 gives 20.0 px.
 */
package net.allavia.easyprojects.utils

import android.content.res.Resources

class ConventerSizeUtil {

    companion object {

        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }

        fun pxToDp(px: Float) = px / Resources.getSystem().displayMetrics.density

    }

}
