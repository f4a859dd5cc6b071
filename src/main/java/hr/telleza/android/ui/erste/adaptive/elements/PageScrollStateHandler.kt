/*
 * Reacts to ViewPager2 scroll-state changes for the product pager. When idle it emits true to
 * scrollTracker; when settling it emits false and publishes an analytics event. Dragging is only
 * stored.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import app.adaptive.Screen
import androidx.viewpager2.widget.ViewPager2

internal class PageScrollStateHandler(
    private val viewModel: ProductSwipeViewPagerElement,
    private val screen: Screen,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Fails on null or non-numeric input.
        val scrollState = (p1 as Number).toInt()
        // lastPageIndex holds the scroll state, which PageScrolledHandler compares with 1,
        // ViewPager2.SCROLL_STATE_DRAGGING.
        viewModel.lastPageIndex = scrollState
        val vm = viewModel
        when (scrollState) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                vm.scrollTracker.emit(true)
            }

            ViewPager2.SCROLL_STATE_SETTLING -> {
                vm.scrollTracker.emit(false)
                screen.getAnalytics().getMain()
                    .publish("line_chart_settle", "true", null)
            }
        }
    }
}
