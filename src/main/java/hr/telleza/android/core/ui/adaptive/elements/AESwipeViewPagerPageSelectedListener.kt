package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import hr.telleza.services.ae.core.ui.android.model.AESwipeViewPager

/**
 * Selects a page of the swipe pager: the page becomes current, its id becomes the pager's value,
 * the view is told to bind the page, and the page's action, if any, runs on the screen. An index
 * outside the pages selects nothing.
 */
class AESwipeViewPagerPageSelectedListener(
    private val element: AESwipeViewPagerElement,
    private val model: AESwipeViewPager,
    private val screen: Screen
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        val page = model.pages.getOrNull(index) ?: return
        element.currentPage = index
        element.setValue(page.id)
        element.pageEvents.emit(index)
        page.action?.let { screen.handleAction(it) }
    }
}
