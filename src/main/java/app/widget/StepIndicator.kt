/*
 * Base view for step indicators that holds the current and total step counts, which redraw the
 * view when changed. It also holds the drawables, sizes and spacing that a subclass fills in and
 * draws with.
 */
package app.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.binding.StyleableAttrs

abstract class StepIndicator(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : View(context, attrs, defStyle) {

    val density: Float = context.resources.displayMetrics.density

    var currentStep: Int = 1
        set(value) {
            field = value
            invalidate()
        }
    var totalSteps: Int = 3
        set(value) {
            field = value
            invalidate()
        }

    lateinit var progressStep: Drawable
    lateinit var lastStep: Drawable
    var firstStepRect: RectF? = null
    abstract fun getLinePaint(): Paint
    var progressStepWidth: Float = 0f
    var mProgressStepSize: Int = 0
    /**
     * The default gap between markers is 41 dp, converted to pixels.
     */
    var spacing: Float = 41 * density

    init {
        val styleableAttrs = context.obtainStyledAttributes(
            attrs, StyleableAttrs.progressAttrs, defStyle, 0
        )
        // Counts are read from styled attributes at indices 1 and 0, defaulting to 3 total steps
        // and step 1.
        totalSteps = styleableAttrs.getInt(1, 3)
        currentStep = styleableAttrs.getInt(0, 1)
        styleableAttrs.recycle()
    }
}
