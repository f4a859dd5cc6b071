package hr.telleza.android.core.ui.adaptive.elements.viewpager

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.binding.chart.createScreenManagerIntent
import app.errors.Success
import bankserver.BankServer
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The accounts carousel, the card pager and the product accordion of a server screen show their pages. */
@RunWith(RobolectricTestRunner::class)
class ProductPagersTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun carouselCardsAndAccordionShowTheirPages() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            System.setProperty("bank.server", server.url())
            val app = RuntimeEnvironment.getApplication() as CoreUiApplication
            val result = runBlocking { ActionFactory.getScreenManagerPublic2(app, "demo/products", null)().await() }
            val activity = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
                createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

            val shown = views(activity.window.decorView)
            val texts = shown.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
            assertTrue(texts.toString(), texts.containsAll(listOf("Current account", "8.400,00 EUR", "Debit card", "09/29", "Show all")))
            // The carousel opens at the account of its value; the accordion shows one currency until opened.
            assertEquals(1, shown.filterIsInstance<ViewPager2>().first().currentItem)
            val accordion = shown.filterIsInstance<RecyclerView>().single { it !is ViewPager2 && it.parent !is ViewPager2 }
            assertEquals(1, accordion.adapter!!.itemCount)
            shown.filterIsInstance<TextView>().single { it.text == "Show all" }.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(2, accordion.adapter!!.itemCount)
            assertTrue(views(activity.window.decorView).filterIsInstance<TextView>().any { it.text == "Hide" })
        }
    }
}
