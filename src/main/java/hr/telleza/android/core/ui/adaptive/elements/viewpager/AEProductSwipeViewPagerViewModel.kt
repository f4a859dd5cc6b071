/*
 * Backs the product pager: it exposes one ProductPageAdapter to both the view and the base class,
 * and turns pager callbacks into page selection and offset analytics. onPageScrollStateChanged
 * records the state that onPageScrolled reads and toggles swipeEnabled between rest and settling.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING
import app.binding.toggle.SingleLiveEvent
import hr.telleza.services.ae.core.ui.android.model.AEProductSwipeViewPager
import kotlin.math.abs
import app.countdown.AccordionPagerBase
import app.countdown.BaseProductPageAdapter
import app.countdown.ProductPageAdapter

class AEProductSwipeViewPagerViewModel(
    screen: Screen,
    model: AEProductSwipeViewPager
) : AccordionPagerBase(screen, model) {
    // The pager reads the adapter as a property and the base class through getAdapter(), so the
    // property's getter takes another JVM name.
    @get:JvmName("productAdapter")
    val adapter = ProductPageAdapter(screen)

    override fun getAdapter(): BaseProductPageAdapter = adapter

    // A pager has no input to validate.
    override fun isValid() = true

    val swipeEnabled = SingleLiveEvent<Boolean>()

    private var expectedOffset = 0f
    private var scrollState = 0

    val onPageScrolled: (Int, Float) -> Unit = { position, positionOffset ->
        if (positionOffset > 0) {
            if (scrollState == SCROLL_STATE_DRAGGING) {
                // Set only while dragging: forward from selected page i, ViewPager2 reports
                // position i with offset rising to 1; backward, position i-1 with offset falling
                // to 0. The published value is the distance left, e.g. selectedIndex 2, position
                // 2, offset 0.3 gives 0.7.
                expectedOffset = if (position >= selectedIndex) 1f else 0f
            }
            screen.getAnalytics().getMain().publish("line_chart_offset_change", abs(expectedOffset - positionOffset).toString(), null)
        } else if (position != selectedIndex) {
            selectPage(position)
            selectedIndex = position
        }
    }

    val onPageScrollStateChanged: (Int) -> Unit = {
        scrollState = it
        when (it) {
            SCROLL_STATE_IDLE -> swipeEnabled.emit(true)
            SCROLL_STATE_SETTLING -> {
                swipeEnabled.emit(false)
                screen.getAnalytics().getMain().publish("line_chart_settle", "true", null)
            }
            else -> Unit
        }
    }
}
