/*
 * Shows a horizontal progress chart for a screen. The constructor inflates the layout, hands the
 * view model to the binding, gives the chart the screen fragment's factory as its provider and
 * exposes the period selector. updateChart shows the container and loads the data, then animates
 * the chart's phase over 600 ms. setOffset drives the same phase directly and fades a value label
 * with it. The screen must be an AEScreenFragment, or the cast in the constructor throws.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.adaptive.Screen
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding2.ProgressChartBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.HorizontalProgressChartData
import app.view.ChartViewBase

class HorizontalProgressChartView(
    screen: Screen,
    viewModel: AEChartViewModel
) : ChartViewBase(screen, viewModel) {

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_horizontal_progress_chart,
            this,
            true
        )
        // binding variable 14 holds the view model
        (binding as ProgressChartBinding).setVariable(14, viewModel)
        (binding as ProgressChartBinding).chart.provider = (screen as AEScreenFragment<*, *>).factory
        periodsView = (binding as ProgressChartBinding).periodView.periods
    }

    override fun updateChart(chartData: ChartData) {
        (chartData as? HorizontalProgressChartData)?.let { horizontalProgressData ->
            (binding as ProgressChartBinding).container.visibility = View.VISIBLE

            // A non-null caption is treated as the empty state, so the container is dimmed to 0.2
            // alpha and the chart is flagged empty; without a caption both are fully restored.
            if (chartData.caption != null) {
                (binding as ProgressChartBinding).container.alpha = 0.2f
                (binding as ProgressChartBinding).chart.emptyState = true
            } else {
                (binding as ProgressChartBinding).container.alpha = 1f
                (binding as ProgressChartBinding).chart.emptyState = false
            }

            (binding as ProgressChartBinding).chart.run {
                setData(horizontalProgressData)
                // The lambda given to animatePhase calls refresh, which sets currentPhase to 1f.
                animatePhase(600L) { refresh() }
            }
        }
    }

    override fun refresh() {
        (binding as ProgressChartBinding).chart.currentPhase = 1f
    }

    /**
     * One offset sets both the label alpha and the chart phase, so it is expected in 0 to 1; for
     * example, 0.5 gives a half-transparent label and phase 0.5.
     */
    override fun setOffset(offset: Float) {
        (binding as ProgressChartBinding).valueLabel1.alpha = offset
        (binding as ProgressChartBinding).chart.run {
            updatePhase(offset)
            // postInvalidate queues a redraw and may be called off the UI thread.
            postInvalidate()
        }
    }
}
