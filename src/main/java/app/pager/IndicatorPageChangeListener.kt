package app.pager

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import hr.telleza.android.core.ui.widget.CirclePageIndicator

/**
 * Drives a CirclePageIndicator from its pager: the scroll position moves the active dot, and a
 * selected page becomes the indicator's page once the pager rests. It listens to a ViewPager2 or a
 * ViewPager alike (same callbacks, same scroll states).
 */
class IndicatorPageChangeListener(private val indicator: CirclePageIndicator) :
    ViewPager2.OnPageChangeCallback(), ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        indicator.scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.currentItem = position
        indicator.pageOffset = positionOffset
        indicator.invalidate()
    }

    override fun onPageSelected(position: Int) {
        // The centered indicator shows the selected page at once; the sliding dot follows the
        // scroll and takes the selection directly only when no scroll is under way.
        indicator.restoredItem = position
        if (indicator.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            indicator.currentItem = position
        }
        indicator.invalidate()
    }
}
