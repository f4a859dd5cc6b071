/*
 * Paints a rounded, colored rectangle behind the characters that this span covers on each text
 * line. For every line it clamps the span's range to that line and measures each character with
 * the styles that apply to it. It then shifts the rectangle for any alignment span and draws it
 * from the line's top to its bottom. When parcelled it writes the color, the corner radius and the
 * span bounds, in that order.
 */
package hr.telleza.android.ae.core.styledstring.node

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator
import android.text.Layout.Alignment
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.AlignmentSpan
import android.text.style.CharacterStyle
import android.text.style.LineBackgroundSpan
import androidx.annotation.ColorInt
import kotlin.math.max
import kotlin.math.min

class RoundedBackgroundSpan(@ColorInt color: Int, private val cornerRadius: Int) : LineBackgroundSpan, Parcelable {

    private val textPaint: TextPaint = TextPaint()
    private val backgroundPaint: Paint = Paint()
    private val bounds: RectF = RectF()
    var spanStart = -1
        internal set
    var spanEnd = -1
        internal set
    /**
     * Both bounds start at -1, so init leaves this true and drawBackground reads the real bounds
     * from the text.
     */
    private var unresolved = true

    init {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = color
        unresolved = spanStart == -1 || spanEnd == -1
    }


    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {

        // Only a SpannedString is queried for this span's positions, so other text draws no
        // background.
        if (text !is SpannedString) {
            return
        }

        if (unresolved) {
            spanStart = text.getSpanStart(this)
            spanEnd = text.getSpanEnd(this)
        }

        val backgroundStart: Int = max(start, min(this.spanStart, end))
        val backgroundEnd: Int = min(end, max(this.spanEnd, start))

        // The span starts at or after this line's end, so nothing of it is on this line.
        if (backgroundStart == end) {
            return
        }
        if (backgroundEnd == start) {
            return
        }
        // A lone covered space, such as one left at a line break, gets no background.
        if (backgroundEnd - backgroundStart == 1 && text[backgroundStart] == ' ') {
            return
        }

        var backgroundLeftWidth = 0f
        var backgroundRightWidth = 0f
        var backgroundWidth = 0f
        // Splits the line's width into three parts: before the span, inside it and after it. Each
        // character is measured with its own styles, so bold or resized spans widen the box
        // correctly.
        for (i: Int in start until end) {
            val style = text.getSpans(i, i + 1, CharacterStyle::class.java)
            // Resets the paint for each character so that one character's styles don't carry over
            // to the next.
            textPaint.set(paint)
            for (cs in style) {
                cs.updateDrawState(textPaint)
            }
            if (i < backgroundStart) {
                backgroundLeftWidth += textPaint.measureText(text, i, i + 1)
            } else if (i < backgroundEnd) {
                backgroundWidth += textPaint.measureText(text, i, i + 1)
            } else {
                backgroundRightWidth += textPaint.measureText(text, i, i + 1)
            }
        }

        val alignments = text.getSpans(start, end, AlignmentSpan::class.java)
        if (alignments.isNotEmpty()) {
            // For ALIGN_CENTER on a 300px line holding 200px of text, (300 - 200) / 2 = 50 is
            // added to the left offset.
            val alignment: Alignment? = alignments[alignments.size - 1].alignment
            // The last alignment span decides how far the background is shifted
            backgroundLeftWidth += when (alignment) {
                Alignment.ALIGN_OPPOSITE ->
                    right.toFloat() - left - backgroundLeftWidth - backgroundRightWidth - backgroundWidth
                Alignment.ALIGN_CENTER ->
                    (right.toFloat() - left - backgroundLeftWidth - backgroundRightWidth - backgroundWidth) / 2
                else -> 0f
            }
        }

        val backgroundLeft = left + backgroundLeftWidth
        // The rectangle's left, top, right and bottom, filling the line's full height.
        bounds[backgroundLeft, top.toFloat(), backgroundWidth + backgroundLeft] =
            bottom.toFloat()
        canvas.drawRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), backgroundPaint)


    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in this order, so reading them back must use the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundPaint.color)
        dest.writeInt(cornerRadius)
        dest.writeInt(spanStart)
        dest.writeInt(spanEnd)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RoundedBackgroundSpan> = SwitchingParcelCreator(22)

    }

}
