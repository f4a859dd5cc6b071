package charts

import android.animation.ValueAnimator
import android.view.ViewGroup

/**
 * Redraws a chart whenever its animator reports a new phase. type names the chart kind (0 for a
 * bar chart, 1 for a line chart); both redraw the same way.
 */
class ChartUpdateListener(
    private val chart: ViewGroup,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // postInvalidate can be called off the UI thread.
        chart.postInvalidate()
    }
}
