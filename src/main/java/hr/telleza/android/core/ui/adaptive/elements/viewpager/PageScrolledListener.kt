/*
 * Handles pager scroll callbacks. While a page is partly offset, it sets a drag reference and
 * publishes the distance from it as an analytics event. Once the offset is zero on a different
 * page, it selects that page.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal class PageScrolledListener(val viewModel: AECardSwipeViewPagerViewModel, val screen: Screen) : (Int, Float) -> Unit {

	override fun invoke(currentPage: Int, pageOffset: Float) {
		if (pageOffset > 0) {
			if (viewModel.scrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
				// For example, dragging on page 2 with initialIndex 2 sets the reference to 1f, so
				// a pageOffset of 0.3 publishes 0.7.
				if (currentPage >= viewModel.initialIndex)
					viewModel.scrollOffset = 1f
				else
					viewModel.scrollOffset = 0f
			}

			screen.getAnalytics().getMain().publish("line_chart_offset_change", abs(viewModel.scrollOffset - pageOffset).toString(), null)

		} else if (currentPage != viewModel.initialIndex) {
			viewModel.selectPage(currentPage)
			viewModel.initialIndex = currentPage
		}
	}
}
