package hr.telleza.android.core.ui.widget.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.chart.LineChartRenderer
import app.chart.RoundedBarChartRenderer
import app.chart.YAxisLabelRenderer
import app.chart.bubble.BubbleLineMarker
import android.widget.TextView
import com.github.mikephil.charting.highlight.Highlight
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import hr.telleza.services.ae.core.ui.android.model.HorizontalProgressChartData
import org.joda.time.DateTime
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.koin.core.context.GlobalContext

/** The chart widgets draw their data onto the canvas, joined to their renderers as the chart views join them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoreChartsTest {

    private fun render(chart: View): Bitmap {
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 400, 300)
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        chart.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun barChartDrawsEachBarToItsValue() {
        val chart = CoreBarChart(RuntimeEnvironment.getApplication())
        chart.setRenderer(RoundedBarChartRenderer(chart))
        // As the column chart view sets it up, the bars grow from zero.
        chart.axisLeft.axisMinimum = 0f
        val set = BarDataSet(listOf(BarEntry(0f, 10f), BarEntry(1f, 40f)), "").apply { color = Color.RED }
        chart.data = BarData(set)
        val bitmap = render(chart)
        val trans = chart.getTransformer(AxisDependency.LEFT)

        // Inside each bar the fill is red at 60% over white; above the short bar the background shows.
        val inShort = trans.getPixelForValues(0f, 5f)
        val inTall = trans.getPixelForValues(1f, 35f)
        val aboveShort = trans.getPixelForValues(0f, 25f)
        assertEquals(Color.rgb(255, 102, 102), bitmap.getPixel(inShort.x.toInt() + 5, inShort.y.toInt()))
        assertEquals(Color.rgb(255, 102, 102), bitmap.getPixel(inTall.x.toInt() + 5, inTall.y.toInt()))
        assertEquals(Color.WHITE, bitmap.getPixel(aboveShort.x.toInt() + 5, aboveShort.y.toInt()))
    }

    @Test
    fun barChartHighlightsAnUnstackedBarInItsOwnColour() {
        val chart = CoreBarChart(RuntimeEnvironment.getApplication())
        chart.setRenderer(RoundedBarChartRenderer(chart))
        chart.axisLeft.axisMinimum = 0f
        val set = BarDataSet(listOf(BarEntry(0f, 10f), BarEntry(1f, 40f)), "").apply { colors = listOf(Color.RED, Color.BLUE) }
        chart.data = BarData(set)
        // A tap on the second bar of a set with one colour per bar, no stack (stack index -1).
        chart.highlightValues(arrayOf(Highlight(1f, 40f, 0)))
        val bitmap = render(chart)

        val inTall = chart.getTransformer(AxisDependency.LEFT).getPixelForValues(1f, 35f)
        assertEquals(Color.BLUE, bitmap.getPixel(inTall.x.toInt() + 5, inTall.y.toInt()))
    }

    @Test
    fun lineChartDrawsCurveThroughEntries() {
        val chart = CoreLineChart(RuntimeEnvironment.getApplication())
        chart.setRenderer(LineChartRenderer(chart, chart.animator, chart.viewPortHandler))
        chart.setRendererLeftYAxis(YAxisLabelRenderer(chart, chart.axisLeft))
        val set = LineDataSet(listOf(Entry(0f, 0f), Entry(1f, 10f), Entry(2f, 5f), Entry(3f, 20f)), "").apply {
            color = Color.BLUE
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineWidth = 6f
            setDrawCircles(false)
        }
        chart.data = LineData(set)
        val bitmap = render(chart)

        // The curve is shifted up by half the stroke width in values; it passes through each entry so shifted.
        val trans = chart.getTransformer(AxisDependency.LEFT)
        val atSecond = trans.getPixelForValues(1f, 13f)
        val pixel = bitmap.getPixel(atSecond.x.toInt(), atSecond.y.toInt())
        assertTrue("blue line at entry 1, got ${Integer.toHexString(pixel)}", Color.blue(pixel) > 200 && Color.red(pixel) < 100)
        val belowSecond = trans.getPixelForValues(1f, 4f)
        assertEquals(Color.WHITE, bitmap.getPixel(belowSecond.x.toInt() + 4, belowSecond.y.toInt()))
    }

    @Test
    fun progressBarShowsTheValueThatArrivesAfterLayout() {
        val chart = HorizontalProgressChart(RuntimeEnvironment.getApplication())
        chart.provider = GlobalContext.get().get()
        // The screen lays the chart out before its data is fetched.
        render(chart)
        chart.setData(HorizontalProgressChartData().apply { value = 80.0; colors = listOf("#FF0000", "#FF0000") })
        val bitmap = render(chart)

        // 80 % of the track: the bar reaches past 60 % of the width.
        assertEquals(Color.RED, bitmap.getPixel(240, 150))
    }

    @Test
    fun lineChartMarkerShowsHighlightedValue() {
        val context = RuntimeEnvironment.getApplication()
        val chart = CoreLineChart(context)
        chart.setRenderer(LineChartRenderer(chart, chart.animator, chart.viewPortHandler))
        chart.data = LineData(LineDataSet(listOf(Entry(0f, 5f), Entry(1f, 1234.5f, DateTime(2024, 3, 7, 0, 0))), ""))
        val format = AmountFormat().apply { grpSym = "."; decSym = ","; suffix = "EUR" }
        val marker = BubbleLineMarker(context, format, "Balance")
        marker.setChartView(chart)
        chart.setMarker(marker)
        chart.highlightValues(arrayOf(Highlight(1f, 1234.5f, 0)))
        render(chart)

        assertEquals("1.234,50 EUR", marker.findViewById<TextView>(R.id.amount).text.toString())
        assertEquals("07", marker.findViewById<TextView>(R.id.day).text.toString())
    }
}
