package hr.telleza.android.core.ui.adaptive.elements.viewpager

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.ui.binding.AdaptiveElementBinding
import app.countdown.AccordionProductPageAdapter
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The accounts carousel, the card pager and the product accordion of a server screen show their pages. */
@RunWith(RobolectricTestRunner::class)
class ProductPagersTest : ScreenTestSupport() {

    @Test
    fun carouselCardsAndAccordionShowTheirPages() {
        val activity = open("demo/products")
        val shown = views(activity.window.decorView)
        val texts = shown.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Current account", "8.400,00 EUR", "Debit card", "09/29", "950,00 EUR", "Show all")))
        // The shown account's balance fits its page, under no other pager.
        val balance = shown.filterIsInstance<TextView>().single { it.text.toString() == "8.400,00 EUR" }
        assertEquals(balance.height, Rect().also { balance.getGlobalVisibleRect(it) }.height())
        // The carousel opens at the account of its value; the accordion shows one currency until opened.
        assertEquals(1, shown.filterIsInstance<ViewPager2>().first().currentItem)
        val accordion = shown.filterIsInstance<RecyclerView>().single { it !is ViewPager2 && it.parent !is ViewPager2 }
        assertEquals(1, accordion.adapter!!.itemCount)
        shown.filterIsInstance<TextView>().single { it.text == "Show all" }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, accordion.adapter!!.itemCount)
        assertTrue(views(activity.window.decorView).filterIsInstance<TextView>().any { it.text == "Hide" })
        assertTrue(views(activity.window.decorView).filterIsInstance<TextView>().any { it.text.toString() == "123,00 USD" })
    }

    @Test
    fun aSwipeOnTheCarouselIsHeldAsTheScrollState() {
        val pager = views(open("demo/products").window.decorView).filterIsInstance<ViewPager2>().first()
        val element = DataBindingUtil.findBinding<AdaptiveElementBinding>(pager)!!.mElementViewModel!!
        // A short drag let go: the pager settles back onto its page.
        pager.beginFakeDrag()
        pager.fakeDragBy(100f)
        pager.endFakeDrag()
        assertEquals(ViewPager2.SCROLL_STATE_SETTLING, element.lastPageIndex)
    }

    @Test
    fun accordionWithoutPagesShowsNoRow() {
        val activity = open("demo/products")
        val accordion = views(activity.window.decorView).filterIsInstance<RecyclerView>().single { it !is ViewPager2 && it.parent !is ViewPager2 }
        // The collapsed adapter as a refresh leaves it when the server sends no pages.
        (accordion.adapter as AccordionProductPageAdapter).apply { items = emptyList(); groups = emptyMap() }.notifyDataSetChanged()
        accordion.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        accordion.layout(0, 0, 1080, accordion.measuredHeight)
        assertEquals(0, accordion.childCount)
    }
}
