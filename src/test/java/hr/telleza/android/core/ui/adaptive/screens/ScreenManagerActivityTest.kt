package hr.telleza.android.core.ui.adaptive.screens

import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
