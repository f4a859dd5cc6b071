package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import hr.telleza.services.ae.core.ui.android.model.ChartAxisMark

internal class XAxisLabelRenderer(chart: BarLineChartBase<*>) :
    XAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(AxisDependency.LEFT)) {

    /**
     * Set only by setMarks. Until then no labels or grid lines are drawn.
     */
    private lateinit var positions: FloatArray
    var backgroundColor: Int = 0
    private val backgroundPaint = Paint()
    var marks: List<ChartAxisMark> = emptyList()
        private set

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val viewPort = mViewPortHandler
        val chartHeight = viewPort.chartHeight
        // Reduces to the bottom of the content area.
        val yStart = chartHeight - (chartHeight - viewPort.contentRect.bottom)
        // background strip from the bottom of the content area to the bottom of the chart
        backgroundPaint.color = backgroundColor
        c.drawRect(0f, yStart, viewPort.chartWidth, viewPort.chartHeight, backgroundPaint)

        val axis = mXAxis
        if (::positions.isInitialized) {
            for (i in positions.indices step 2) {
                // Only x slots get mark indices. The transformer then converts the pairs to pixels
                // in place.
                positions[i] = marks[i / 2].index.toFloat()
            }
            mTrans.pointValuesToPixel(positions)
            for (i in positions.indices step 2) {
                var x = positions[i]
                val viewPortHandler = mViewPortHandler
                // Marks outside the viewport's horizontal bounds are skipped.
                if (viewPortHandler.isInBoundsLeft(x) && viewPortHandler.isInBoundsRight(x)) {
                    val mark = marks[i / 2]
                    if (axis.isAvoidFirstLastClippingEnabled) {
                        // keep the first label right of its mark and pull back labels that would overflow the chart
                        if (mark.index == 0) {
                            // Example: a 40px label on mark 0 moves 20px right, so it starts at
                            // its mark.
                            x = mAxisLabelPaint.measureText(mark.text).toInt() / 2.0f + x
                        } else {
                            val width = mAxisLabelPaint.measureText(mark.text).toInt().toFloat()
                            // A label that would run past the chart width is shifted left by half
                            // its width.
                            if (x + width > mViewPortHandler.chartWidth) {
                                x -= width / 2.0f
                            }
                        }
                    }
                    drawLabel(c, mark.text, x, pos, anchor)
                }
            }
        }
    }

    override fun renderGridLines(c: Canvas) {
        val axis = mXAxis
        if (!axis.isDrawGridLinesEnabled || !axis.isEnabled) return
        val clipRestoreCount = c.save()
        mGridClippingRect.set(mViewPortHandler.contentRect)
        val axisBase = mAxis
        // The clip is widened by the grid line width on each side.
        mGridClippingRect.inset(-axisBase.gridLineWidth, 0f)
        c.clipRect(mGridClippingRect)
        // Reallocates the buffer only when the label count changes.
        if (mRenderGridLinesBuffer.size != axisBase.mEntryCount * 2) {
            mRenderGridLinesBuffer = FloatArray(axis.mEntryCount * 2)
        }
        if (::positions.isInitialized) {
            for (i in positions.indices) {
                positions[i] = marks[i / 2].index.toFloat()
            }
            mTrans.pointValuesToPixel(positions)
            mGridPaint.color = axis.gridColor
            mGridPaint.strokeWidth = axis.gridLineWidth
            mGridPaint.pathEffect = axis.gridDashPathEffect
            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()
            for (i in positions.indices step 2) {
                drawGridLine(c, positions[i], gridLinePath)
            }
        }
        c.restoreToCount(clipRestoreCount)
    }

    fun setMarks(value: List<ChartAxisMark>) {
        marks = value
        // Two slots per mark, x then y.
        positions = FloatArray(marks.size * 2)
    }
}
