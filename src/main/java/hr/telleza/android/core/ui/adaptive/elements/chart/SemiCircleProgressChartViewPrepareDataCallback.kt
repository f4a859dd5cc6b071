/*
 * Fades a SemiCircleProgressChartView's title and subtitle together, using the received value,
 * which must be a Number, as both views' alpha.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.binding2.SemiCircleChartBindingBase

internal class SemiCircleProgressChartViewPrepareDataCallback(
    private val view: SemiCircleProgressChartView
) : (Any) -> Unit {

    override fun invoke(alpha: Any) {
        val fraction = (alpha as Number).toFloat()
        (view.binding as SemiCircleChartBindingBase).title.setAlpha(fraction)
        (view.binding as SemiCircleChartBindingBase).subtitle.setAlpha(fraction)
    }
}
