/*
 * An abstract FrameLayout base for charts that share a phase animation and some drawing helpers.
 * animatePhase runs an ObjectAnimator on the "phase" property from 0 to 1 with the subclass's
 * interpolator and passes each update through a ChartAnimationListener to the callback.
 * updatePhase lets an outside value drive phase instead, and it cancels a running animator first.
 * The class also supplies density, two dot colours, a shadow paint, an oval dot drawable and a
 * helper that sizes a TextView bubble to its natural size.
 */
package hr.telleza.android.core.ui.widget.chart

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import view.ChartAnimationListener
import androidx.core.content.ContextCompat
import curves.PhaseCurve
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.extensions.resolveThemeAttr
import provider.AdaptiveElementsProvider

abstract class BaseChart(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var provider: AdaptiveElementsProvider

    /**
     * Pixels per dp; multiplying a dp value by this gives pixels.
     */
    val density = context.resources.displayMetrics.density
    /**
     * Index 0 is the theme's primary colour and index 1 is G2; createDotDrawable fills with index
     * 1.
     */
    val dotColors = intArrayOf(context.resolveThemeAttr(R.attr.colorPrimary), ContextCompat.getColor(context, R.color.G2))
    val paintShadow = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private var phaseAnimator: ObjectAnimator? = null
    abstract val animatorInterpolator: TimeInterpolator
    var emptyState = false
    var currentPhase: Float = 0f

    @Keep
    var phase: Float = 1f

    //region ANIMATION
    /**
     * Animates [phase] from 0 to 1.
     */
    fun animatePhase(duration: Long, callback: (Float) -> Unit) {
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f)?.apply {
            interpolator = this@BaseChart.animatorInterpolator
            setDuration(duration)
            addUpdateListener(ChartAnimationListener(1, this@BaseChart, callback))
            start()
        }
    }

    /**
     * Sets [phase] to the eased [newPhase] scaled by [currentPhase], cancelling a running animation.
     */
    open fun updatePhase(newPhase: Float) {
        // Once phase is 0, updatePhase no longer changes it; phase starts at 1.
        if (phase == 0f) {
            return
        }

        if (phaseAnimator != null && phaseAnimator!!.isRunning) {
            phaseAnimator?.cancel()
        }

        // A zero input resets the scale to 1, so from then on phase equals
        // PhaseCurve.curve(newPhase) until currentPhase is changed elsewhere.
        if (newPhase == 0f) {
            currentPhase = 1f
        }

        phase = currentPhase * PhaseCurve.curve(newPhase)
    }
    //endregion

    fun createDotDrawable(strokeWidth: Float, drawRadius: Float): GradientDrawable =
        GradientDrawable().apply {
            // The stroke uses BG and the fill uses dotColors[1].
            val dotColor = ContextCompat.getColor(context, R.color.BG)
            setStroke(strokeWidth.toInt(), dotColor)
            shape = GradientDrawable.OVAL
            setColor(dotColors[1])
            // The radius is truncated before it is doubled: 4.7 becomes 4, which gives an 8 px
            // square.
            val dotSize = drawRadius.toInt() * 2
            setSize(dotSize, dotSize)
        }

    override fun performClick(): Boolean {
        // Redraws before the usual click handling runs.
        invalidate()
        return super.performClick()
    }

    fun measureAndLayout(bubbleLayout: TextView) {
        // UNSPECIFIED specs let the TextView take its wanted size, and layout then places it at
        // (0, 0) with exactly that size.
        bubbleLayout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        bubbleLayout.layout(0, 0, bubbleLayout.measuredWidth, bubbleLayout.measuredHeight)
    }
}
