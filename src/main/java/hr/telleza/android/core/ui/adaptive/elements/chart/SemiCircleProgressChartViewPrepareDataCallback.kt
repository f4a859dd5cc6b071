package hr.telleza.android.core.ui.adaptive.elements.chart

internal class SemiCircleProgressChartViewPrepareDataCallback(
    private val view: SemiCircleProgressChartView
) : (Any) -> Unit {

    /**
     * The animated value must be a Number, or the cast throws. The same fraction fades the title
     * and subtitle together.
     */
    override fun invoke(alpha: Any) {
        val fraction = (alpha as Number).toFloat()
        view.binding!!.title.setAlpha(fraction)
        view.binding!!.subtitle.setAlpha(fraction)
    }
}
