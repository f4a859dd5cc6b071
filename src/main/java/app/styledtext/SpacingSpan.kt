/*
 * Applies a letter spacing to a text paint for both drawing and measuring, scaled by the text size
 * the span was created with.
 */
package app.styledtext

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.properties.Delegates

class SpacingSpan(spacing: Float, textSizeSp: Int) : MetricAffectingSpan() {
    var spacing by Delegates.notNull<Float>()
        private set
    private var textSizeSp by Delegates.notNull<Int>()

    init {
        this.spacing = spacing
        this.textSizeSp = textSizeSp
    }

    override fun updateDrawState(ds: TextPaint) {
        applySpacing(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applySpacing(paint)
    }

    fun applySpacing(paint: TextPaint) {
        // Spacing that is already set on the paint is left alone; with spacing 1.6 and size 16,
        // the paint gets 0.1, in ems.
        if (paint.letterSpacing == 0f && spacing > 0) {
            // Spacing is divided by the text size unless no size was given (-1)
            paint.letterSpacing = if (textSizeSp == -1) spacing else spacing / textSizeSp
        }
    }
}
