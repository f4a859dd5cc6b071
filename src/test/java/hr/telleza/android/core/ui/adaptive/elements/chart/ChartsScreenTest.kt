package hr.telleza.android.core.ui.adaptive.elements.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import com.github.mikephil.charting.highlight.Highlight
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.chart.CoreLineChart
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** A server screen with a line, a semicircle progress and a horizontal progress chart draws each from its element. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartsScreenTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun draws(view: View, pixel: (Int) -> Boolean): Boolean {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return (0 until view.width * view.height).any { pixel(bitmap.getPixel(it % view.width, it / view.width)) }
    }

    @Test
    fun lineAndProgressChartsDrawTheirData() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            System.setProperty("bank.server", server.url())
            val app = RuntimeEnvironment.getApplication() as CoreUiApplication
            val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "demo/charts", null)().await() }
            val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
                createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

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
            line.highlightValues(arrayOf(Highlight(3f, 900f, 0)))
            draws(line) { true }
            assertEquals("900,00 EUR", (line.marker as View).findViewById<TextView>(R.id.amount).text.toString())
        }
    }
}
