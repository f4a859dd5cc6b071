/*
 * Draws bars with rounded top corners, lifting each by half the left axis zero-line width so it
 * clears that line. drawDataSet fills the library's bar buffer, turns it into pixel rectangles and
 * rounds only each stack's last segment; drawHighlighted redraws the touched bar or segment opaque
 * with a gray shadow. Both build rounded shapes through roundedBarPath.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.BarChartRenderer
import hr.telleza.android.core.ui.widget.chart.CoreBarChart

class RoundedBarChartRenderer constructor(
    val chart: CoreBarChart
) : BarChartRenderer(
    chart, chart.animator, chart.viewPortHandler
) {
    init {
        // The highlight paint uses a shadow layer, which hardware-accelerated canvases may not
        // draw for shapes.
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun drawHighlighted(canvas: Canvas, indices: Array<out Highlight>) {
        val provider = mChart
        val barData = provider.barData

        indices.forEach { highlighted ->
            val set = barData.getDataSetByIndex(highlighted.dataSetIndex)
            val stackCount = set.stackSize

            if (set.isHighlightEnabled) {
                val e = set.getEntryForXValue(highlighted.x, highlighted.y)

                if (isInBoundsX(e, set)) {
                    val trans = mChart.getTransformer(set.axisDependency)
                    val d = mHighlightPaint

                    d.alpha = 255

                    // multiple colors
                    val isSingleColor = set.colors.size == 1
                    val isStack = highlighted.stackIndex >= 0 && e.yVals != null

                    if (isSingleColor) {
                        d.color = set.color
                    } else {
                        d.color = set.getColor(if (highlighted.stackIndex >= 0) highlighted.stackIndex else set.getEntryIndex(e))
                    }

                    d.setShadowLayer(8f, 1f, 1f, Color.GRAY)
                    // A stacked segment spans its own range; a plain bar runs from its value down
                    // to 0.
                    val top = if (isStack) e.ranges[highlighted.stackIndex].from else e.y
                    val bottom = if (isStack) e.ranges[highlighted.stackIndex].to else 0f

                    prepareBarHighlight(e.x, top, bottom, barData.barWidth / 2, trans)

                    val bounds = mBarRect
                    // Stores the bar's top center as the highlight's draw point, which the chart
                    // uses for markers.
                    highlighted.setDraw(bounds.centerX(), bounds.top)
                    val yShift = chart.axisLeft.zeroLineWidth / 2

                    // the top segment of a stack and unstacked bars get rounded top corners
                    if (highlighted.stackIndex != stackCount - 1 && highlighted.stackIndex != -1)
                        canvas.drawRect(bounds.left, bounds.top - yShift, bounds.right, bounds.bottom - yShift, d)
                    else canvas.drawPath(
                        roundedBarPath(bounds.left, bounds.top - yShift, bounds.right, bounds.bottom - yShift),
                        d
                    )
                }
            }
        }
    }

    override fun drawDataSet(canvas: Canvas, dataSet: BarDataSet, index: Int) {
        val provider = mChart
        val transform = provider.getTransformer(dataSet.axisDependency)
        val stackCount = dataSet.stackSize

        val yShift = chart.axisLeft.zeroLineWidth / 2

        val phaseY = mAnimator.phaseY

        val buffer = mBarBuffers[index]
        val c = mRenderPaint

        // Only the Y phase follows the animator, so bars grow vertically while animating.
        buffer.setPhases(1.0f, phaseY)
        buffer.setInverted(false)
        buffer.setBarWidth(provider.barData.barWidth)
        // The buffer holds four floats per bar or segment, namely left, top, right and bottom,
        // hence the step of 4 below.
        buffer.feed(dataSet)
        val values = buffer.buffer
        transform.pointValuesToPixel(values)

        val isSingleColor = dataSet.colors.size == 1

        if (isSingleColor) c.color = dataSet.color
        var j = 0
        var counter = 1

        while (j < values.size && mViewPortHandler.isInBoundsRight(values[j])) {
            if (!isSingleColor) c.color = dataSet.getColor(j / 4)
            // Empty-state bars get alpha 0x3F, fainter than the normal 0x99.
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

    /**
     * Rounds only the top-left and top-right corners; the radii pairs run top-left, top-right,
     * bottom-right, bottom-left. Left 100 and right 140 give radius 20, a half circle over the
     * top.
     */
    fun roundedBarPath(left: Float, top: Float, right: Float, bottom: Float): Path {
        val rectangle = Path()

        val radius = (right - left) / 2
        val radii = floatArrayOf(
            radius, radius, radius, radius, 0f, 0f, 0f, 0f
        )

        rectangle.addRoundRect(RectF(left, top, right, bottom), radii, Path.Direction.CW)

        return rectangle
    }
}
