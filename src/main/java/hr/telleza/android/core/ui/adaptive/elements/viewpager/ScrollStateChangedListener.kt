package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import androidx.viewpager2.widget.ViewPager2

internal class ScrollStateChangedListener(val viewModel: AECardSwipeViewPagerViewModel, val screen: Screen) :
		(Int) -> Unit {
	/**
	 * Stores the state so PageScrolledListener can check for dragging. swipeEnabled becomes true on
	 * idle and false on settling.
	 */
	override fun invoke(newScrollState: Int) {
		viewModel.scrollState = newScrollState
		val scrollSettle = viewModel.swipeEnabled
		when (newScrollState) {
			ViewPager2.SCROLL_STATE_IDLE -> {
				scrollSettle.value = true
			}
			ViewPager2.SCROLL_STATE_SETTLING -> {
				scrollSettle.value = false
				screen.getAnalytics().getMain().publish("line_chart_settle", "true", null)
			}
		}
	}
}
