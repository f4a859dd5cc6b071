package hr.telleza.android.core.ui.adaptive.screens

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A server screen with bottom navigation loads the first tab's screen, and a tap on another tab loads its own, whose actions run. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest : ScreenTestSupport() {

    @Test
    fun tabsLoadTheirScreens() {
        val activity = open("demo/tabs")
        val texts = { activity.texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Charts", "Spending", "Budget used")))

        views(activity.window.decorView).filterIsInstance<BottomNavigationView>().single().findViewById<View>(1).performClick()
        settle()
        assertTrue(texts().toString(), texts().contains("Choose account") && !texts().contains("Budget used"))
        // The navigation page hands on to the shown tab's screen.
        val nav = activity.supportFragmentManager.fragments.filterIsInstance<AEScreenBottomNavigationFragment>().single()
        assertSame(nav.getVisibleFragment()!!.viewModel, nav.viewModel.delegate)
        // The tab's screen runs its own actions: the selector takes the value its action sets.
        activity.tap("Choose account")
        assertTrue(texts().toString(), texts().contains("HR1723600001101234565"))
    }
}
