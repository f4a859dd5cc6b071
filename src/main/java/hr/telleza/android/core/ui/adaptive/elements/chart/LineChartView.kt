/*
 * Shows the first series of LineChartData as a filled, smoothed MPAndroidChart line with
 * date-stamped entries. init configures the chart, axes, custom renderers and listeners once.
 * updateChart converts the series into entries and sets colours, the left axis minimum, x-axis
 * marks, the marker and a single limit line. setLineData then styles the set, applies padding and
 * runs the Y phase animation. When the data carries a caption, a fixed six-point K3-coloured line
 * is drawn and emptyState is set instead.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.adaptive.Screen
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.animation.OvershootInterpolator
import androidx.databinding.DataBindingUtil
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet.Mode
import app.binding2.LineChartBinding
import dem2.droid.rs.erste.R
import handlers.FragmentResultHandler
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.extensions.resolveThemeAttr
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.LineChartData
import view.ChartAnimationListener
import app.chart.bubble.BubbleLineMarker
import org.joda.time.DateTime
import app.chart.LineChartRenderer
import app.chart.XAxisLabelRenderer
import app.chart.YAxisLabelRenderer
import androidx.core.content.ContextCompat
import app.view.ChartViewBase
import java.util.ArrayList

class LineChartView(screen: Screen, viewModel: AEChartViewModel) :
    ChartViewBase(screen, viewModel),
    OnChartGestureListener,
    OnChartValueSelectedListener {

    private val chartBinding: LineChartBinding
        get() = binding as LineChartBinding

    /**
     * Built once on first use: K3 at alpha 120 of 255, with a fill fading from that colour to
     * transparent. setLineData then restyles it the same way as real data.
     */
    private val emptyLineDataSet by lazy {
        val values = listOf(
            Entry(0f, 101f), Entry(1f, 335f), Entry(2f, 0f), Entry(3f, 87f), Entry(4f, 25f), Entry(5f, 190f)
        )
        LineDataSet(values, "").apply {
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.K3), 120)
            fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(color, Color.TRANSPARENT)
            )
        }
    }

    /**
     * Kept as a field because updateChart sets its marks and background colour, and setLineData
     * reads its marks to pick the bottom padding.
     */
    private val xAxisRenderer: XAxisLabelRenderer

    init {

        // The binding must be inflated first, because every later step reads it through chartBinding.
        binding = DataBindingUtil.inflate<LineChartBinding>(inflater, R.layout.view_line_chart, this, true)
        binding!!.setVariable(14, viewModel)
        periodsView = chartBinding.headerLayout.periods

        val chart = chartBinding.lineChart

        chart.setDrawGridBackground(false)
        chart.setOnChartGestureListener(this)
        // The replacement renderer is built from the chart's own animator and viewport handler, so
        // it draws with the same phase and bounds.
        chart.setRenderer(LineChartRenderer(chart, chart.animator, chart.viewPortHandler))
        chart.setOnChartValueSelectedListener(this)
        chartBinding.lineChart.axisRight.isEnabled = false
        chartBinding.lineChart.legend.isEnabled = false
        chart.setHighlightPerTapEnabled(false)

        chart.description.isEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setNoDataText("")

        val xAxis = chart.xAxis
        xAxis.typeface = ResourcesCompat.getFont(chart.context, R.font.font_semibold)
        xAxis.textColor = ContextCompat.getColor(chart.context, R.color.K2)
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.textSize = Utils.convertDpToPixel(11f)

        val leftAxis = chart.axisLeft
        leftAxis.setDrawLimitLinesBehindData(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setDrawLabels(false)

        xAxisRenderer = XAxisLabelRenderer(chart)
        chart.setRendererLeftYAxis(YAxisLabelRenderer(chart, chart.axisLeft))
        chart.setXAxisRenderer(xAxisRenderer)
    }

    /**
     * Every call re-applies all styling to the given set, so real data and the empty set look
     * alike apart from colours. It then replaces the chart data and animates it in.
     */
    private fun setLineData(set: LineDataSet) {

        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawCircles(false)
        set.setDrawValues(false)
        set.setDrawIcons(false)
        set.setDrawFilled(true)
        set.fillFormatter = FragmentResultHandler(this, 21)
        set.highLightColor = context.resolveThemeAttr(R.attr.colorPrimaryDark)
        set.mode = Mode.HORIZONTAL_BEZIER
        set.highlightLineWidth = Utils.convertDpToPixel(2f)
        set.setFormLineWidth(1f)
        set.fillAlpha = 255
        set.lineWidth = Utils.convertDpToPixel(2f)
        set.formSize = 15f
        set.circleHoleColor = ContextCompat.getColor(context, R.color.BG)
        set.isHighlightEnabled = true
        set.circleHoleRadius = Utils.convertDpToPixel(6f)
        set.circleRadius = Utils.convertDpToPixel(10f)
        val data = LineData(set)
        val chart = chartBinding.lineChart
        val paddingStart = chart.resources.getDimension(R.dimen.marginXLarge)
        // Extra offsets are passed as left, top, right, bottom, so paddingStart becomes the top
        // offset and this value the bottom one. The bottom offset is 15dp only when the x-axis
        // renderer has marks, otherwise 0.
        val paddingEnd = if (xAxisRenderer.marks.isNullOrEmpty()) 0f else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 15f, chart.context.resources.displayMetrics
        )
        chart.setExtraOffsets(0f, paddingStart, 0f, paddingEnd)
        chart.setData(data)
        refresh()
        chart.invalidate()

        val setTitleAlpha = { f: Float -> chartBinding.titleView.setAlpha(f) }
        // ObjectAnimator drives the chart through a setAnimatePhaseY setter from 0 to 1 over 500
        // ms. The overshoot interpolator with tension 1.4 carries the line slightly past full
        // height before it settles.
        chart.phaseYAnimator = ObjectAnimator.ofFloat(chart, "animatePhaseY", 0f, 1f)?.apply {
            interpolator = OvershootInterpolator(1.4f)
            duration = 500L
            addUpdateListener(ChartAnimationListener(3, chart, setTitleAlpha))
            start()
        }
    }

    /**
     * Selections are ignored until currentPhase reaches 1, which refresh sets. After that the
     * parent may no longer intercept the touch sequence, so dragging along the line stays with the
     * chart.
     */
    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        if (chartBinding.lineChart.currentPhase < 1) {
            return
        }

        parent.requestDisallowInterceptTouchEvent(true)
        chartBinding.lineChart.elevation = 20f
    }

    override fun onNothingSelected() {
        // Undoes the elevation raised in onValueSelected.
        chartBinding.lineChart.elevation = 0f
    }

    override fun updateChart(chartData: ChartData) {
        val data = chartData as? LineChartData ?: return
        if (chartData.caption != null) {
            setLineData(emptyLineDataSet)
            chartBinding.lineChart.emptyState = true
            return
        }
        chartBinding.lineChart.emptyState = false
        val values = ArrayList<Entry>()
        // Only the first series is drawn, and with no series the chart keeps its previous data.
        // Each value's index is its x, and its date is startDate plus the matching day offset, so
        // offsets [0, 7, 14] give startDate, +7 and +14 days. valuesDateOffsets needs at least as
        // many items as values.
        data.series.firstOrNull()?.let { serie ->
            val start = DateTime(serie.startDate)
            // Starts at 0 so only a negative value lowers it, so values [5, -3, 2] end with min
            // -3.
            var min = 0f
            serie.values.forEachIndexed { index, value ->
                if (value.toFloat() < min) {
                    min = value.toFloat()
                }
                values.add(
                    Entry(
                        index.toFloat(),
                        value.toFloat(),
                        start.plusDays(serie.valuesDateOffsets[index].toInt()),
                    )
                )
            }
            val set = LineDataSet(values, "").apply {
                color = (screen as AEScreenFragment<*, *>).findIdByName(serie.color)
                // The fill uses the series background colour at alpha 80 of 255, fading to
                // transparent toward the bottom.
                val fillColor = ColorUtils.setAlphaComponent((screen as AEScreenFragment<*, *>).findIdByName(serie.backgroundColor), 80)
                fillDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(fillColor, Color.TRANSPARENT)
                )
            }

            if (min != 0f) {
                // Lower the left axis minimum so negative values stay visible
                chartBinding.lineChart.axisLeft.axisMinimum = min

            } else {
                // Resetting matters on reuse, because a negative minimum from earlier data would
                // otherwise stay after all-non-negative data arrives.
                chartBinding.lineChart.axisLeft.resetAxisMinimum()
            }
            xAxisRenderer.backgroundColor = (screen as AEScreenFragment<*, *>).findIdByName(serie.backgroundColor)
            xAxisRenderer.setMarks(data.xAxisMarks)
            // A new marker is made on each update so it shows this series' amount format and
            // label.
            chartBinding.lineChart.setMarker(BubbleLineMarker(context, serie.amountFormat, serie.label).also {
                it.setChartView(chartBinding.lineChart)
            })
            // Clearing first keeps limit lines from piling up across updates, and only the first
            // y-axis mark becomes a line.
            chartBinding.lineChart.axisLeft.removeAllLimitLines()
            data.yAxisMarks.firstOrNull()?.let { yAxisMark ->
                LimitLine(yAxisMark.index.toFloat(), yAxisMark.text).apply {
                    textColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.K2), 100)
                    lineColor = ContextCompat.getColor(context, R.color.K2)
                    labelPosition = LimitLabelPosition.LEFT_TOP
                    // Dashes are 5dp drawn with 2dp gaps.
                    dashPathEffect = DashPathEffect(floatArrayOf(Utils.convertDpToPixel(5f), Utils.convertDpToPixel(2f)), 0f)
                }.also { ll1 ->
                    chartBinding.lineChart.axisLeft.apply {
                        addLimitLine(ll1)
                        if (limitLines.size > 6) {
                            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
                        }
                    }
                }
            }
            setLineData(set)
        }

    }

    override fun refresh() {
        chartBinding.lineChart.currentPhase = 1f
    }

    /**
     * One value drives both: 0 hides the title and flattens the line to zero height, and 1 shows
     * both fully.
     */
    override fun setOffset(offset: Float) {
        chartBinding.titleView.setAlpha(offset)
        val chart = chartBinding.lineChart
        chart.setPhaseY(offset)
        chart.postInvalidate()
    }
}
