package app.chart

import android.graphics.Canvas
import android.graphics.Paint
import b5.i_2
import c5.g_2
import com.github.mikephil.charting.components.YAxis.AxisDependency
import hr.telleza.services.ae.core.ui.android.model.ChartAxisMark

internal class XAxisLabelRenderer(chart: t4.c_2) :
    i_2(chart.viewPortHandler, chart.xAxis, chart.n(AxisDependency.LEFT)) {

    /**
     * Set only by setMarks. Until then no labels or grid lines are drawn.
     */
    private lateinit var positions: FloatArray
    var backgroundColor: Int = 0
    private val backgroundPaint = Paint()
    private var marks: List<ChartAxisMark> = emptyList()

    override fun n(c: Canvas, pos: Float, anchor: c5.c_2) {
        val viewPort = a as g_2
        val chartHeight = viewPort.d
        // Reduces to viewPort.b.bottom, the bottom of the content area.
        val yStart = chartHeight - (chartHeight - viewPort.b.bottom)
        // background strip from the bottom of the content area to the bottom of the chart
        backgroundPaint.color = backgroundColor
        c.drawRect(0f, yStart, viewPort.c, viewPort.d, backgroundPaint)

        val axis = h
        if (::positions.isInitialized) {
            for (i in positions.indices step 2) {
                // Only x slots get mark indices. this.c.f then converts the pairs to pixels in
                // place.
                positions[i] = marks[i / 2].index2.toFloat()
            }
            this.c.f(positions)
            for (i in positions.indices step 2) {
                var x = positions[i]
                val viewPortHandler = a as g_2
                // Marks outside the viewport's horizontal bounds are skipped.
                if (viewPortHandler.a(x) && viewPortHandler.b(x)) {
                    val mark = marks[i / 2]
                    if (axis.J) {
                        // keep the first label right of its mark and pull back labels that would overflow the chart
                        if (mark.index2 == 0) {
                            // Example: a 40px label on mark 0 moves 20px right, so it starts at
                            // its mark.
                            x = e.measureText(mark.label).toInt() / 2.0f + x
                        } else {
                            val width = e.measureText(mark.label).toInt().toFloat()
                            // A label that would run past width c is shifted left by half its
                            // width.
                            if (x + width > (a as g_2).c) {
                                x -= width / 2.0f
                            }
                        }
                    }
                    m(c, mark.label, x, pos, anchor)
                }
            }
        }
    }

    override fun q(c: Canvas) {
        val axis = h
        if (!axis.t || !axis.a) return
        val clipRestoreCount = c.save()
        k.set((a as g_2).b)
        val axisBase = b
        // The clip is widened by axisBase.i on each side.
        k.inset(-axisBase.i, 0f)
        c.clipRect(k)
        // Reallocates the buffer only when the label count changes.
        if (j.size != axisBase.n * 2) {
            j = FloatArray(axis.n * 2)
        }
        if (::positions.isInitialized) {
            for (i in positions.indices) {
                positions[i] = marks[i / 2].index2.toFloat()
            }
            this.c.f(positions)
            d.color = axis.h
            d.strokeWidth = axis.i
            d.pathEffect = axis.x
            val gridLinePath = this.i
            gridLinePath.reset()
            for (i in positions.indices step 2) {
                l(c, positions[i], gridLinePath)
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
