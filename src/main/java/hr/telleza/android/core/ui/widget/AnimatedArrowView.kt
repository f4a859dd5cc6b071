/*
 * Draws a stroked chevron centered in the view, and the height of its apex scales with arrowRatio,
 * so animating that property flattens or flips the arrow. The constructor reads color, alpha and
 * ratio from styled attributes and builds one Paint and one reusable Path. onMeasure records the
 * center, and onDraw rebuilds the path from that center on every frame.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import dem2.droid.rs.erste.R

import app.binding.StyleableAttrs

class AnimatedArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val halfWidth: Float
    private val strokeWidth: Float
    private val paint: Paint
    private val path: Path
    /**
     * Setting it triggers a redraw; 1 puts the apex one stroke width above center, 0 draws a flat
     * line and negative values point the apex down.
     */
    var arrowRatio = 1F
        set(value) {
            field = value
            invalidate()
        }

    private var centerX = 0F
    private var centerY = 0F

    init {
        var indicatorColor = ContextCompat.getColor(context, R.color.BG)
        var alpha = 1F
        arrowRatio = 1F
        val density = resources.displayMetrics.density
        // At density 2 this gives a 30 px half span and a 10 px stroke, so a ratio of 1 lifts the
        // apex 10 px.
        halfWidth = density * 15
        strokeWidth = density * 5

        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.indicatorAttrs, 0, 0)
        try {
            indicatorColor = typedArray.getColor(1, indicatorColor)
            alpha = typedArray.getFloat(0, alpha)
            arrowRatio = typedArray.getFloat(2, arrowRatio)
        } finally {
            typedArray.recycle()
        }

        paint = Paint().apply {
            color = indicatorColor
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            // Alpha is a 0..1 fraction scaled to the 0..255 paint range, e.g. 0.5 becomes 127.
            this.alpha = (255 * alpha).toInt()
            strokeWidth = this@AnimatedArrowView.strokeWidth
            isAntiAlias = true
        }

        path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = path
        path.reset()
        path.moveTo(centerX - halfWidth, centerY)
        path.lineTo(centerX, centerY - strokeWidth * arrowRatio)
        path.lineTo(centerX + halfWidth, centerY)
        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The center comes from the default size for each measure spec, taken before
        // super.onMeasure stores the measured dimensions.
        centerX = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec) / 2F
        centerY = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec) / 2F

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
