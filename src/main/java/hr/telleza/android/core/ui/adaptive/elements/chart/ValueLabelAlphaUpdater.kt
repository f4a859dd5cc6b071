/*
 * Applies an alpha, which must be a Number, to the first value label of a horizontal progress
 * chart.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.binding2.ProgressChartBinding

class ValueLabelAlphaUpdater(private val view: HorizontalProgressChartView) : Function1<Any?, Unit> {
    override fun invoke(alpha: Any?) {
        (view.binding as ProgressChartBinding)
            .valueLabel1.setAlpha((alpha as Number).toFloat())
    }
}
