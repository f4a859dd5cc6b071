package hr.telleza.android.core.ui.adaptive.screens

import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The screen manager the app opens for a server's screen: a screen fetched from the stand-in bank
 * server is shown with its elements' views, its list with the first page the screen brings, and
 * the back action ends the flow.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenManagerActivityTest : ScreenTestSupport() {

    @Test
    fun aServerScreenOpensWithItsViewsAndBackEndsTheFlow() {
        val activity = open("demo/home")
        val shown = activity.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Current account", "1250.00 EUR", "New payment", "Bakery", "-4,20 EUR")))

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRotationKeepsOneCopyOfTheScreen() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublicDeferred(app, "demo/home", null)().await() }
        val controller = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup()
        settle()

        // The fragment manager brings the screen back; it is not added a second time.
        controller.recreate()
        settle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is AEScreenFragment<*, *> })
    }
}
