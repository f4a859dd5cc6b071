package app.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import b5.b_2
import c5.g_2
import com.github.mikephil.charting.data.BarEntry
import hr.telleza.android.core.ui.widget.chart.CoreBarChart

class RoundedBarChartRenderer constructor(
    val chart: CoreBarChart
) : b_2(
    chart, chart.animator, chart.viewPortHandler
) {
    init {
        // Software layer so the paint shadow set for highlighted bars is drawn on the bar shapes,
        // since hardware-accelerated canvases may draw shadow layers only for text.
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun l(canvas: Canvas, indices: Array<out x4.c_2>) {
        val provider = g
        val barData = provider.barData

        indices.forEach { highlighted ->
            val set = barData.b(highlighted.e) as v4.b_2
            val stackCount = set.u

            if (set.e) {
                val e = set.h(highlighted.a, highlighted.b) as BarEntry

                if (p(e, set)) {
                    val trans = (g as t4.c_2).n(set.d)

                    // Full opacity so the highlight stands out against normal bars, which are
                    // drawn at 0x99 or 0x3F.
                    d.alpha = 255

                    // multiple colors
                    val isSingleColor = set.a.size == 1
                    // Only a non-negative stack index on an entry with stack values selects one
                    // segment's range; otherwise the bar is drawn from 0.
                    val isStack = highlighted.f >= 0 && e.d != null

                    if (isSingleColor) {
                        d.color = set.c()
                    } else {
                        d.color = set.d(highlighted.f)
                    }

                    d.setShadowLayer(8f, 1f, 1f, Color.GRAY)
                    val top = if (isStack) e.e[highlighted.f].a else e.a
                    val bottom = if (isStack) e.e[highlighted.f].b else 0f

                    r(e.c, top, bottom, barData.j / 2, trans)

                    val bounds = h
                    highlighted.h = bounds.centerX()
                    // The same yShift as in q, so the highlight lines up with the bar it covers.
                    val yShift = chart.axisLeft.M / 2

                    // the top segment of a stack and unstacked bars get rounded top corners
                    if (highlighted.f != stackCount - 1 && highlighted.f != -1)
                        canvas.drawRect(bounds.left, bounds.top - yShift, bounds.right, bounds.bottom - yShift, d)
                    else canvas.drawPath(
                        roundedBarPath(bounds.left, bounds.top - yShift, bounds.right, bounds.bottom - yShift),
                        d
                    )
                }
            }
        }
    }

    override fun q(canvas: Canvas, dataSet: v4.b_2, index: Int) {
        val provider = g
        val transform = (provider as t4.c_2).n(dataSet.d)
        val stackCount = dataSet.u

        val yShift = chart.axisLeft.M / 2

        val phaseY = b.a

        val buffer = i[index]

        buffer.c = 1.0f
        buffer.d = phaseY
        (provider as t4.c_2).o(dataSet.d)
        buffer.f = false
        buffer.g = provider.barData.j
        buffer.a(dataSet)
        val values = buffer.b
        transform.f(values)

        val isSingleColor = dataSet.a.size == 1

        if (isSingleColor) c.color = dataSet.c()
        var j = 0
        // Counter starts at 1 so counter % stackCount is 0 on each stack's last segment: with
        // stackCount 3, bars 3, 6 and 9 are rounded; with stackCount 1, every bar is.
        var counter = 1

        while (j < values.size && (a as g_2).b(values[j])) {
            // Each bar takes four floats in values (left, top, right, bottom), so j / 4 is the bar
            // index: j = 8 is the third bar.
            if (!isSingleColor) c.color = dataSet.d(j / 4)
            // About 25% opacity (63/255) in the empty state, otherwise 60% (153/255).
            c.alpha = if (chart.emptyState)
                0x3F
            else
                0x99

            // the last bar of every stack gets rounded top corners
            if (counter % stackCount == 0)
                canvas.drawPath(roundedBarPath(values[j], values[j + 1] - yShift, values[j + 2], values[j + 3] - yShift), c)
            else canvas.drawRect(values[j], values[j + 1] - yShift, values[j + 2], values[j + 3] - yShift, c)

            counter++
            j += 4
        }
    }

    fun roundedBarPath(left: Float, top: Float, right: Float, bottom: Float): Path {
        val rectangle = Path()

        // Half the width makes the top a full semicircle: a 20 px bar gets radius 10.
        val radius = (right - left) / 2
        // Corner pairs go top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded.
        val radii = floatArrayOf(
            radius, radius, radius, radius, 0f, 0f, 0f, 0f
        )

        rectangle.addRoundRect(RectF(left, top, right, bottom), radii, Path.Direction.CW)

        return rectangle
    }
}
