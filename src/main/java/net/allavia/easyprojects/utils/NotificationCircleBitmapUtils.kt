/*
 * Turns a bitmap into a round image sized for a notification's large icon, with a soft grey ring
 * at the edge. It scales the source, paints an opaque circle as a mask, draws the bitmap through
 * that mask, then lays a radial gradient over the border.
 */
package net.allavia.easyprojects.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader

class NotificationCircleBitmapUtils {

    fun getCircleBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val output: Bitmap
        val res = context.resources
        val mask = Bitmap.createScaledBitmap(
            bitmap, res.getDimension(android.R.dimen.notification_large_icon_width).toInt(),
            res.getDimension(android.R.dimen.notification_large_icon_height).toInt(), false
        )
        output = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, output.width, output.height)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        // -0x1 is 0xFFFFFFFF, opaque white. Only its alpha matters, because SRC_IN later keeps
        // bitmap pixels only where this circle is opaque. The radius sits 10 px inside half the
        // width.
        paint.color = -0x1
        canvas.drawCircle(
            (output.width / 2).toFloat(),
            (output.height / 2).toFloat(),
            (output.width / 2 - 10).toFloat(),
            paint
        )
        val shadowPaint = Paint()
        shadowPaint.isAntiAlias = true
        // The gradient stays transparent up to 90% of the radius and then turns grey. For a 128 px
        // icon the ring starts 57.6 px from the centre, just outside the 54 px photo circle.
        val stops = floatArrayOf(0.9f, 0.94f, 1.0f)
        val colors =
            intArrayOf(
                Color.argb(0, 245, 245, 245),
                Color.argb(100, 245, 245, 245),
                Color.argb(100, 105, 105, 105)
            )
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(mask, rect, rect, paint)
        shadowPaint.shader = RadialGradient(
            (output.width / 2).toFloat(),
            (output.height / 2).toFloat(),
            (output.width / 2).toFloat(),
            colors,
            stops,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(
            (output.width / 2).toFloat(),
            (output.height / 2).toFloat(),
            (output.width / 2).toFloat(),
            shadowPaint
        )

        return output
    }
}
