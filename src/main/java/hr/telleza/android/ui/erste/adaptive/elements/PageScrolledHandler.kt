/*
 * Handles page-scroll callbacks given as position and offset. While a page is moving it publishes
 * how far the offset is from a reference of 0 or 1. Once the offset is zero it selects the reached
 * page.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import app.adaptive.Screen
import kotlin.math.abs

internal class PageScrolledHandler(
    private val viewModel: ProductSwipeViewPagerElement,
    private val screen: Screen,
) :
    (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val pageIndex = (p1 as Number).toInt()
        val scrollOffset = (p2 as Number).toFloat()

        // For example, dragging back from page 2 reports position 1, below the current page, so
        // the reference becomes 0 and offset 0.7 logs 0.7. Dragging forward reports position 2, so
        // the reference becomes 1 and offset 0.3 logs 0.7.
        if (scrollOffset > 0f) {
            if (viewModel.lastPageIndex == 1) {
                if (pageIndex >= viewModel.currentPageIndex){
                    viewModel.scrollOffset = 1f
                } else {
                    viewModel.scrollOffset = 0f
                }
            }
            screen.getAnalytics().getMain()
                .publish(
                    "line_chart_offset_change",
                    (abs(viewModel.scrollOffset - scrollOffset)).toString(),
                    null
                )
        } else {
            // Offsets of zero or less land here. Repeated reports for the same page do nothing, so
            // selectPage runs once per page change.
            if (pageIndex != viewModel.currentPageIndex) {
                viewModel.selectPage(pageIndex)
                viewModel.currentPageIndex = pageIndex
            }
        }
    }
}
