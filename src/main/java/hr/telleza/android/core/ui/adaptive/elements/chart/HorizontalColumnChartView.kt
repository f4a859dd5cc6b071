/*
 * Draws a horizontal column chart with up to four coloured value labels from
 * HorizontalColumnChartData. updateChart stores the amount format and hands the sections to
 * prepareSectionsData, which sets the chart data, starts its phase animation and fills the labels.
 * When the data has a caption, it shows four equal sections faded to alpha 0.2 instead. setOffset
 * fades the value text and moves the chart phase, and refresh sets the phase to 1.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.binding.text.TextBindingAdapter
import app.adaptive.Screen
import android.content.res.ColorStateList
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.textview.MaterialTextView
import app.binding2.HorizontalColumnChartBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.ColumnSectionData
import hr.telleza.services.ae.core.ui.android.model.HorizontalColumnChartData
import app.action.AppUtils
import app.view.ChartViewBase

class HorizontalColumnChartView(
    screen: Screen,
    viewModel: AEChartViewModel
) : ChartViewBase(screen, viewModel = viewModel) {

    private val chartBinding: HorizontalColumnChartBinding
        get() = binding as HorizontalColumnChartBinding

    /**
     * Four sections of 100 / 4 = 25 each, used whenever the data carries a caption.
     */
    private val emptySectionsData by lazy {
        listOf(
            ColumnSectionData((100f / 4f).toBigDecimal()),
            ColumnSectionData((100f / 4f).toBigDecimal()),
            ColumnSectionData((100f / 4f).toBigDecimal()),
            ColumnSectionData((100f / 4f).toBigDecimal()),
        )
    }

    /**
     * Set by updateChart before prepareSectionsData runs. prepareSectionsData reads it, so calling
     * prepareSectionsData first would throw UninitializedPropertyAccessException.
     */
    private lateinit var amountFormat: AmountFormat

    init {

        binding = DataBindingUtil.inflate(inflater, R.layout.view_horizontal_column_chart, this, true)
        binding.setVariable(14, viewModel)
        chartBinding.chart.provider = (screen as AEScreenFragment<*, *>).factory
        periodsView = chartBinding.header.periods
    }

    override fun updateChart(chartData: ChartData) {
        val column = (chartData as? HorizontalColumnChartData) ?: return
        amountFormat = column.amountFormat
        chartBinding.container.visibility = View.VISIBLE
        if (chartData.caption != null) {
            prepareSectionsData(emptySectionsData)
            chartBinding.container.setAlpha(0.2f)
        } else {
            prepareSectionsData(column.column.sections)
            chartBinding.container.setAlpha(1f)
        }
    }

    override fun refresh() {
        chartBinding.chart.currentPhase = 1f
    }

    fun prepareSectionsData(sections: List<ColumnSectionData>) {
        val chart = chartBinding.chart
        chart.setData(sections)
        chart.animatePhase(400, MinTextAlphaUpdater(this))

        val decimalFormat = AppUtils.createDecimalFormat(amountFormat)
        // Only the container's first four children act as labels. With three sections, children 0
        // to 2 show tinted values and child 3 is hidden with its text cleared. Sections past the
        // fourth get no label, and children that are not MaterialTextView are skipped.
        for (index in 0 until 4) {
            val view = chartBinding.container.getChildAt(index) as? MaterialTextView
            val section = sections.getOrNull(index)
            if (section != null) {
                (view ?: continue).apply {
                    TextBindingAdapter.setTint(
                        this,
                        ColorStateList.valueOf(
                            TextBindingAdapter.resolveColor((screen as AEScreenFragment<*, *>).factory, section.color)
                        )
                    )
                    // The value and suffix are joined by a space, so a null suffix leaves the text
                    // ending in that space.
                    text = "%s %s".format(decimalFormat.format(section.value),
                        amountFormat.suffix ?: "")
                    visibility = View.VISIBLE
                }
            } else (view ?: continue).apply {
                visibility = View.GONE
                text = null
            }
        }
    }

    override fun setOffset(offset: Float) {
        chartBinding.valueText.setAlpha(offset)

        chartBinding.chart.apply {
            updatePhase(offset)
            postInvalidate()
        }
    }
}
