/*
 * Draws a circular avatar: the oval is filled with the background colour, then either the bitmap
 * is painted through a shader into a circle or centred text is drawn on top. The size sets both
 * intrinsic dimensions, and a negative textSize makes the text half of the smaller side.
 */
package app.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.annotation.ColorInt
import kotlin.math.min

class InitialsAvatarDrawable(
    private val text: String?,
    private val textSize: Float,
    private val bitmap: Bitmap?,
    @ColorInt backgroundColor: Int,
    typeface: Typeface?,
    @ColorInt textColor: Int,
    size: Int
) : ShapeDrawable(OvalShape()) {

    private val textPaint: Paint = Paint().apply {
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        isAntiAlias = true
        color = textColor
        this.typeface = typeface
    }

    private val circlePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    init {
        intrinsicWidth = size
        intrinsicHeight = size

        paint.color = backgroundColor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val bounds = bounds
        // A negative intrinsic width falls back to the bounds width, and the circle uses this one
        // value for its centre and radius.
        val width = if (intrinsicWidth < 0) bounds.width() else intrinsicWidth

        if (bitmap != null) {
            circlePaint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            canvas.drawCircle(width / 2f, width / 2f, width / 2f, circlePaint)
        } else {
            val height = if (intrinsicHeight < 0) bounds.height() else intrinsicHeight
            val textSize = if (textSize < 0) min(width, height) / 2f else
                textSize.toFloat()

            textPaint.textSize = textSize

            // The baseline is moved down by half of ascent plus descent so the glyphs are centred
            // vertically; for example, ascent -30 and descent 8 put it 11 pixels below the middle.
            canvas.drawText(
                text.orEmpty(),
                (width / 2).toFloat(),
                (height / 2).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2f,
                textPaint
            )
        }
    }
}
