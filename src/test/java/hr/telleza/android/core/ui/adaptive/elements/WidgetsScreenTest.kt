package hr.telleza.android.core.ui.adaptive.elements

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import com.google.android.material.tabs.TabLayout
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.elements.chart.ColumnChartView
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * A server screen with a label, a column chart with its periods and a simple list selector shows
 * through the element bindings; a tap on the selector runs its action, whose value the selector
 * then shows.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsScreenTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also {
        System.setProperty("bank.server", it.url())
        System.setProperty("bank.rsaModulus", it.remotingModulusHex())
        System.setProperty("bank.rsaExponent", it.remotingExponentHex())
    }

    @After
    fun stop() = server.close()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun chartLabelAndSelectorShowAndTheSelectorTakesItsValue() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "demo/widgets", null)().await() }
        val screenManager = (result as Success).methodResult as AEScreenManager
        val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java, createScreenManagerIntent(app, screenManager)).setup().get()
        ShadowLooper.idleMainLooper()

        val shown = views(activity.window.decorView)
        val texts = shown.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Spending", "0 EUR", "500 EUR", "Choose account")))
        val periods = shown.filterIsInstance<TabLayout>().single()
        assertEquals(listOf("May", "June"), (0 until periods.tabCount).map { periods.getTabAt(it)!!.text.toString() })
        assertEquals(1, periods.selectedTabPosition)

        shown.filterIsInstance<TextView>().single { it.text == "Choose account" }.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(views(activity.window.decorView).filterIsInstance<TextView>().any { it.text == "HR1723600001101234565" })
    }

    @Test
    fun aChartFetchedInTheSessionShowsTheAccountsAsColumns() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "demo/balances", null)().await() }
        val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        val chart = views(activity.window.decorView).filterIsInstance<ColumnChartView>().single()
        val periods = views(chart).filterIsInstance<TabLayout>().single()
        assertEquals(listOf("HR1723600001101234565", "HR6523400093210987654"), (0 until periods.tabCount).map { periods.getTabAt(it)!!.text.toString() })
    }
}
