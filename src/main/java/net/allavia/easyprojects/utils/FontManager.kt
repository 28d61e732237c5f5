/*
 * Loads the two Roboto font resources once and returns the same Typeface on later calls. Both
 * public getters go through one synchronized lookup in a companion cache keyed by font name, so
 * concurrent first calls load a font only once.
 */
package net.allavia.easyprojects.utils

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import java.util.Hashtable

import net.allavia.easyprojects.R

class FontManager {
    companion object {
        private val cache = Hashtable<String, Typeface?>()
        private const val ROBOTO_MEDIUM = "roboto_medium"
        private const val ROBOTO_REGULAR = "roboto_regular"

        fun getRobotoMedium(context: Context): Typeface {
            return getTypeface(context, ROBOTO_MEDIUM)
        }

        fun getRobotoRegular(context: Context): Typeface {
            return getTypeface(context, ROBOTO_REGULAR)
        }

        /**
         * Any name other than ROBOTO_MEDIUM resolves to the regular font resource.
         */
        private fun getTypeface(context: Context, name: String): Typeface {
            synchronized(cache) {
                if (!cache.containsKey(name)) {
                    val typeface =
                        if (name == ROBOTO_MEDIUM)
                            ResourcesCompat.getFont(context, R.font.roboto_medium)
                        else
                            ResourcesCompat.getFont(context, R.font.roboto_regular)

                    cache[name] = typeface
                }
                return cache[name]!!
            }
        }
    }

}
