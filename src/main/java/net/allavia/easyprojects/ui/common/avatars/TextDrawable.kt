/*
 * Draws a name's initials as an avatar: the builder fixes case and shape, the constructor keeps at
 * most two initials and sets up two paints, and draw fills the bounds then centres the initials.
 */
package net.allavia.easyprojects.ui.common.avatars

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import java.util.Locale

/**
 * Draws the initials of a name in white on a filled round or rectangular shape.
 * Built with TextDrawable.builder().beginConfig().toUpperCase().endConfig().round().build(name, color).
 */
class TextDrawable private constructor(text: String, color: Int, private val isRound: Boolean) : Drawable() {

    /**
     * The first letter of each of the first two words: "John Smith" gives "JS".
     */
    private val initials: String = text.trim().split(Regex("\\s+"))
        .filter { it.isNotEmpty() }
        .take(2)
        .joinToString("") { it.substring(0, 1) }

    // The palette colours are plain RGB, so the shape is made opaque.
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color or 0xFF000000.toInt()
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        if (isRound) canvas.drawOval(rect, shapePaint) else canvas.drawRect(rect, shapePaint)

        // Text size follows the smaller side: bounds of 100 by 80 px give 80 / 2.5 = 32 px text.
        textPaint.textSize = minOf(rect.width(), rect.height()) / 2.5f
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs' middle sits on the vertical centre.
        val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(initials, rect.centerX(), baseline, textPaint)
    }

    /**
     * Alpha goes to both paints so the shape and the initials fade together.
     */
    override fun setAlpha(alpha: Int) {
        shapePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shapePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    /**
     * Translucent fits both the empty corners of the round shape and a lowered alpha.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder : IBuilder {
        private var toUpperCase = false
        private var isRound = false

        fun beginConfig(): Builder = this

        fun toUpperCase(): Builder {
            toUpperCase = true
            return this
        }

        fun endConfig(): Builder = this

        /**
         * round ends the chain: it returns the IBuilder type, whose build the caller then invokes.
         */
        fun round(): IBuilder {
            isRound = true
            return this
        }

        /**
         * Upper-casing uses the default locale and happens before the initials are taken, so "john
         * smith" gives "JS".
         */
        override fun build(text: String, color: Int): TextDrawable =
            TextDrawable(if (toUpperCase) text.uppercase(Locale.getDefault()) else text, color, isRound)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
