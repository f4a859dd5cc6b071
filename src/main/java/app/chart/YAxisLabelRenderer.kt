/*
 * Draws y-axis labels and horizontal grid lines for a CoreLineChart. renderAxisLabels sets up the
 * label paint from the axis and picks an x position and alignment from the axis side and label
 * position. It then passes the transformed positions to drawYLabels. renderGridLines takes the
 * same kind of positions and draws one path per pair through linePath. Positions are interleaved
 * x,y pairs, so the y of entry i sits at index i * 2 + 1.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Utils
import hr.telleza.android.core.ui.widget.chart.CoreLineChart

/**
 * Always uses the chart's LEFT transformer, whatever dependency the given axis has.
 */
internal class YAxisLabelRenderer(
    chart: CoreLineChart,
    axis: YAxis?
) : YAxisRenderer(chart.viewPortHandler, axis, chart.getTransformer(AxisDependency.LEFT)) {

    override fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val h = mYAxis
        val labelCount = h.mEntryCount
        // The bottom-entry flag decides whether label 0 is drawn, the top-entry flag whether the
        // last one is.
        val from = if (h.isDrawBottomYLabelEntryEnabled) 0 else 1
        val to = if (h.isDrawTopYLabelEntryEnabled) labelCount else labelCount - 1
        // Example: five entries with both flags off give from 1 and to 4, so only labels 1 to 3
        // are drawn.
        for (i in from until to) {
            val text = h.getFormattedLabel(i)
            // Every label shares the fixed x. Its y is the pixel y of its entry plus the vertical
            // centring offset.
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint)
        }
    }

    /**
     * Only appends to p. renderGridLines resets the shared path after each line so that lines do
     * not pile up in one path.
     */
    override fun linePath(p: Path, i: Int, positions: FloatArray): Path {
        // The caller passes even indices, so i + 1 is the y of that pair. The line spans from the
        // axis x offset to the content's right edge.
        p.moveTo(mYAxis.xOffset, positions[i + 1])
        p.lineTo(mViewPortHandler.contentRect.right, positions[i + 1])
        return p
    }

    override fun renderAxisLabels(c: Canvas) {
        val axis = mYAxis
        // Nothing is drawn unless the axis is enabled and its labels are on.
        if (axis.isEnabled && axis.isDrawLabelsEnabled) {
            val positions = getTransformedPositions()
            val labelPaint = mAxisLabelPaint
            labelPaint.typeface = axis.typeface
            labelPaint.textSize = axis.textSize
            labelPaint.color = axis.textColor
            // Example: inside labels on a right axis with content right 300 and x offset 10 are
            // right-aligned at 290.
            var xPos = axis.xOffset
            // Example: text height 25 gives 25 / 2.5 = 10, plus the y offset, to centre labels on
            // their lines.
            val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset
            val dependency = axis.axisDependency
            val position = axis.labelPosition
            if (dependency === AxisDependency.LEFT) {
                if (position === YAxisLabelPosition.OUTSIDE_CHART) {
                    labelPaint.textAlign = Paint.Align.LEFT
                } else {
                    labelPaint.textAlign = Paint.Align.LEFT
                    xPos += mViewPortHandler.contentRect.left
                }
            } else {
                if (position === YAxisLabelPosition.OUTSIDE_CHART) {
                    labelPaint.textAlign = Paint.Align.LEFT
                    xPos += mViewPortHandler.contentRect.right
                } else {
                    labelPaint.textAlign = Paint.Align.RIGHT
                    xPos = mViewPortHandler.contentRect.right - xPos
                }
            }
            drawYLabels(c, xPos, positions, yOffset)
        }
    }

    override fun renderGridLines(c: Canvas) {
        val axis = mYAxis
        // A disabled axis draws neither grid lines nor the zero line.
        if (!axis.isEnabled) {
            return
        }
        if (axis.isDrawGridLinesEnabled) {
            val clipRestoreCount = c.save()
            val positions = getTransformedPositions()
            mGridPaint.color = axis.gridColor
            mGridPaint.strokeWidth = axis.gridLineWidth
            mGridPaint.pathEffect = axis.gridDashPathEffect
            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()
            // draw the grid
            var i = 0
            while (i < positions.size) {
                c.drawPath(linePath(gridLinePath, i, positions), mGridPaint)
                gridLinePath.reset()
                i += 2
            }
            c.restoreToCount(clipRestoreCount)
        }
        // The zero line does not depend on the grid-line flag, only on the axis being enabled.
        if (axis.isDrawZeroLineEnabled) {
            drawZeroLine(c)
        }
    }
}
