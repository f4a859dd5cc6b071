/*
 * Shows a semicircle progress chart, built the same way as the horizontal chart but on a different
 * binding. The constructor inflates the layout, binds the view model, sets the screen fragment's
 * factory as the chart provider and keeps the period selector. updateChart accepts only
 * SemiCircleProgressChartData, dims the chart when a caption is present, loads the data and
 * animates the phase over 600 ms. setOffset fades the title and subtitle together with the chart
 * phase. The screen must be an AEScreenFragment, or the cast in the constructor throws.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.adaptive.Screen
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding2.SemiCircleChartBindingBase
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.SemiCircleProgressChartData
import app.view.ChartViewBase

class SemiCircleProgressChartView(
    screen: Screen,
    viewModel: AEChartViewModel
) : ChartViewBase(screen, viewModel) {

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_semi_circle_progress_chart,
            this,
            true
        )
        // binding variable 14 holds the view model
        (binding as SemiCircleChartBindingBase).setVariable(14, viewModel)
        (binding as SemiCircleChartBindingBase).chart.provider = (screen as AEScreenFragment<*, *>).factory
        periodsView = (binding as SemiCircleChartBindingBase).periodView.periods
    }

    override fun updateChart(chartData: ChartData) {
        (chartData as? SemiCircleProgressChartData)?.let { horizontalProgressData ->
            (binding as SemiCircleChartBindingBase).container.visibility = View.VISIBLE

            // The caption check reads chartData, which is the same object as the cast value; a
            // caption puts the chart into the dimmed empty state at 0.2 alpha.
            if (chartData.caption != null) {
                (binding as SemiCircleChartBindingBase).container.alpha = 0.2f
                (binding as SemiCircleChartBindingBase).chart.emptyState = true
            } else {
                (binding as SemiCircleChartBindingBase).container.alpha = 1f
                (binding as SemiCircleChartBindingBase).chart.emptyState = false
            }

            (binding as SemiCircleChartBindingBase).chart.run {
                setData(horizontalProgressData)
                // The lambda passed to animatePhase calls refresh, which pins currentPhase at 1f.
                animatePhase(600L) { refresh() }
            }
        }
    }

    override fun refresh() {
        (binding as SemiCircleChartBindingBase).chart.currentPhase = 1f
    }

    /**
     * The title, subtitle and chart phase all follow one offset, expected in 0 to 1; for example,
     * 0.25 makes both texts a quarter opaque and sets phase 0.25.
     */
    override fun setOffset(offset: Float) {
        (binding as SemiCircleChartBindingBase).title.alpha = offset
        (binding as SemiCircleChartBindingBase).subtitle.alpha = offset

        (binding as SemiCircleChartBindingBase).chart.run {
            updatePhase(offset)
            postInvalidate()
        }
    }
}
