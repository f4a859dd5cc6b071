package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import b5.j_2
import c5.f_2
import c5.g_2
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition
import hr.telleza.android.core.ui.widget.chart.CoreLineChart

internal class YAxisLabelRenderer(
    chart: CoreLineChart,
    axis: u4.j_2?
) : j_2(chart.viewPortHandler, axis, chart.n(AxisDependency.LEFT)) {

    override fun l(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val labelCount = h.n
        // h.I decides whether label 0 is drawn. h.J decides whether the last one is.
        val from = if (h.I) 0 else 1
        val to = if (h.J) labelCount else labelCount - 1
        for (i in from until to) {
            val text = h.b(i)
            // positions holds x,y pairs, so label i's y sits at i * 2 + 1.
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, e)
        }
    }

    override fun o(p: Path, i: Int, positions: FloatArray): Path {
        // The caller passes even indices, so i + 1 is the y of that pair. The line spans from h.b
        // to the content's right edge.
        p.moveTo(h.b, positions[i + 1])
        p.lineTo((a as g_2).b.right, positions[i + 1])
        return p
    }

    override fun p(c: Canvas) {
        val axis = h
        if (axis.a && axis.v) {
            val positions = n()
            val labelPaint = e
            labelPaint.typeface = axis.d
            labelPaint.textSize = axis.e
            labelPaint.color = axis.f
            var xPos = axis.b
            // Example: text height 25 gives 25 / 2.5 = 10, plus axis.c, to centre labels on their
            // lines.
            val yOffset = f_2.a(labelPaint, "A") / 2.5f + axis.c
            val dependency = axis.Q
            val position = axis.P
            // Every case aligns LEFT except right-axis inside labels. Those align RIGHT, xPos back
            // from the content's right edge.
            if (dependency === AxisDependency.LEFT) {
                if (position === YAxisLabelPosition.OUTSIDE_CHART) {
                    labelPaint.textAlign = Paint.Align.LEFT
                } else {
                    labelPaint.textAlign = Paint.Align.LEFT
                    xPos += (this.a as g_2).b.left
                }
            } else {
                if (position === YAxisLabelPosition.OUTSIDE_CHART) {
                    labelPaint.textAlign = Paint.Align.LEFT
                    xPos += (this.a as g_2).b.right
                } else {
                    labelPaint.textAlign = Paint.Align.RIGHT
                    xPos = (this.a as g_2).b.right - xPos
                }
            }
            l(c, xPos, positions, yOffset)
        }
    }

    override fun r(c: Canvas) {
        val axis = h
        if (!axis.a) {
            return
        }
        if (axis.t) {
            // Save and restore keep any canvas state changed while drawing the grid from leaking
            // into later drawing.
            val clipRestoreCount = c.save()
            val positions = n()
            d.color = axis.h
            d.strokeWidth = axis.i
            d.pathEffect = axis.x
            val gridLinePath = j
            gridLinePath.reset()
            // draw the grid
            var i = 0
            while (i < positions.size) {
                c.drawPath(o(gridLinePath, i, positions), d)
                gridLinePath.reset()
                // Step 2 moves pair by pair, one grid line per label.
                i += 2
            }
            c.restoreToCount(clipRestoreCount)
        }
        if (axis.K) {
            m(c)
        }
    }
}
