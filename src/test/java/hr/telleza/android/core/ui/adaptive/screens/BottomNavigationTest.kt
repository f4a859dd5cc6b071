package hr.telleza.android.core.ui.adaptive.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A server screen with bottom navigation loads the first tab's screen, and a tap on another tab loads its own, whose actions run. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun tabsLoadTheirScreens() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            System.setProperty("bank.server", server.url())
            System.setProperty("bank.rsaModulus", server.remotingModulusHex())
            System.setProperty("bank.rsaExponent", server.remotingExponentHex())
            val app = RuntimeEnvironment.getApplication() as CoreUiApplication
            val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "demo/tabs", null)().await() }
            val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
                createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
            val settle = { repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
            settle()
            val texts = { views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
            assertTrue(texts().toString(), texts().containsAll(listOf("Charts", "Spending", "Budget used")))

            views(activity.window.decorView).filterIsInstance<BottomNavigationView>().single().findViewById<View>(1).performClick()
            settle()
            assertTrue(texts().toString(), texts().contains("Choose account") && !texts().contains("Budget used"))
            // The navigation page hands on to the shown tab's screen.
            val nav = activity.supportFragmentManager.fragments.filterIsInstance<AEScreenBottomNavigationFragment>().single()
            assertSame(nav.getVisibleFragment()!!.viewModel, nav.viewModel.delegate)
            // The tab's screen runs its own actions: the selector takes the value its action sets.
            views(activity.window.decorView).filterIsInstance<TextView>().single { it.text == "Choose account" }.performClick()
            settle()
            assertTrue(texts().toString(), texts().contains("HR1723600001101234565"))
        }
    }
}
