package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.LineChartRenderer as BaseLineChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import hr.telleza.android.core.ui.widget.chart.CoreLineChart

internal class LineChartRenderer : BaseLineChartRenderer {
    private val chart: CoreLineChart
    private val drawShadow = true
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPath = Path()

    constructor(
        chart: CoreLineChart, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?
    ) : super(chart, animator, viewPortHandler) {
        this.chart = chart
    }

    /**
     * Only the first drawable highlight draws the vertical line. Every highlight gets its own
     * circles.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val dataProvider = mChart
        val lineData = dataProvider.lineData
        var drawHighlightLine = false
        for (high in indices) {
            val set = lineData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            if (isInBoundsX(e, set)) {
                val trans = dataProvider.getTransformer(set.axisDependency)
                val entryPosition = trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)
                val x = entryPosition.x
                val y = entryPosition.y
                // Stores the pixel position of the drawn entry back on the highlight.
                high.setDraw(x, y)
                if (!drawHighlightLine) {
                    drawHighlightLines(c, x, y, set)
                    drawHighlightLine = true
                }
                // outer circle with a soft shadow, inner circle on top of it
                val radius = set.circleRadius / 2.0f
                // Example: circle radius 12 and hole radius 6 give radii 6 and 3. Shadow radius 3
                // lifts both circles 3px above the entry.
                val innerRadius = set.circleHoleRadius / 2.0f
                val shadowRadius = radius / 2.0f
                circlePaint.color = set.color
                circlePaint.setShadowLayer(shadowRadius, 0.0f, 0.0f, set.color)
                c.drawCircle(
                    entryPosition.x, entryPosition.y - shadowRadius, radius, circlePaint
                )
                // The inner circle uses the inner circle paint, so it covers the centre of the
                // shadowed outer circle.
                c.drawCircle(entryPosition.x, entryPosition.y - shadowRadius, innerRadius, mCirclePaintInner)
            }
        }
    }

    /**
     * y is ignored. The line always runs from the canvas top to the content bottom, and only when
     * the set draws its vertical highlight indicator.
     */
    override fun drawHighlightLines(c: Canvas, x: Float, y: Float, set: LineDataSet) {
        val d = mHighlightPaint
        d.color = set.highLightColor
        d.strokeWidth = set.highlightLineWidth
        d.pathEffect = null
        if (set.isVerticalHighlightIndicatorEnabled) {
            val path = highlightPath
            path.reset()
            path.moveTo(x, 0.0f)
            path.lineTo(x, mViewPortHandler.contentRect.bottom)
            c.drawPath(path, d)
        }
    }

    override fun drawHorizontalBezier(dataSet: LineDataSet) {
        val phaseX = mAnimator.phaseX
        val dataProvider = mChart
        val trans = dataProvider.getTransformer(dataSet.axisDependency)
        val f = mXBounds
        f.set(dataProvider, dataSet)
        val path = cubicPath
        path.reset()
        val renderPaint = mRenderPaint
        renderPaint.color = dataSet.color
        renderPaint.style = Paint.Style.STROKE
        // Requires a range >= 1, meaning at least two entries from the first. A single point draws
        // no curve.
        if (f.range >= 1) {
            var previous = dataSet.getEntryForIndex(f.min)
            // smooth curve: both control points sit halfway between neighbouring entries
            val offset = (1 - phaseX) * chart.axisLeft.axisMinimum + renderPaint.strokeWidth / 2
            path.moveTo(previous.x, previous.y * phaseX + offset)
            // Inclusive range: visits the entries of the range after the first.
            for (j in f.min + 1..f.range + f.min) {
                val current = dataSet.getEntryForIndex(j)
                val cpx = previous.x + (current.x - previous.x) / 2.0f
                path.cubicTo(
                    cpx,
                    previous.y * phaseX + offset,
                    cpx,
                    current.y * phaseX + offset,
                    current.x,
                    current.y * phaseX + offset
                )
                previous = current
            }
        }
        // The fill copy is taken before the path is converted to pixels, so drawCubicFill gets the
        // untransformed shape.
        if (dataSet.isDrawFilledEnabled) {
            val filled = cubicFillPath
            filled.reset()
            filled.addPath(path)
            drawCubicFill(mBitmapCanvas, dataSet, filled, trans, f)
        }
        trans.pathValueToPixel(path)
        // The shadow is skipped while the chart shows its empty state.
        if (!chart.emptyState && drawShadow) {
            renderPaint.setShadowLayer(
                Utils.convertDpToPixel(2f), Utils.convertDpToPixel(0.5f), Utils.convertDpToPixel(3f), 0x1A000000
            )
        }
        mBitmapCanvas.drawPath(path, renderPaint)
        renderPaint.clearShadowLayer()
        renderPaint.pathEffect = null
    }
}
