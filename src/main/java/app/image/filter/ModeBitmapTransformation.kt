/*
 * Produces a bitmap from the input in one of three modes: an alpha fade, a flat color tint, or a
 * small colored dot near the top-right corner. In mode 0 the int value is read as a percent, and
 * in the other modes as an ARGB color. A null input gives null in every mode.
 */
package app.image.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import dem2.droid.rs.erste.R

import androidx.core.content.ContextCompat

/**
 * Mode
 * 0 => opacity
 * 1 => tinting
 * 2 => badge
 */
internal class ModeBitmapTransformation(private val value: Int, private val mode: Int) : ImageTransformation {

    override fun transform(context: Context, bitmap: Bitmap?): Bitmap? {
        when (mode) {
            0 ->
                if (bitmap != null) {
                    val paint = Paint().apply { isAntiAlias = true }
                    val opacity = value.toFloat()
                    // The percent maps onto 0–255 and truncates: a value of 50 gives 127.5, which
                    // becomes 127.
                    paint.alpha = ((opacity / 100) * 255).toInt()
                    // The input is drawn into a fresh, transparent ARGB_8888 bitmap, so the input
                    // itself is left as it was.
                    val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                    Canvas(newBitmap).apply {
                        drawBitmap(bitmap, 0F, 0F, paint)
                    }
                    return newBitmap
                } else {
                    return null
                }
            1 ->
                if (bitmap != null) {
                    val paint = Paint().apply {
                        // SRC_IN keeps each source pixel's alpha but replaces its color with
                        // value, so the shape becomes a single flat color.
                        colorFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_IN)
                    }
                    val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                    Canvas(newBitmap).apply {
                        drawBitmap(bitmap, 0F, 0F, paint)
                    }
                    return newBitmap
                } else {
                    return null
                }
            else -> {
                val density = context.resources.displayMetrics.density

                val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                badgePaint.color = ContextCompat.getColor(context, R.color.BG)
                badgePaint.style = Paint.Style.FILL

                return when {
                    bitmap != null -> {
                        // Unlike modes 0 and 1, this mode draws on the input bitmap itself and
                        // returns it, so the input must be mutable.
                        val canvas = Canvas(bitmap)
                        // The center sits 4 dp in from the right edge and 9 dp down. With density
                        // 2 and width 100 that is (92, 18), with an outer radius of 10 px.
                        val xPos = bitmap.width - 5f * density + density
                        val yPos = 4f * density + 5f * density
                        canvas.drawCircle(xPos, yPos, 5f * density, badgePaint)
                        // The smaller circle in value's color sits on top of the R.color.BG circle
                        // and leaves a 2 dp ring around the dot.
                        badgePaint.color = value
                        canvas.drawCircle(xPos, yPos, 3f * density, badgePaint)
                        bitmap
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }
}
