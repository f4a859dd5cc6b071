package hr.telleza.android.core.ui.adaptive.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The screen manager the app opens for a server's screen: a screen fetched from the stand-in bank
 * server is shown with its elements' views, and the back action ends the flow.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenManagerActivityTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also { System.setProperty("bank.server", it.url()) }

    @After
    fun stop() = server.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aServerScreenOpensWithItsViewsAndBackEndsTheFlow() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "demo/home", null)().await() }
        val screenManager = (result as Success).methodResult as AEScreenManager

        val controller = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java, createScreenManagerIntent(app, screenManager)).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Current account", "1250.00 EUR", "New payment")))

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
