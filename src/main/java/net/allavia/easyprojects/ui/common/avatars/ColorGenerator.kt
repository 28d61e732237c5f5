package net.allavia.easyprojects.ui.common.avatars

import kotlin.math.abs

/**
 * This ColorGenerator provides a preset color palette
 */
class ColorGenerator private constructor(private val mColors: List<Int>) {
    /**
     * Get a color based on a key (such as a letter), the same key will always have the same color
     *
     * @param key The key used to generate the color
     * @return Color generate
     */
    fun getColor(key: Any): Int {
        // Same key always gives the same index: a hashCode of 10 with 8 colors picks index 2. An
        // empty palette makes the modulo throw ArithmeticException.
        return mColors[abs(key.hashCode()) % mColors.size]
    }

    companion object {
        /**
         * Generate a new ColorGenerator using a list of color
         *
         * @param colorList list of color to use in the palette
         * @return A ColorGenerator with the palette
         */
        fun create(colorList: List<Int>): ColorGenerator {
            return ColorGenerator(colorList)
        }

        /**
         * Default color palette
         */
        var MATERIAL: ColorGenerator

        init {
            // Eight entries, so keys spread over indices 0 to 7.
            MATERIAL = create(
                listOf(
                    0xFF3B30, 0xFF9500, 0xFFCC00,
                    0x4CD964, 0x5AC8FA, 0x007AFF,
                    0x5856D6, 0xFF2D55
                )
            )
        }
    }
}
