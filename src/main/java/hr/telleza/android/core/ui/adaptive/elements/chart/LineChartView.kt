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
import c5.f_2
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
import listeners.PhaseUpdateListener
import app.chart.bubble.BubbleLineMarker
import org.joda.time.DateTime
import app.chart.LineChartRenderer
import app.chart.XAxisLabelRenderer
import app.chart.YAxisLabelRenderer
import u4.g_2
import androidx.core.content.ContextCompat
import v4.h_2
import v4.i_2
import app.view.ChartViewBase
import w0.o_2
import java.util.ArrayList

class LineChartView(screen: Screen, viewModel: AEChartViewModel) :
    ChartViewBase<LineChartBinding, AEChartViewModel?>(screen, viewModel),
    a5.c_2,
    a5.d_2 {

    /**
     * Placeholder series drawn when the data carries a caption; the fixed values only give the
     * empty chart a shape. It is built once, on first use.
     */
    private val emptyLineDataSet by lazy {
        val values = listOf(
            Entry(0f, 101f), Entry(1f, 335f), Entry(2f, 0f), Entry(3f, 87f), Entry(4f, 25f), Entry(5f, 190f)
        )
        i_2(values).apply {
            m(x0.a_2.c(ContextCompat.getColor(context, R.color.K3), 120))
            y = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(c(), Color.TRANSPARENT)
            )
        }
    }

    private val xAxisRenderer: XAxisLabelRenderer

    init {

        // The binding must be inflated first, because every later step reads it through binding!!.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_line_chart, this, true)
        binding!!.setVariable(14, viewModel)
        periodsView = binding!!.headerLayout.periods

        val chart = binding!!.lineChart

        chart.setDrawGridBackground(false)
        chart.setOnChartGestureListener(this)
        chart.setRenderer(LineChartRenderer(chart, chart.animator, chart.viewPortHandler))
        chart.setOnChartValueSelectedListener(this)
        binding!!.lineChart.axisRight.a = false
        binding!!.lineChart.legend.a = false
        chart.setHighlightPerTapEnabled(false)

        chart.description.a = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setNoDataText("")

        val xAxis = chart.xAxis
        xAxis.d = o_2.b(R.font.font_semibold, chart.context)
        xAxis.f = ContextCompat.getColor(chart.context, R.color.K2)
        xAxis.K = XAxisPosition.BOTTOM
        xAxis.J = true
        xAxis.e = f_2.c(11f)

        val leftAxis = chart.axisLeft
        leftAxis.z = false
        leftAxis.t = false
        leftAxis.K = false
        leftAxis.v = false

        // Kept in a field because setLineData reads its marks to size the end padding, and
        // updateChart sets its marks and background colour.
        xAxisRenderer = XAxisLabelRenderer(chart)
        chart.setRendererLeftYAxis(YAxisLabelRenderer(chart, chart.axisLeft))
        chart.setXAxisRenderer(xAxisRenderer)
    }

    private fun setLineData(set: i_2) {

        set.v = false
        set.J = false
        set.j = false
        set.k = false
        set.B = true
        set.I = FragmentResultHandler(this, 21)
        set.t = context.resolveThemeAttr(R.attr.colorPrimaryDark)
        set.C = Mode.HORIZONTAL_BEZIER
        set.w = f_2.c(2f)
        set.i = 1f
        set.z = 255
        set.A = f_2.c(2f)
        set.h = 15f
        set.E = ContextCompat.getColor(context, R.color.BG)
        set.e = true
        set.G = f_2.c(6f)
        set.F = f_2.c(10f)
        val data = h_2(set)
        val chart = binding!!.lineChart
        val paddingStart = chart.resources.getDimension(R.dimen.marginXLarge)
        // The end padding is 15dp only when x-axis marks exist, otherwise 0. updateChart sets the
        // marks before calling this, so the padding matches the current marks. The caption path
        // keeps whatever marks the last update left.
        val paddingEnd = if (xAxisRenderer.marks.isNullOrEmpty()) 0f else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 15f, chart.context.resources.displayMetrics
        )
        chart.q(0f, paddingStart, 0f, paddingEnd)
        chart.setData(data)
        refresh()
        chart.invalidate()

        val setTitleAlpha = { f: Float -> binding!!.titleView.setAlpha(f) }
        // Phase goes from 0 to 1 over 500 ms with an overshoot of 1.4, so it briefly passes 1
        // before settling.
        chart.phaseAnimator = ObjectAnimator.ofFloat(chart, "animatePhaseY", 0f, 1f)?.apply {
            interpolator = OvershootInterpolator(1.4f)
            duration = 500L
            addUpdateListener(PhaseUpdateListener(3, chart, setTitleAlpha))
            start()
        }
    }

    override fun a(entry: Entry, highlight: x4.c_2) {
        // Selections are ignored while the entry animation is still below full phase.
        if (binding!!.lineChart.getCurrentPhase() < 1) {
            return
        }

        // Stops the parent from taking over the touch stream while a value is being inspected.
        parent.requestDisallowInterceptTouchEvent(true)
        binding!!.lineChart.elevation = 20f
    }

    override fun b() {
        // Undoes the elevation raised in a.
        binding!!.lineChart.elevation = 0f
    }

    override fun updateChart(chartData: ChartData) {
        // Data that is not line-chart data is ignored.
        val data = chartData as? LineChartData ?: return
        // A caption means the placeholder series and empty state are shown and no series is read.
        if (chartData.caption != null) {
            setLineData(emptyLineDataSet)
            binding!!.lineChart.setEmptyState(true)
            return
        }
        val values = ArrayList<Entry>()
        // Only the first series is drawn.
        data.series.firstOrNull()?.let { serie ->
            val start = DateTime(serie.startDate)
            // Starts at 0, so it only changes when a value is negative. For example, values [5,
            // -3, 2] give -3.
            var min = 0f
            serie.values.forEachIndexed { index, value ->
                if (value.toFloat() < min) {
                    min = value.toFloat()
                }
                values.add(
                    Entry(
                        index.toFloat(),
                        value.toFloat(),
                        start.e(serie.valuesDateOffsets[index]),
                    )
                )
            }
            val set = i_2(values).apply {
                m((screen as AEScreenFragment<*, *>).findIdByName(serie.color))
                val fillColor = x0.a_2.c((screen as AEScreenFragment<*, *>).findIdByName(serie.backgroundColor), 80)
                y = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(fillColor, Color.TRANSPARENT)
                )
            }

            if (min != 0f) {
                // Lower the left axis minimum so negative values stay visible
                binding!!.lineChart.axisLeft.apply {
                    D = true
                    G = min
                    H = Math.abs(F - min)
                }

            }
            xAxisRenderer.backgroundColor = (screen as AEScreenFragment<*, *>).findIdByName(serie.backgroundColor)
            xAxisRenderer.setMarks(data.xAxisMarks)
            binding!!.lineChart.setMarker(BubbleLineMarker(context, serie.amountFormat, serie.label).also {
                it.setChartView(binding!!.lineChart)
            })
            // Limit lines are cleared first so repeated updates don't pile them up. Only the first
            // y-axis mark becomes a limit line.
            binding!!.lineChart.axisLeft.y.clear()
            data.yAxisMarks.firstOrNull()?.let { yAxisMark ->
                g_2(yAxisMark.text, yAxisMark.index).apply {
                    f = x0.a_2.c(ContextCompat.getColor(context, R.color.K2), 100)
                    i = ContextCompat.getColor(context, R.color.K2)
                    m = LimitLabelPosition.LEFT_TOP
                    l = DashPathEffect(floatArrayOf(f_2.c(5f), f_2.c(2f)), 0f)
                }.also { ll1 ->
                    binding!!.lineChart.axisLeft.apply {
                        y.add(ll1)
                        if (y.size > 6) {
                            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
                        }
                    }
                }
            }
            // Called last so the marks, marker and limit line are in place before the data is set
            // and the animation starts.
            setLineData(set)
        }

    }

    override fun refresh() {
        binding!!.lineChart.setCurrentPhase(1f)
    }

    /**
     * One offset drives both the title fade and the vertical phase.
     */
    override fun setOffset(offset: Float) {
        binding!!.titleView.setAlpha(offset)
        val chart = binding!!.lineChart
        chart.setPhaseY(offset)
        chart.postInvalidate()
    }
}
