package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import b5.g_2
import c5.f_2
import hr.telleza.android.core.ui.widget.chart.CoreLineChart
import v4.i_2

internal class LineChartRenderer : g_2 {
    private val chart: CoreLineChart
    private val drawShadow = true
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPath = Path()

    constructor(
        chart: CoreLineChart, animator: r4.a_2?, viewPortHandler: c5.g_2?
    ) : super(chart, animator, viewPortHandler) {
        this.chart = chart
    }

    /**
     * Only the first drawable highlight draws the vertical line. Every highlight gets its own
     * circles.
     */
    override fun l(c: Canvas, indices: Array<x4.c_2>) {
        val dataProvider = h
        val lineData = dataProvider.lineData
        var drawHighlightLine = false
        for (high in indices) {
            val set = lineData.b(high.e) as i_2?
            if (set == null || !set.e) continue
            val e = set.h(high.a, high.b)
            if (p(e, set)) {
                val trans = (dataProvider as t4.c_2).n(set.d)
                val entryPosition = trans.b(e.c, e.a() * b.a)
                val x = entryPosition.b.toFloat()
                val y = entryPosition.c.toFloat()
                // Stores the pixel x of the drawn entry back on the highlight.
                high.h = x
                if (!drawHighlightLine) {
                    r(c, x, y, set)
                    drawHighlightLine = true
                }
                // outer circle with a soft shadow, inner circle on top of it
                val radius = set.F.toFloat() / 2.0f
                // Example: F = 12 and G = 6 give radii 6 and 3. Shadow radius 3 lifts both circles
                // 3px above the entry.
                val innerRadius = set.G.toFloat() / 2.0f
                val shadowRadius = radius / 2.0f
                circlePaint.color = set.c()
                circlePaint.setShadowLayer(shadowRadius, 0.0f, 0.0f, set.c())
                c.drawCircle(
                    entryPosition.b.toFloat(), entryPosition.c.toFloat() - shadowRadius, radius, circlePaint
                )
                // The inner circle uses paint i, so it covers the centre of the shadowed outer
                // circle.
                c.drawCircle(entryPosition.b.toFloat(), entryPosition.c.toFloat() - shadowRadius, innerRadius, i)
            }
        }
    }

    /**
     * y is ignored. The line always runs from the canvas top to the content bottom, and only when
     * set.u is set.
     */
    override fun r(c: Canvas, x: Float, y: Float, set: i_2) {
        d.color = set.t
        d.strokeWidth = set.w
        d.pathEffect = null
        if (set.u) {
            val path = highlightPath
            path.reset()
            path.moveTo(x, 0.0f)
            path.lineTo(x, (a as c5.g_2).b.bottom)
            c.drawPath(path, d)
        }
    }

    override fun t(dataSet: i_2) {
        val phaseX = b.a
        val dataProvider = h
        val trans = (dataProvider as t4.c_2).n(dataSet.d)
        f.c(dataProvider, dataSet)
        val path = m
        path.reset()
        val renderPaint = this.c
        renderPaint.color = dataSet.c()
        renderPaint.style = Paint.Style.STROKE
        // Requires f.c >= 1, meaning at least two entries from f.a. A single point draws no curve.
        if (f.c >= 1) {
            var previous = dataSet.g(f.a)
            // smooth curve: both control points sit halfway between neighbouring entries
            val offset = (1 - phaseX) * chart.axisLeft.G + renderPaint.strokeWidth / 2
            path.moveTo(previous.c, previous.a() * phaseX + offset)
            // Inclusive range: visits the f.c entries after f.a.
            for (j in f.a + 1..f.c + f.a) {
                val current = dataSet.g(j)
                val cpx = previous.c + (current.c - previous.c) / 2.0f
                path.cubicTo(
                    cpx,
                    previous.a() * phaseX + offset,
                    cpx,
                    current.a() * phaseX + offset,
                    current.c,
                    current.a() * phaseX + offset
                )
                previous = current
            }
        }
        // The fill copy is taken before trans.d converts path to pixels, so s gets the
        // untransformed shape.
        if (dataSet.B) {
            val filled = n
            filled.reset()
            filled.addPath(path)
            s(k, dataSet, filled, trans, f)
        }
        trans.d(path)
        // The shadow is skipped while the chart shows its empty state.
        if (!chart.emptyState && drawShadow) {
            renderPaint.setShadowLayer(
                f_2.c(2f), f_2.c(0.5f), f_2.c(3f), 0x1A000000
            )
        }
        k.drawPath(path, renderPaint)
        renderPaint.pathEffect = null
    }
}
