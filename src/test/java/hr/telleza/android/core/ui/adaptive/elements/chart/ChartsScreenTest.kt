package hr.telleza.android.core.ui.adaptive.elements.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.android.material.tabs.TabLayout
import android.os.Looper
import com.github.mikephil.charting.highlight.Highlight
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.chart.CoreLineChart
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A server screen with a line, a semicircle progress and a horizontal progress chart draws each from its element. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartsScreenTest : ScreenTestSupport() {

    private fun draws(view: View, pixel: (Int) -> Boolean): Boolean {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return (0 until view.width * view.height).any { pixel(bitmap.getPixel(it % view.width, it / view.width)) }
    }

    private fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Test
    fun lineAndProgressChartsDrawTheirData() {
        val activity = open("demo/charts")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val shown = views(activity.window.decorView)
        val texts = shown.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Budget used", "750 EUR", "Savings goal")))
        // Each chart draws its data in the colours the server gave: the blue line, the green start of the
        // budget arc, the yellow savings bar.
        assertTrue(draws(shown.single { it is LineChartView }) { Color.blue(it) > 150 && Color.red(it) < 60 })
        assertTrue(draws(shown.single { it is SemiCircleProgressChartView }) { Color.green(it) > Color.red(it) + 40 && Color.green(it) > Color.blue(it) + 40 })
        assertTrue(draws(shown.single { it is HorizontalProgressChartView }) { Color.red(it) > 200 && Color.blue(it) < 100 })

        // A value picked on the line shows in its bubble, formatted as the series says.
        val line = shown.filterIsInstance<CoreLineChart>().single()
        // The chart's period tabs stand above the line, not over it.
        val tabs = views(shown.single { it is LineChartView }).filterIsInstance<TabLayout>().single()
        assertTrue(!Rect.intersects(box(line), box(tabs)))
        line.highlightValues(arrayOf(Highlight(3f, 900f, 0)))
        draws(line) { true }
        assertEquals("900,00 EUR", (line.marker as View).findViewById<TextView>(R.id.amount).text.toString())
    }
}
