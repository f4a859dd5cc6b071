/*
 * Sets the given typeface on the paint for drawing and measuring, and fakes any bold or italic
 * that the previous typeface had but the new one lacks.
 */
package app.styledtext

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        applyTypeface(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

    fun applyTypeface(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: 0
        // Keeps the style bits the old typeface has and the new one lacks: an old BOLD_ITALIC (3)
        // over a BOLD typeface (1) leaves 2, which is ITALIC, so only the skew is faked.
        val requestedStyle = oldStyle and this.typeface.style.inv()

        if (requestedStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (requestedStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = this.typeface
    }
}
