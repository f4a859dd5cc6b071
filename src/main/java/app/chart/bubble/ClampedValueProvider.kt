/*
 * Chart animator that keeps the Y phase at zero or above, so an easing that dips below zero draws
 * values at zero height rather than below the baseline.
 */
package app.chart.bubble

import android.animation.ValueAnimator
import com.github.mikephil.charting.animation.ChartAnimator

internal class ClampedValueProvider(listener: ValueAnimator.AnimatorUpdateListener) : ChartAnimator(listener) {

    // Negative values are clamped to zero
    override fun setPhaseY(value: Float) {
        this.mPhaseY = if (value < 0f) 0f else value
    }
}
