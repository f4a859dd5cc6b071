package ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import hr.telleza.android.core.ui.extensions.isRtl

/**
 * Background of one bar of a horizontal bar chart: a rounded bar in one colour that covers
 * [fraction] of the width of its bounds, from the start edge of the context's layout direction.
 */
class ProgressBarSegmentDrawable(context: Context) : Drawable() {

    private val rtl = context.isRtl
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var cornerRadius = 0f

    var fraction = 1.0

    fun setColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val width = (bounds.width() * fraction.coerceIn(0.0, 1.0)).toFloat()
        val left = if (rtl) bounds.right - width else bounds.left.toFloat()
        rect.set(left, bounds.top.toFloat(), left + width, bounds.bottom.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
