package view

import android.animation.ValueAnimator
import android.view.View
import android.animation.ObjectAnimator
import hr.telleza.android.core.ui.widget.chart.BaseChart
import hr.telleza.android.core.ui.widget.chart.CoreBarChart
import hr.telleza.android.core.ui.widget.chart.CoreLineChart
import widget.ContainerHost

/**
 * On each animation frame, chartType 0 redraws the parent of the animated ContainerHost's
 * container view. Types 1, 2 and any other value copy the animated fraction into the chart's
 * currentPhase, pass it to callback and post a redraw.
 */
class ChartAnimationListener<T>(val chartType: Int,
                                val target: T,
                                val callback: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = when (chartType) {
        // Here target must be an ObjectAnimator whose target is a ContainerHost; callback is not
        // used.
        0 -> ((((target  as ObjectAnimator).target as ContainerHost).containerView.parent as View)).invalidate()
        1 -> {
            (target as BaseChart).let {
                    // Any type other than 0 needs callback to be a function taking a Float; the
                    // phase is stored first, and that stored value is passed on.
                    it.currentPhase = animation.animatedFraction
                    (callback as (Float) -> Unit).invoke(it.currentPhase)
                    it.postInvalidate()
            }
        }
        2 ->{
            (target as CoreBarChart).let {
                it.currentPhase = animation.animatedFraction
                (callback as (Float) -> Unit).invoke(it.currentPhase)
                it.postInvalidate()
            }
        }
        else -> {
            ((target as CoreLineChart)).let {
                it.currentPhase = animation.animatedFraction
                (callback as (Float) -> Unit).invoke(it.currentPhase)
                it.postInvalidate()
            }
        }

    }

}
