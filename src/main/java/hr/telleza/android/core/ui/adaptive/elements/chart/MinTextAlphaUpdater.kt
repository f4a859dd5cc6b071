/*
 * Sets the value text alpha of a horizontal column chart; the argument must be a Number, or the
 * cast throws.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.binding2.HorizontalColumnChartBinding

class MinTextAlphaUpdater(private val view: HorizontalColumnChartView) : Function1<Any?, Unit> {
    override fun invoke(alpha: Any?) {
        (view.binding as HorizontalColumnChartBinding)
            .valueText.setAlpha((alpha as Number).toFloat())
    }
}
