/*
 * Wraps a swipe pager model as an interactive element that always reports itself valid, tracks the
 * current page and passes data to and from the page view models. refresh reloads the element and
 * then reports page 0 as selected through onPageSelected. sendState publishes the pager's own key
 * and value while it is visible. Only when saveState is set does it also pass state to each page
 * view model that is a ValidatableItem.
 */
package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import elements.ValidatableItem
import app.interactive.InteractiveElement

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AESwipeViewPager

class AESwipeViewPagerElement(screen: Screen, model: AESwipeViewPager) :
    InteractiveElement(screen, model) {

    override fun isValid() = true

    var currentPage: Int = 0
    val pageEvents = SingleLiveEvent<Int>()

    val onPageSelected: (Int) -> Unit = AESwipeViewPagerPageSelectedListener(this, model, screen)

    /**
     * The provider can be replaced, and sendState and collectData call it again each time they
     * run.
     */
    var viewModelListProvider: () -> List<AEAbstractViewModel> = AESwipeViewPagerViewModelList

    override fun refresh() {
        onLoad()
        onPageSelected(0)
    }

    override fun sendState(saveState: Boolean, errors: Array<String>?) {
        if (isVisible) {
            // Store the pager's own value
            screen.getAnalytics().getMain().publish((element as AESwipeViewPager).key, value, errors)
            // Also store the values of the page elements
            if (saveState) {
                viewModelListProvider().forEach {
                    if (it is ValidatableItem) {
                        it.sendState(true, errors)
                    }
                }
            }
        }
    }

    /**
     * A currentPage out of range, or a page without parameters, adds no page parameters. Visible
     * page view models add their data next, then the element adds its own, all into the same list
     * that is returned.
     */
    override fun collectData(parameters: KeyValueList): KeyValueList {
        (element as AESwipeViewPager).pages.getOrNull(currentPage)?.parameters?.let { parameters.addAll(it) }
        viewModelListProvider().forEach {
            if (it.isVisible) {
                it.collectData(parameters)
            }
        }
        super.collectData(parameters)
        return parameters
    }
}
